/*
 * Implements EndpointWriter by copying each given name or URL straight into the injected
 * EndpointStore, which holds the values for later reads.
 */
package com.fenronor.jedai.jema.internal

import javax.inject.Inject

internal class DataSourceEndpointWriter @Inject constructor(
    private val store: EndpointStore,
) : EndpointWriter {

    override fun setName(name: String) {
        store.name = name
    }

    override fun setSecondaryUrl(url: String) {
        store.secondaryUrl = url
    }

    override fun setPrimaryUrl(url: String) {
        store.primaryUrl = url
    }
}
