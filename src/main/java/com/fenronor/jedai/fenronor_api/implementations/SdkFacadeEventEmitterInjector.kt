/*
 * Function object that fetches SdkFacadeEventEmitter from Koin at the moment it is invoked. The
 * stored qualifier and optional parameter supplier are passed through to the lookup.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.fenronor_api.event_emitter.SdkFacadeEventEmitter
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class SdkFacadeEventEmitterInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> SdkFacadeEventEmitter {
    override operator fun invoke(): SdkFacadeEventEmitter {
        // A KoinScopeComponent supplies its own scope; any other component resolves from its Koin
        // root scope.
        val scope =
            if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(SdkFacadeEventEmitter::class, qualifier, parameters)
    }
}
