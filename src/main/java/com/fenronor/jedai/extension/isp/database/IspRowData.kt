/*
 * Pairs a decoded ISP response with a connection name and a timestamp.
 */
package com.fenronor.jedai.extension.isp.database

import com.fenronor.jedai.extension.isp.model.IspApiResponse

internal data class IspRowData(
    @JvmField val response: IspApiResponse,
    @JvmField val connectionName: String,
    @JvmField val timeStamp: Long
)
