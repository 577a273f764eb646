/*
 * Function object that resolves SignalAccessHelper from Koin on each invocation. Construction only
 * keeps the component, qualifier and parameter supplier for that lookup.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.fenronor_api.signal_access.SignalAccessHelper
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class SignalAccessHelperInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> SignalAccessHelper {
    override operator fun invoke(): SignalAccessHelper {
        // Scoped components look in their own scope, and all others in the root scope of their
        // Koin instance.
        val scope =
            if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(SignalAccessHelper::class, qualifier, parameters)
    }
}
