package com.fenronor.jedai.lambda.internal

import dagger.internal.Factory

/**
 * Provides the LambdaListenerHelper that DaggerLambdaComponent memoizes and shares between the
 * engine wrapper and JedAILambda. Every get() builds a new helper.
 */
class StoreModule : Factory<LambdaListenerHelper> {
  override fun get(): LambdaListenerHelper {
    return LambdaListenerHelper()
  }

  /**
   * The holder creates the shared stateless factory on first access only.
   */
  object InstanceHolder {
    @JvmField
    val INSTANCE = StoreModule()
  }
}
