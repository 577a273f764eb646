/*
 * Maps each getter to an EndpointStore field: sync to name, trigger to primaryUrl, base to
 * secondaryUrl.
 */
package com.fenronor.jedai.jema.internal

import javax.inject.Inject

internal class JemaUrlFactoryImpl @Inject constructor(

    private val jemaEndpointDataSource: EndpointStore

) : JemaUrlFactory {

    override fun getSyncUrl(): String = jemaEndpointDataSource.name

    /**
     * Throws NullPointerException when primaryUrl is null; getBaseUrl does the same for
     * secondaryUrl.
     */
    override fun getTriggerUrl(): String = jemaEndpointDataSource.primaryUrl!!

    override fun getBaseUrl(): String = jemaEndpointDataSource.secondaryUrl!!
}
