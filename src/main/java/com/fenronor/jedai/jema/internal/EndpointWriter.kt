/*
 * Declares setters for an endpoint's name, primary URL and secondary URL.
 */
package com.fenronor.jedai.jema.internal

interface EndpointWriter {
    fun setName(name: String)
    fun setSecondaryUrl(url: String)
    fun setPrimaryUrl(url: String)
}
