/*
 * Receives a share Intent, starts it as an activity from the captured Context, and then reports
 * success to the optional callback.
 */
package com.fenronor.jedai.fenronor_api.implementations

import android.content.Context
import android.content.Intent

import com.fenronor.jedai.fenronor_api.callbacks.OnSuccess

internal class ShareIntentHandler(
    private val androidContext: Context,
    private val onSuccess: OnSuccess<Unit>?
    ) : (Intent) -> Unit {
    override fun invoke(it: Intent) {
        // Assigning flags replaces any flags the Intent already had; NEW_TASK lets a non-Activity
        // Context start the activity.
        it?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        androidContext.startActivity(it)
        // Runs only after startActivity returns, so if that call throws, the callback is not
        // invoked.
        onSuccess?.accept(null)
    }
}
