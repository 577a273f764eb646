/*
 * An App Startup entry point that builds the Koin graph, then resolves, starts and returns
 * JedaiSdkStarter. Because of dependencies(), App Startup runs WorkManagerInitializer before
 * create.
 */
package com.fenronor.jedai.fenronor_api.fenronor_initializer

import android.content.Context
import androidx.startup.Initializer
import androidx.work.WorkManagerInitializer
import com.fenronor.jedai.fenronor_api.di.CustomKoinContext
import com.fenronor.jedai.fenronor_api.sdk_wrapper.JedaiSdkStarter
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class  FenronorInitializer : Initializer<JedaiSdkStarter>, KoinComponent {
    override fun create(context: Context): JedaiSdkStarter {
        initializeKoin(context)
        val starter: JedaiSdkStarter by inject()
        starter.start()
        return starter
    }

    override fun dependencies() =
        listOf(
            WorkManagerInitializer::class.java
        )

    /**
     * inject() resolves through this method; the !! throws unless initializeKoin has already set
     * koinApplication.
     */
    override fun getKoin(): Koin {
        return CustomKoinContext.koinApplication!!.koin
    }
}
