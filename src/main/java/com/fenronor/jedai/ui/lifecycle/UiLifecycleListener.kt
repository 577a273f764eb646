/*
 * Tracks started activities to derive an app-wide FOREGROUND or HIDDEN state, and pushes that
 * state to the NotificationLifecycleListener owner whenever it changes. Start and stop callbacks
 * update two sets: one of started instances and one of their classes. Every other callback is a
 * final no-op. Because updateState casts this, any subclass must also be a
 * NotificationLifecycleListener.
 */
package com.fenronor.jedai.ui.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.fenronor.jedai.ui.notifications.NotificationLifecycleListener

abstract class UiLifecycleListener : Application.ActivityLifecycleCallbacks {
    /**
     * Keyed by activity class, so two live instances of one class count once; a class is removed
     * only when no started instance of it remains.
     */
    private val foregroundActivities = LinkedHashSet<Class<out Activity>>()

    /**
     * Started instances, checked on stop to see whether another instance of the same class is
     * still started.
     */
    private val foregroundInstances = LinkedHashSet<Activity>()

    private var currentState: AppLifecycleState? = null

    final override fun onActivityStarted(activity: Activity) {
        onActivityForeground(activity)
    }

    final override fun onActivityStopped(activity: Activity) {
        foregroundInstances.remove(activity)
        if (foregroundInstances.none { it.javaClass == activity.javaClass }) {
            foregroundActivities.remove(activity.javaClass)
        }

        updateState()
    }

    fun onActivityForeground(activity: Activity) {
        Log.i("UiLifeCycleListener", "onActivityForeground: $activity")

        foregroundActivities.add(activity.javaClass)
        foregroundInstances.add(activity)

        updateState()
    }

    final override fun onActivityResumed(activity: Activity) {}

    final override fun onActivityPaused(activity: Activity) {}

    final override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    final override fun onActivityDestroyed(activity: Activity) {}

    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    private fun updateState() {
        val newState = if (foregroundActivities.isEmpty()) {
            AppLifecycleState.HIDDEN
        } else {
            AppLifecycleState.FOREGROUND
        }
        // The null check makes the first computed state always reach the owner, even when it is
        // HIDDEN.
        if (currentState == null || newState != currentState) {
            currentState = newState

            (this as NotificationLifecycleListener).owner.lifecycleState = newState
        }
    }
}
