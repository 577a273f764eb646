package com.fenronor.jedai.core.internal

import android.os.Handler
import android.os.Looper
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * An internal launcher for background (non-UI) operations
 *
 * @constructor create instance and inject handler
 *
 * @param handler the background handler runnables are posted to
 */
@Singleton
internal class BackgroundRunner @Inject constructor(@param:Named("background") val handler: Handler) {
    /**
     * Runs the runnable directly when already on the handler's thread, otherwise posts it to the handler
     *
     * @param runnable the runnable to be executed
     */
    fun run(runnable: Runnable) {
        if (Looper.myLooper() != handler.looper) {
            handler.post(runnable)
        } else {
            runnable.run()
        }
    }
}
