/*
 * Implements Storage on top of one SharedPreferences instance. Every setter writes through a
 * single editor created at construction and commits with apply(), while getters read the
 * preferences directly and fall back to fixed defaults when a key is absent.
 */
package com.fenronor.jedai.fenronor_api.storage

import android.content.SharedPreferences
import android.util.Log
import com.fenronor.jedai.fenronor_api.utils.DEFAULT_INTEGER

class PluginPreferences(private val sharedPreferences: SharedPreferences) : Storage {

    private val editor = sharedPreferences.edit()

    override fun setString(key: String, value: String) {
        editor.putString(key,value).apply()
    }

    override fun getString(key: String): String? = sharedPreferences.getString(key, null)

    override fun setInt(key: String, value: Int) {

        editor.putInt(key, value).apply()
    }

    override fun getInt(key: String): Int  = sharedPreferences.getInt(key, DEFAULT_INTEGER)

    override fun setBoolean(key: String, value: Boolean) {
        Log.i("PluginPreferences", "setBoolean: key $key, value: $value")
        editor.putBoolean(key, value).apply()
    }

    override fun getBoolean(key: String): Boolean = sharedPreferences.getBoolean(key, false)
    /**
     * Checks contains() first so that an absent key yields null instead of the false that
     * getBoolean returns by default.
     */
    override fun getBooleanOrNull(key: String): Boolean? =
        when (isExists(key)) {
            true -> getBoolean(key)
            else -> null
        }



    override fun setLong(key: String, value: Long) {
        editor.putLong(key, value).apply()
    }

    /**
     * An absent key reads as 0, not null.
     */
    override fun getLong(key: String): Long? = sharedPreferences.getLong(key, 0)

    override fun isExists(key: String): Boolean = sharedPreferences.contains(key)

    override fun delete(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }
}
