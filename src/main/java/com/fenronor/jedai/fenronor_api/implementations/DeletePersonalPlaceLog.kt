/*
 * Builds the log label for a place deletion: id "abc" gives "deletePersonalPlace: abc".
 */
package com.fenronor.jedai.fenronor_api.implementations

internal class DeletePersonalPlaceLog(private val placeId: String) : () -> String {
    override fun invoke(): String = "deletePersonalPlace: $placeId"
}

internal fun deletePersonalPlaceLog(placeId: String): () -> String = DeletePersonalPlaceLog(placeId)
