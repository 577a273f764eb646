/*
 * Backs the script-side State object with SharedPreferences, using one preferences file per
 * storage name obtained from ISharedPreferencesFactory. Values cross the bridge as JSON text: the
 * script stringifies on write and parses on read, while this class stores and returns the strings
 * unchanged. When the script omits storage, 'jedai-lambda' is used. write, remove and clean all
 * use apply(), so changes are queued asynchronously and no failure is reported back.
 */
package com.fenronor.jedai.lambda.internal

import android.content.Context
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory
import com.fenronor.jedai.lambda.api.LambdaAPIBuilder
import com.fenronor.jedai.lambda.state.State
import org.json.JSONObject

/**
 *
 * [logger] SharedPrefsState logger
 */

internal class SharedPrefsState(
    private val preferencesFactory: ISharedPreferencesFactory,
    private val context: Context
) : State, LambdaAPIBuilder<State> {

    private val logger = JedAILogger.getLogger(SharedPrefsState::class.java)

    override fun getKey(): String {
        // This name must match the "__stateImpl" identifier used throughout the script from
        // generate.
        return "__stateImpl"
    }

    override fun read(key: String, storage: String): String? {
        val sharedPrefs = preferencesFactory.getPreferences(context, storage)
        // A missing key returns null, and the script's JSON.parse(null) then gives null in script.
        val readValue = sharedPrefs.getString(key, null)
        logger.fine("$storage js value read key=$key, value=$readValue")
        return readValue
    }

    override fun readAll(storage: String): String {
        val sharedPrefs = preferencesFactory.getPreferences(context, storage)
        val map = sharedPrefs.all
        // An empty storage returns "" rather than "{}". Stored values are already JSON text, so
        // they appear as quoted strings: a key a holding "1" gives {"a":"1"}.
        return if (map.isEmpty()) {
            ""
        } else {
            JSONObject(map).toString()
        }
    }

    override fun remove(key: String, storage: String) {
        logger.fine("$storage js value remove key=$key")
        preferencesFactory.getPreferences(context, storage).edit().remove(key).apply()
    }

    override fun write(key: String, value: String?, storage: String) {
        logger.fine("$storage js value write key=$key, value=$value")
        // On SharedPreferences, putString with a null value acts like remove for that key.
        preferencesFactory.getPreferences(context, storage).edit().putString(key, value).apply()
    }

    /**
     * When an explicit storage is given, an undefined value removes the key instead of writing it.
     */
    override fun generate(): String {
        return """
            var State = {
                read : function(key, storage) {
                    if (storage == undefined) {
                        return JSON.parse(__stateImpl.read(key, 'jedai-lambda'))
                    }
                    else {
                        return JSON.parse(__stateImpl.read(key, storage))
                    }
                },
                write : function(key, value, storage) {
                    if (storage == undefined) {
                        __stateImpl.write(key, JSON.stringify(value), 'jedai-lambda');
                    }
                    else {
                        if (value != undefined) {
                            __stateImpl.write(key, JSON.stringify(value), storage);
                        }
                        else {
                            __stateImpl.remove(key, storage);
                        }
                    }
                },
                remove : function(key, storage) {
                    if (storage == undefined) {
                        __stateImpl.remove(key, 'jedai-lambda')
                    }
                    else {
                        __stateImpl.remove(key, storage)
                    }
                }
            };
        """
    }

    override fun provideInstance(): State {
        return this
    }

    override fun clean(storage: String) {
        logger.fine { "about to clean state: [$storage]" }
        // clear() drops every key in that storage's preferences file.
        preferencesFactory.getPreferences(context, storage).edit().clear().apply()
    }
}
