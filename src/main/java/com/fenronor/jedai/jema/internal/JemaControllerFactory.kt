/*
 * Supplies JemaController by taking a JemaWrapper from its provider and returning it through
 * JemaModule2.bindJemaWrapper, null-checked.
 */
package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class JemaControllerFactory(
    private val module: JemaModule2,
    private val jemaWrapperProvider: Provider<JemaWrapper>,
) : Factory<JemaController> {
    override fun get(): JemaController {
        return Preconditions.checkNotNullFromProvides(module.bindJemaWrapper(jemaWrapperProvider.get()))
    }
}
