/*
 * Defines string keys for per-signal access switches, covering Wi-Fi, Bluetooth, LAN, location,
 * motion, traceroute, ISP or external IP, and installed apps. It also defines keys for feature
 * switches for campaigns, downloadable models and reports. The keys are private, so only this file
 * can refer to them.
 */
package com.fenronor.jedai.common.config

private const val SIGNAL_WIFI_DATA = "signalsAccessWifi"
private const val SIGNAL_BT_DATA = "signalsAccessBluetooth"
private const val SIGNAL_LAN_DATA = "signalsAccessLan"
private const val SIGNAL_LOCATION_DATA = "signalsAccessLocation"
private const val SIGNAL_MOTION_AND_ACTIVITY = "signalsAccessMotion"

//Traceroute
private const val SIGNAL_TRACEROUTE = "signalsAccessTraceroute"
private const val SIGNAL_ISP_EXT_IP = "signalsAccessIspExtIP"
private const val SIGNAL_INSTALLED_APPS = "signalsAccessInstalledApps"
/**
 * These three keys use an "enable" prefix rather than "signalsAccess".
 */
private const val SIGNAL_CAMPAIGNS = "enableCampaigns"
private const val SIGNAL_MODELS = "enableDownloadableModels"
private const val SIGNAL_REPORTS = "enableReports"
