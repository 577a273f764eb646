/*
 * Builds a fresh Koin application, then resolves, starts and returns JedaiSdkStarter as the App
 * Startup result.
 */
package com.fenronor.jedai.fenronor_api.fenronor_initializer

import android.content.Context
import androidx.startup.Initializer
import com.fenronor.jedai.fenronor_api.di.CustomKoinContext
import com.fenronor.jedai.fenronor_api.sdk_wrapper.JedaiSdkStarter
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FenronorInitializerNoDependencies : Initializer<JedaiSdkStarter>, KoinComponent {
    override fun create(context: Context): JedaiSdkStarter {
        initializeKoin(context)
        // The lazy delegate resolves only on first access, so initializeKoin must run before
        // starter.start() reads it.
        val starter: JedaiSdkStarter by inject()
        starter.start()
        return starter
    }

    /**
     * Nothing has to run first, unlike FenronorInitializer, which waits for WorkManager.
     */
    override fun dependencies() =
        emptyList<Class<Initializer<*>>>()

    /**
     * Points injection at CustomKoinContext; this throws NullPointerException while
     * koinApplication is still null.
     */
    override fun getKoin(): Koin {
        return CustomKoinContext.koinApplication!!.koin
    }
}
