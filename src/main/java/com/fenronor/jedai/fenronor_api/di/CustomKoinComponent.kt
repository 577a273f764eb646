/*
 * Lets subclasses resolve Koin dependencies from the Koin instance passed in, instead of the
 * global context.
 */
package com.fenronor.jedai.fenronor_api.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

internal abstract class CustomKoinComponent(
    private val koin: Koin
) : KoinComponent {
    override fun getKoin(): Koin = koin
}
