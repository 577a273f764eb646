package com.fenronor.jedai.lambda.internal

import com.fenronor.jedai.lambda.JedAILambda
import dagger.internal.Factory
import javax.inject.Provider

class LambdaPolicyFactory(
  val jsEngineWrapperProvider: Provider<JsEngineWrapper>,
  val listenerHelperProvider: Provider<LambdaListenerHelper>
) : Factory<JedAILambda> {
  /**
   * Every get() builds a new JedAILambda from the providers' current values, so any sharing must
   * come from whatever wraps this factory.
   */
  override fun get(): JedAILambda {
    return JedAILambda(jsEngineWrapperProvider.get(), listenerHelperProvider.get())
  }
}
