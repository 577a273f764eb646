/*
 * Holds a network call's outcome as exactly one of Response or NetworkFailure, so a when
 * expression over it is exhaustive.
 */
package com.fenronor.jedai.core.network

sealed class NetworkResult {

    data class Success(val response: Response) : NetworkResult()

    data class Failure(val failure: NetworkFailure) : NetworkResult()
}
