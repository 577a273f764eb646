/*
 * Wraps deleting a personal place by id as a no-argument function that holds the id until invoked.
 * It returns null instead of a result when no JedAI instance exists.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

internal class DeletePersonalPlaceAction(
    private val placeId: String
) : () -> Boolean? {
    override fun invoke(): Boolean? = JedAI.getInstance()?.deletePersonalPoiWithId(placeId)
}

internal fun deletePersonalPlaceOperation(placeId: String): () -> Boolean? = DeletePersonalPlaceAction(placeId)
