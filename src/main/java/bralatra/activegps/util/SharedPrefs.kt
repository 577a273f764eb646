/*
 * Declares the wiped flag's preferences file name and key, private to this file.
 */
package bralatra.activegps.util

private const val IS_WIPED_PREF = "bralatra.activegps.active_gps_wiped"
private const val IS_WIPED = "isWiped"
