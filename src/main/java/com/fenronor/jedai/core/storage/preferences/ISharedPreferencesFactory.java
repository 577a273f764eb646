/*
 * Hides how SharedPreferences are obtained, picking a store from a Context and a string key.
 */
package com.fenronor.jedai.core.storage.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Provides {@link SharedPreferences} instances.
 */
public interface ISharedPreferencesFactory {

    SharedPreferences getPreferences(Context context, String key);
}
