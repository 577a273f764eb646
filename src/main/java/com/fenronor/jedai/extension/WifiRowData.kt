package com.fenronor.jedai.extension

/**
 * One Wi-Fi sample as written to a row. Its toString labels each field with the matching table
 * column name.
 */
data class WifiRowData(val timestamp: Long, val ipAddress : String, val linkSpeed : Int,
                       val frequency: Int, val rssi: Int, val screenOn: Int) {
    override fun toString(): String {
        return "RowData(timestamp=$timestamp, ip_address=$ipAddress, link_speed=$linkSpeed, frequency=$frequency, rssi=$rssi, screen_on=$screenOn)"
    }
}
