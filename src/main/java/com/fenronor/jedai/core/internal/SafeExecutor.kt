package com.fenronor.jedai.core.internal

import com.google.android.gms.location.FusedLocationProviderClient

internal object SafeExecutor {

    // True when FusedLocationProviderClient implements no interfaces.
    private val noInterfaces: Boolean = FusedLocationProviderClient::class.java.interfaces.isEmpty()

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
