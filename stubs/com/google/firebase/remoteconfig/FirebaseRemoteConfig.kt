/*
 * Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which can't be had here:
 * no registry serves it, and no Remote Config server is reached. It keeps the in-app defaults read
 * from an XML resource (<defaultsMap><entry><key/><value/></entry></defaultsMap>) and answers a
 * fetch from them: fetchAndActivate makes the defaults the active values. Only the members that
 * ui.MainActivity calls are here.
 */
package com.google.firebase.remoteconfig

import android.app.ActivityThread
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor(private val context: Context) {
    private val defaults = HashMap<String, String>()
    private val activated = HashMap<String, String>()
    private var lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET

    val info: FirebaseRemoteConfigInfo
        get() = FirebaseRemoteConfigInfo(lastFetchStatus)

    /** The minimum fetch interval spaces out calls to the server; there is none here to space out. */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        val parser = context.resources.getXml(resourceId)
        var tag: String? = null
        var key: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.END_TAG -> tag = null
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> if (key != null) defaults[key] = parser.text
                }
            }
        }
        return Tasks.forResult(null)
    }

    /** Completes with true when the fetched values changed the active ones. */
    fun fetchAndActivate(): Task<Boolean> {
        val changed = activated != defaults
        activated.clear()
        activated.putAll(defaults)
        lastFetchStatus = LAST_FETCH_STATUS_SUCCESS
        return Tasks.forResult(changed)
    }

    fun getString(key: String): String = activated[key] ?: defaults[key] ?: DEFAULT_VALUE_FOR_STRING

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        const val LAST_FETCH_STATUS_SUCCESS = -1
        const val LAST_FETCH_STATUS_NO_FETCH_YET = 0

        private var instance: FirebaseRemoteConfig? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseRemoteConfig =
            instance ?: FirebaseRemoteConfig(ActivityThread.currentApplication()).also { instance = it }
    }
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 43200

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

class FirebaseRemoteConfigInfo internal constructor(val lastFetchStatus: Int)
