/*
 * Wires the plugin's dependencies into a Koin module in which every binding is a singleton. A
 * dedicated background thread is wrapped as a coroutine dispatcher, and the same instance is
 * handed to both the API call manager and the SDK starter. Manifest metadata is read once into a
 * shared Bundle for the API key manager and the starter. Qualified names separate same-typed
 * bindings, while unqualified get() calls resolve by type. The graph must already contain a
 * Context.
 */
package com.fenronor.jedai.fenronor_api.di

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import com.fenronor.jedai.fenronor_api.config.FenronorConfigLoader
import com.fenronor.jedai.fenronor_api.config.FenronorConfigLoaderImpl
import com.fenronor.jedai.fenronor_api.event_emitter.FacadeEventEmitterImpl
import com.fenronor.jedai.fenronor_api.event_emitter.SdkFacadeEventEmitter
import com.fenronor.jedai.fenronor_api.executor.ApiCallManager
import com.fenronor.jedai.fenronor_api.executor.ApiManagerImpl
import com.fenronor.jedai.fenronor_api.sdk_state_holder.FacadeSdkStateHolder
import com.fenronor.jedai.fenronor_api.sdk_state_holder.SdkStateHolderImpl
import com.fenronor.jedai.fenronor_api.sdk_wrapper.JedaiSdkStarter
import com.fenronor.jedai.fenronor_api.sdk_wrapper.JedaiSdkStarterImpl
import com.fenronor.jedai.fenronor_api.signal_access.SignalAccessHelper
import com.fenronor.jedai.fenronor_api.signal_access.SignalAccessHelperImpl
import com.fenronor.jedai.fenronor_api.storage.PluginPreferences
import com.fenronor.jedai.fenronor_api.storage.Storage
import com.fenronor.jedai.fenronor_api.utils.ApiKeyManager
import com.fenronor.jedai.fenronor_api.utils.ApiKeyManagerImpl
import com.fenronor.jedai.fenronor_api.utils.ApiKeyValidator
import com.fenronor.jedai.fenronor_api.utils.Validator
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.dsl.module

private const val PREFS_NAME = "PLUGIN_PREFS"

val pluginModule = module {

    // The thread starts once, when this singleton is first resolved. Because one looper is shared,
    // work dispatched by the API manager and the starter runs serially on that single thread.
    single<HandlerDispatcher>(named("WorkerHandler")) {
        Handler(HandlerThread("FenronorApiThread").apply { start() }.looper).asCoroutineDispatcher()
    }

    // The application context is used so that the preferences are not tied to the lifetime of
    // whichever Context Koin holds.
    single<SharedPreferences> {
        get<Context>().applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    // Reads the host app's manifest meta-data entries. API 33 introduced the ApplicationInfoFlags
    // overload, so older versions fall back to the int-flag form.
    single<Bundle>(named("MetaData")) {
        val pm = get<Context>().packageManager
        val packageName = get<Context>().packageName
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pm.getApplicationInfo(
                packageName,
                PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
            )
        } else {
            @Suppress("DEPRECATION")
            pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        }.metaData
    }

    single<SignalAccessHelper> { SignalAccessHelperImpl(get()) }

    single<FenronorConfigLoader> { FenronorConfigLoaderImpl(get(), get()) }

    single<Storage> { PluginPreferences(get()) }

    single<FacadeSdkStateHolder> { SdkStateHolderImpl(get(), get()) }

    single<ApiKeyManager> {
        ApiKeyManagerImpl(
            get(named("ApiKeyValidator")),
            get(named("MetaData")),
            get()
        )
    }

    // This is declared after its use in ApiKeyManager. That is fine because Koin resolves bindings
    // lazily, on the first get.
    single<Validator<String>>(named("ApiKeyValidator")) { ApiKeyValidator() }
    single<ApiCallManager> { ApiManagerImpl(get(named("WorkerHandler"))) }
    single<SdkFacadeEventEmitter> { FacadeEventEmitterImpl() }

    // Only the metadata and dispatcher arguments are qualified. Each remaining get() must match
    // exactly one binding of its parameter's type.
    single<JedaiSdkStarter> {
        JedaiSdkStarterImpl(
            get(),
            get(),
            get(named("MetaData")),
            get(),
            get(),
            get(),
            get(named("WorkerHandler")),
            get()
        )
    }
}
