/*
 * Coordinates requests for a foreground service. Listeners are added, resumed or removed through
 * ForegroundServiceController, and the controller runs a callback that checks whether it is
 * already active. If it is active, the listener is told ForegroundServiceState.Active; if not,
 * JedAIForegroundService is started unless the controller state is already Start. StateCallbacks
 * receives start, SDK-not-ready, no-listener and reset events. foregroundRequested, set by
 * setForegroundRequested, keeps removeListener from reporting idle while a request is still
 * standing.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.service.ForegroundServiceManager
import com.fenronor.jedai.core.service.ForegroundServiceState
import com.fenronor.jedai.core.service.JedAIForegroundService
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class ForegroundServiceManagerImpl @Inject constructor(
    private val stateCallbacks: StateCallbacks,
    private val controller: ForegroundServiceController,
    private val systemTime: SystemTime,
) : ForegroundServiceManager {

    /**
     * While this is true, removing the last listener does not trigger the idle log or
     * onNoListeners.
     */
    private var foregroundRequested = false

    private val logger = JedAILogger.getLogger(ForegroundServiceManager::class.java)

    // Starts the foreground service unless it is already starting; returns false when the SDK is not available.
    private fun startServiceIfNeeded(context: Context): Boolean {
        // The SDK counts as available only when JedAIApiWrapperThreadSafe returns an instance;
        // without one nothing starts and onSdkNotReady is reported.
        return if (JedAIApiWrapperThreadSafe.getInstance() != null) {
            // When the controller is already in Start, only a message is logged and neither
            // onServiceStart nor a second start is issued.
            if (controller.currentState() !is ForegroundServiceState.Start) {
                systemTime.currentTimeMillis()
                stateCallbacks.onServiceStart()
                JedAIForegroundService.start(context)
            } else {
                logger.info(AlreadyStartedLogMessage)
            }
            // True is returned whenever the SDK instance exists, even if no start was issued; the
            // callers in this class ignore the result.
            true
        } else {
            stateCallbacks.onSdkNotReady()
            false
        }
    }

    fun refreshState() {
        stateCallbacks.onNoListeners()
    }

    override fun reset() {
        stateCallbacks.onReset()
    }

    override fun requestForeground(context: Context, listener: ForegroundStateListener) {
        // handleForegroundState runs only when the controller invokes this lambda, so the active
        // check uses the controller's state at that moment.
        controller.addListener(listener) {
            handleForegroundState(context, listener)
        }
    }

    override fun resumeForeground(context: Context, listener: ForegroundStateListener) {
        controller.resumeListener(listener) {
            handleForegroundState(context, listener)
        }
    }

    private fun handleForegroundState(context: Context, listener: ForegroundStateListener) {
        if (controller.isActive()) {
            listener.onStateChanged(ForegroundServiceState.Active)
        } else {
            logger.info(InactiveStateLogMessage)
            startServiceIfNeeded(context)
        }
    }

    override fun removeListener(listener: ForegroundStateListener) {
        controller.removeListener(listener) {
            // Idle is reported only when no foreground request is set and the controller has no
            // listeners left.
            if (!foregroundRequested && controller.hasNoListeners()) {
                logger.info(IdleLogMessage)
                refreshState()
            }
        }
    }

    override fun setForegroundRequested(context: Context, requested: Boolean) {
        // The flag is stored before the active check, so a later removeListener sees it whichever
        // branch runs.
        foregroundRequested = requested
        if (controller.isActive()) {
            logger.info(ActiveRequestLogMessage)
        } else {
            logger.info(InactiveRequestLogMessage)
            startServiceIfNeeded(context)
        }
    }

}
