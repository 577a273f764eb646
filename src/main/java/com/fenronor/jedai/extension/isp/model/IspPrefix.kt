package com.fenronor.jedai.extension.isp.model

/**
 * Which connection an ISP lookup describes: the home Wi-Fi, the work Wi-Fi or the cellular network.
 * Picks the NetProviderHome*, NetProviderWork* or NetProviderCellular* entries in
 * IspApiResponse.toMsEntries; the lowercased name is the connection_name of the isp_data row.
 */
enum class IspPrefix {
    HOME,
    WORK,
    CELLULAR
}
