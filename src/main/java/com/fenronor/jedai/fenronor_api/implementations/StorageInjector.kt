/*
 * Function object that resolves Storage from Koin each time it is invoked, using the optional
 * qualifier and parameter supplier.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.fenronor_api.storage.Storage
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class StorageInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> Storage {
    override operator fun invoke(): Storage {
        // A KoinScopeComponent's own scope is used when available; otherwise the root scope is
        // used.
        val scope =
            if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(Storage::class, qualifier, parameters)
    }
}
