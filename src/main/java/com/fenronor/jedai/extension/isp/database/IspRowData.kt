package com.fenronor.jedai.extension.isp.database

import com.fenronor.jedai.extension.isp.model.IspApiResponse

/**
 * One ISP history row: the response, the lowercased prefix name and the capture time.
 */
data class IspRowData(
    val apiResponse: IspApiResponse,
    val connectionName: String,
    val timeStamp: Long
)
