/*
 * Supplies LambdaManager by passing the JemaLambdaManager from its provider through
 * JemaModule2.bindLambdaManager; checkNotNullFromProvides throws if that returns null.
 */
package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class LambdaManagerFactory(
    private val module: JemaModule2,
    private val lambdaManagerProvider: Provider<JemaLambdaManager>,
) : Factory<LambdaManager> {
    override fun get(): LambdaManager {
        return Preconditions.checkNotNullFromProvides(
            module.bindLambdaManager(
                lambdaManagerProvider.get()))
    }
}
