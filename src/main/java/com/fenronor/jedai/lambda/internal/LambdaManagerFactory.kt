/*
 * Dagger factory that builds a new JsEngineWrapper on every get() call. It pulls the core API,
 * listener helper, preferences factory, system time and Android context from their providers. Each
 * call asks every provider again, so whether these dependencies are shared depends on the
 * providers' scoping. The wrapper is null-checked before it is returned.
 */
package com.fenronor.jedai.lambda.internal

import android.content.Context
import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class LambdaManagerFactory(
  val module: LambdaDaggerModule,
  val jedAIApiProvider: Provider<JedAIApiInternal>,
  val listenerHelperProvider: Provider<LambdaListenerHelper>,
  val sharedPreferencesFactoryProvider: Provider<ISharedPreferencesFactory>,
  val systemTimeProvider: Provider<SystemTime>,
  val contextProvider: Provider<Context>
) : Factory<JsEngineWrapper> {
  override fun get(): JsEngineWrapper {
    val _result = JsEngineWrapper(jedAIApiProvider.get(), listenerHelperProvider.get(), sharedPreferencesFactoryProvider.get(), systemTimeProvider.get(), contextProvider.get()
        )
    return Preconditions.checkNotNullFromProvides(_result)
  }
}
