/*
 * Dagger factory that answers requests for IJedAILambda with the JedAILambda that the injected
 * provider yields. The result is null-checked before it is returned.
 */
package com.fenronor.jedai.lambda.internal

import com.fenronor.jedai.lambda.IJedAILambda
import com.fenronor.jedai.lambda.JedAILambda
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class JedAILambdaFactory(
  val module: LambdaDaggerModule,
  val jedAILambdaProvider: Provider<JedAILambda>
) : Factory<IJedAILambda> {
  override fun get(): IJedAILambda {
    // The module hands the injected instance straight through
    val _result: IJedAILambda = jedAILambdaProvider.get()
    return Preconditions.checkNotNullFromProvides(_result)
  }
}
