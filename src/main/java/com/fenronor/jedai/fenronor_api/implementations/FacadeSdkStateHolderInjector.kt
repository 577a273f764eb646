/*
 * Resolves FacadeSdkStateHolder from Koin whenever it is invoked, so the lookup happens at call
 * time rather than at construction. The qualifier and parameters are passed through unchanged.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.fenronor_api.sdk_state_holder.FacadeSdkStateHolder
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class FacadeSdkStateHolderInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> FacadeSdkStateHolder {
    override operator fun invoke(): FacadeSdkStateHolder {
        // A KoinScopeComponent uses its own scope; any other component uses the root scope of its
        // Koin.
        val scope =
            if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(FacadeSdkStateHolder::class, qualifier, parameters)
    }
}
