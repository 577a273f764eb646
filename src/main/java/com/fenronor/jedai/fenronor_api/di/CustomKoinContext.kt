/*
 * Holds one shared, mutable KoinApplication reference, which is null until assigned.
 */
package com.fenronor.jedai.fenronor_api.di

import org.koin.core.KoinApplication

object CustomKoinContext {
    var koinApplication: KoinApplication? = null
}
