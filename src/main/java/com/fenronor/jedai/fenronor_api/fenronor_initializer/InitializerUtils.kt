/*
 * Builds a standalone Koin application from pluginModule plus a module exposing the given Context
 * as a singleton, and stores it in CustomKoinContext for both initializers.
 */
package com.fenronor.jedai.fenronor_api.fenronor_initializer

import android.content.Context
import com.fenronor.jedai.fenronor_api.di.CustomKoinContext
import com.fenronor.jedai.fenronor_api.di.pluginModule
import org.koin.dsl.koinApplication
import org.koin.dsl.module

internal fun initializeKoin(context: Context) {
    val contextModule = module {
        single { context }
    }

    val application = koinApplication {
        modules(
            pluginModule,
            contextModule
        )
    }
    CustomKoinContext.koinApplication = application
}
