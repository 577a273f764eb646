/*
 * Contract for starting and stopping a foreground service and for managing ForegroundStateListener
 * callbacks. Adding or setting a listener takes a Context; removing one does not.
 */
package com.fenronor.jedai.core.service;

import android.content.Context;

import com.fenronor.jedai.core.internal.ForegroundStateListener;

public interface ForegroundServiceManager {

    void stop();

    void removeListener(ForegroundStateListener listener);

    void addListener(Context context, ForegroundStateListener listener);

    void start(Context context, boolean removeJedaiInForeground);

    void setListener(Context context, ForegroundStateListener listener);
}
