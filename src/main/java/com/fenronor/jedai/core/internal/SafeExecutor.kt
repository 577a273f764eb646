package com.fenronor.jedai.core.internal

import com.google.android.gms.location.FusedLocationProviderClient

internal object SafeExecutor {

    // True when FusedLocationProviderClient implements no interfaces.
    private val noInterfaces: Boolean = run {

        val noInterface = FusedLocationProviderClient::class.java.interfaces.isEmpty()

        return@run noInterface
    }

    fun hasNoInterfaces(): Boolean {
        return noInterfaces
    }

    // Runs the block and returns null if it throws an exception.
    fun <T> runSafely(block: () -> T): T? {


        return try {


            block()
        } catch (nfe: Exception) {


            null
        }
    }
}
