/*
 * Builds a TimerController from the given Handler, Context and SystemTime, using the given
 * interval.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import com.fenronor.jedai.core.common.SystemTime;

public interface TimerFactory {

    TimerController createTimer(Handler handler, Context context, SystemTime systemTime, long interval);
}
