/*
 * Meta-data key names read by the API key and notification helpers, plus shared default values for
 * empty strings and numbers.
 */
package com.fenronor.jedai.fenronor_api.utils

const val FENRONOR_API_KEY = "FENRONOR_API_KEY"
const val FENRONOR_FOREGROUND_TITLE = "FENRONOR_FOREGROUND_TITLE"
const val FENRONOR_FOREGROUND_MESSAGE = "FENRONOR_FOREGROUND_MESSAGE"
const val FENRONOR_NOTIFICATION_ICON = "FENRONOR_NOTIFICATION_ICON"

const val EMPTY_STRING = ""
const val DEFAULT_INTEGER = 0
const val DEFAULT_DECIMAL = .0
