/*
 * Keeps endpoint settings in memory; the name starts empty and both URLs start null.
 */
package com.fenronor.jedai.jema.internal

import javax.inject.Inject

internal class EndpointDataSource @Inject constructor() : EndpointStore {
    override var name = ""
    override var primaryUrl: String? = null
    override var secondaryUrl: String? = null
}
