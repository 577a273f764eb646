/*
 * Turns two callbacks into a lifecycle observer and reports whether this process is currently in
 * the foreground.
 */
package com.fenronor.jedai.core.internal

import android.app.ActivityManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver

object ForegroundObserverFactory {

    @JvmStatic
    fun create(onStart: () -> Unit, onStop: () -> Unit): LifecycleObserver {
        return createObserver(onStart, onStop)
    }

    /**
     * Only ON_START and ON_STOP reach a callback; every other event is ignored.
     */
    private fun createObserver(onStart: () -> Unit, onStop: () -> Unit) =
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    onStart()
                }
                Lifecycle.Event.ON_STOP -> {
                    onStop()
                }
                else -> {
                }
            }
        }

    @JvmStatic
    fun isForeground(): Boolean {
        val processInfo = ActivityManager.RunningAppProcessInfo()
        // This call fills the passed object with the calling process's own state, so importance is
        // read from it afterwards.
        ActivityManager.getMyMemoryState(processInfo)
        // VISIBLE counts as well, so a process whose UI is visible but not focused still returns
        // true.
        return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
    }
}
