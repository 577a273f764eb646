/*
 * Function object that resolves ApiCallManager from Koin each time it is invoked. The optional
 * qualifier and parameter supplier are passed through to the lookup.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.fenronor_api.executor.ApiCallManager
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class ApiCallManagerInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> ApiCallManager {
    override operator fun invoke(): ApiCallManager {
        // A KoinScopeComponent resolves from its own scope; any other component falls back to the
        // root scope of its Koin instance.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(ApiCallManager::class, qualifier, parameters)
    }
}
