package com.fenronor.jedai.core.network

/**
 * Why a network call gave no usable response: the error code (HTTP status, or a negative code when
 * no response came) and its message. NoChange is the server's 304 Not Modified.
 */
sealed class NetworkFailure(val errorCode: Int, val message: String?) {

    object NoChange : NetworkFailure(304, "Not Modified")

    class Error(errorCode: Int, message: String?) : NetworkFailure(errorCode, message)

    override fun toString(): String = "${javaClass.simpleName}(errorCode=$errorCode, message=$message)"
}
