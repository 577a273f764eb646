/*
 * Function object that looks up ApiKeyManager from Koin on every invocation. The optional
 * qualifier and the lazily supplied parameters are passed through to the lookup.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.fenronor_api.utils.ApiKeyManager
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class ApiKeyManagerInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> ApiKeyManager {
    override operator fun invoke(): ApiKeyManager {
        // Scoped components use their own scope; plain components use the root scope taken from
        // the Koin scope registry.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(ApiKeyManager::class, qualifier, parameters)
    }
}
