package com.fenronor.jedai.debugging.ui.playback

/**
 * Receives the moment picked in a DateTimePicker, in epoch milliseconds.
 */
interface DateTimePickerHandler {
    fun onSelectDate(timestamp: Long)
}
