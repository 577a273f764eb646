/*
 * Base for settings objects with a JSON form: toString renders the subclass's toJSON result as
 * text, and when toJSON throws JSONException it logs the error and returns an empty string.
 */
package com.fenronor.jedai.common.config;

import android.util.Log;

import org.json.JSONException;

public abstract class BaseSDKConfigItem {
    private static final String TAG = "BaseSDKConfigItem";

    protected abstract Object toJSON () throws JSONException;

    @Override
    public String toString () {
        String json = "";
        try {
            json = toJSON().toString();
        } catch (JSONException e) {
            Log.e(TAG, "Failed to create string from object: " + e.getMessage());
        }
        return json;
    }
}
