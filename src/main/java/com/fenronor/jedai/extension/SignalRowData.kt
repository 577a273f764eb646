/*
 * Holds one signal reading: time, SIM and network country and operator, technology, level and dBm.
 */
package com.fenronor.jedai.extension

data class SignalRowData(
    val timestamp: Long,
    val simCountry: String?,
    val netCountry: String?,
    val simOperator: String?,
    val netOperator: String?,
    val technology: String?,
    val level: Int,
    val dbm: Int
) {
    /**
     * Prints under the name RowData, with snake_case field labels.
     */
    override fun toString(): String =
        "RowData(timestamp=$timestamp, sim_country=$simCountry, net_country=$netCountry, sim_operator=$simOperator" +
            ", net_operator=$netOperator, technology=$technology, level=$level, dbm=$dbm)"
}
