/*
 * Deferred Koin lookup of FenronorConfigLoader. Construction only stores the component, qualifier
 * and parameter supplier, and each invoke performs the lookup.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.fenronor_api.config.FenronorConfigLoader
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class FenronorConfigLoaderInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> FenronorConfigLoader {
    override operator fun invoke(): FenronorConfigLoader {
        // Resolution uses the component's own scope when it is a KoinScopeComponent, and the root
        // scope otherwise.
        val scope =
            if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(FenronorConfigLoader::class, qualifier, parameters)
    }
}
