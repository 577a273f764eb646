/*
 * Holds shared string keys for the debug screens. They name event types, campaign source keys with
 * their repository base addresses, sample event ids and parameter type names.
 */
package com.fenronor.jedai.debugging.jema_debug.model

/**
 * Event type names, each paired with a fixed string value.
 */
const val EVENT_VISIT = "visitEvent"
const val EVENT_ACTIVITY = "activityEvent"
const val EVENT_APPLICATION = "applicationEvent"
const val EVENT_PULSE = "pulse"
const val EVENT_GEOFANCE = "geofenceEvent"

/**
 * Source1 matches CAMPAIGN_SOURCE_1 and Source2 matches CAMPAIGN_SOURCE_2 by their number.
 */
const val SOURCE1_KEY = "Source1"
const val SOURCE2_KEY = "Source2"

const val CAMPAIGN_SOURCE_1 = "https://campaign-repo.example/"
const val CAMPAIGN_SOURCE_2 = "https://campaign-repo-dev.example/"


/**
 * Fixed ids for places and for enter, exit and update events.
 */
const val ID_EVENT_HOME = "homeId"
const val ID_EVENT_WORK = "workId"
const val ID_EVENT_MALL = "mallId"
const val ID_EVENT_GAZ_STATION = "gasStationId"
const val ID_EVENT_ENTER = "enterId"
const val ID_EVENT_EXIT = "exitId"
const val ID_EVENT_UPDATE = "updateId"

/**
 * Fixed ids for activity kinds.
 */
const val ID_EVENT_IN_VEHICLE = "inVehicleId"
const val ID_EVENT_CYCLING = "cyclingId"
const val ID_EVENT_WALKING = "walkingId"
const val ID_EVENT_RUNNING = "runningId"


/**
 * Names of parameter value types.
 */
const val PARAM_TEXT = "Text"
const val PARAM_DISTANCE = "Distance"
const val PARAM_NUMERIC = "Numeric"
const val PARAM_BOOLEAN = "Boolean"
