/*
 * Defines private string keys for reading the SDK configuration. Several of them, such as
 * FenronorDefaultConfig, Services and NetProviderResolution, share their names with the nested
 * types of JedAISDKConfig. The keys fall into groups: top-level sections, common fields such as
 * URL, interval, version and active flag, microsegment and enrichment fields, metadata, and
 * services.
 */
package com.fenronor.jedai.common.config

private const val SDK = "SDK"
private const val FENRONOR_DEFAULT_CONFIG = "FenronorDefaultConfig"
private const val CRASH_REPORT = "CrashReport"
private const val REMOTE_CONFIG = "RemoteConfig"
private const val URL = "Url"
private const val INTERVAL = "Interval"
private const val VERSION = "Version"
private const val DEBUG = "Debug"
private const val BUILD = "Build"
private const val ACTIVE = "Active"
private const val COMMENT = "Comment"
private const val TIME_FRAMES = "Timeframes"
private const val MICROSEGMENTS = "Microsegments"
private const val MICROSEGMENTS_SNAPSHOT = "MicrosegmentsSnapshot"
private const val ENCODED_ENRICHMENT = "EncodedEnrichment"

/**
 * Keys for the metadata section, including the flag for using the microsegment tag.
 */
private const val METADATA = "Metadata"
private const val USE_MS_TAG = "UseMSTag"

/**
 * Keys naming the individual services, one of which is network provider resolution.
 */
private const val SERVICES = "Services"
private const val DEEP_MS = "DeepMS"
private const val GEO_AWARE = "GeoAware"
private const val OPERATIONAL = "Operational"
private const val REPORT = "Report"
private const val HISTORICAL = "Historical"
private const val NET_PROVIDER_RESOLUTION = "NetProviderResolution"

/**
 * Keys for microsegment configuration, event inclusion, report triggers, campaigns, percentage
 * rollout and signal access control.
 */
private const val MS_CONFIGURATION = "MSConfiguration"
private const val EVENTS = "Events"
private const val INCLUDE = "Include"
private const val JEMA_TRIGGER_REPORT = "JeMATrigger"
private const val ERROR_REPORT = "ErrorReport"
private const val CAMPAIGNS = "Campaigns"
private const val ENABLED_PERCENTAGE = "EnabledPercentage"
private const val PERCENTAGE = "Percentage"
private const val SIGNAL_ACCESS_CONTROL = "SignalControlAccess"
