/*
 * Helpers that load a bundled JSON asset as text and map activity strings to user interaction
 * events.
 */
package com.fenronor.jedai.fenronor_api.utils

import android.content.res.AssetManager
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent
import java.io.IOException
import kotlin.text.Charsets

@Throws(IOException::class)
internal fun readJsonFile(assets: AssetManager, fileName: String): String {
    // The .json extension is appended here, so callers pass the bare name; the file is read into a
    // buffer sized by available() and decoded as UTF-8.
    val inputStream = assets.open("$fileName.json")
    val bytesList = ByteArray(inputStream.available())
    inputStream.read(bytesList)
    inputStream.close()
    return String(bytesList, Charsets.UTF_8)
}

/**
 * CLICKED and TRIGGERED both map to AcceptedTriggeredEvent, and unknown strings return null.
 */
internal fun activityTypeMapper(activityString: String, campaignIdentifier: String): JemaUserInteractionEvent? = when (activityString) {
    "CONVERSION" -> JemaUserInteractionEvent.ConversionEvent(campaignIdentifier)
    "DISMISSED" -> JemaUserInteractionEvent.NotificationDismissedEvent(campaignIdentifier)
    "TIMEOUT" -> JemaUserInteractionEvent.NotificationTimeoutEvent(campaignIdentifier)
    "CLICKED" -> JemaUserInteractionEvent.AcceptedTriggeredEvent(campaignIdentifier)
    "TRIGGERED" -> JemaUserInteractionEvent.AcceptedTriggeredEvent(campaignIdentifier)
    else -> null
}
