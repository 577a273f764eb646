/*
 * Opens named SharedPreferences files through the caller's Context in private mode, so only this
 * app can read them.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class SharedPreferencesFactoryImpl implements ISharedPreferencesFactory {

    @Inject
    public SharedPreferencesFactoryImpl() {
    }

    @Override
    public final SharedPreferences getPreferences(Context context, String sharedPrefsFileName) {
        // Android keeps one preferences object per file name, so repeated calls with the same name
        // return the same instance.
        return context.getSharedPreferences(sharedPrefsFileName, Context.MODE_PRIVATE);
    }
}
