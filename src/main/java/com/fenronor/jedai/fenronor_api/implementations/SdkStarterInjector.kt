package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.fenronor_api.sdk_wrapper.JedaiSdkStarter

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [JedaiSdkStarter] from the component's own scope, or from the
 * Koin root scope when the component has no scope of its own.
 */
@OptIn(KoinInternalApi::class)
class SdkStarterInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : () -> Any? {

    /**
     * Scoped components resolve from their own scope so scope-bound definitions are found;
     * qualifier and parameter function pass through, with null meaning none.
     */
    override fun invoke(): Any? = (if (component is KoinScopeComponent)
        component.scope
    else
        component.getKoin().scopeRegistry.rootScope)
        .get(JedaiSdkStarter::class, qualifier, function)
}
