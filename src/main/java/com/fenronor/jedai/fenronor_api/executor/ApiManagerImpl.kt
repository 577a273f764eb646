/*
 * Runs ApiWrapper operations on a coroutine scope bound to the given Handler dispatcher, gated by
 * the last state delivered through onSdkStateChanged. runAsyncIfFullyRunning rejects through
 * invokeError unless the state is RUNNING, while runAsyncSafe holds operations in a queue while
 * the state is DISABLED. A change to any state other than DISABLED drains that queue by launching
 * each operation. The queue's monitor guards both the state swap and runAsyncSafe's enqueue-or-run
 * choice, so a concurrent submission is either queued before the swap and drained, or run
 * directly.
 */
package com.fenronor.jedai.fenronor_api.executor

import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.sdk_state.SdkState
import java.util.Collections
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.android.HandlerDispatcher

class ApiManagerImpl(handleDispatcher: HandlerDispatcher) :
    ApiCallManager {

    /**
     * Starts DISABLED, so runAsyncSafe queues and runAsyncIfFullyRunning rejects until the first
     * other state arrives.
     */
    private var realSdkState: SdkState = SdkState.DISABLED

    /**
     * The monitor of this synchronized list is also taken explicitly, because compound steps like
     * iterate-then-clear are not atomic through the wrapper alone.
     */
    private val pendingOperationsQueue: MutableList<ApiWrapper> =
        Collections.synchronizedList(LinkedList<ApiWrapper>())

    private val executionScope = CoroutineScope(handleDispatcher)

    internal val sLogger: JedAILogger by lazy {
        JedAILogger.getLogger(
            "com.fenronor.jedai.fenronor_api.executor.ApiManagerImpl"
        )
    }

    override fun runAsyncIfFullyRunning(operation: ApiWrapper) {
        // Only RUNNING passes; other non-DISABLED states, which runAsyncSafe would accept, are
        // rejected here and never queued.
        when (realSdkState) {
            SdkState.RUNNING -> runAsync(operation)
            else -> operation.invokeError(Error("SDK Not running, operation canceled"))
        }
    }

    override fun runAsyncSafe(operation: ApiWrapper) {
        synchronized(pendingOperationsQueue) {
            // Only DISABLED defers; every other state runs at once, even if it is not RUNNING.
            when(realSdkState) {
                SdkState.DISABLED -> {
                    sLogger.info(
                        "runAsyncSafe, SDK not running yet, enqueue " +
                                "pending operation ${operation.operationName()} till it will start to run"
                    )
                    enqueuePendingOperation(operation)
                }
                else -> {
                    runAsync(operation)
                }
            }
        }
    }

    /**
     * The launch is not awaited; failures come back inside the Result and are logged at error
     * level rather than thrown into the scope.
     */
    private fun runAsync(operation: ApiWrapper) {
        executionScope.launch {
            operation.invokeOperation()
                .onSuccess {
                    sLogger.info { it }
                }
                .exceptionOrNull()?.let {
                    sLogger.error {
                        "Something went wrong when trying to execute operation: " +
                                "'${operation.operationName()}', details: ${it.message}"
                    }
                }
        }
    }

    override fun onSdkStateChanged(state: SdkState) {
        // Swaps under the queue lock and returns the old value, e.g. DISABLED then RUNNING gives
        // previousState DISABLED and a drain.
        val previousState = synchronized(pendingOperationsQueue) {
            realSdkState.also { realSdkState = state }
        }
        // A repeated state is ignored, and moving to DISABLED only records it, leaving queued work
        // in place.
        if(previousState != state) {
            when (state) {
                SdkState.DISABLED -> {}
                else -> {
                    sLogger.info {
                        "SDK State Changed from $previousState to $state, " +
                                "executing pending operations if exists.."
                    }
                    executePendingOperations()
                }
            }
        }
    }

    private fun enqueuePendingOperation(operation: ApiWrapper) {
        try {
            // Re-enters the monitor runAsyncSafe already holds, which JVM monitors allow.
            synchronized(pendingOperationsQueue) {
                pendingOperationsQueue.add(operation)
                sLogger.info { "enqueuePendingOperation: There are ${pendingOperationsQueue.size} enqueued pending operation" }
            }
        } catch (ex: Throwable) {
            sLogger.error { "Failed to enqueue pending operation: ${ex.message}" }
        }
    }

    private fun executePendingOperations() {
        if (pendingOperationsQueue.isNotEmpty()) {
            sLogger.info { "executePendingOperations There are ${pendingOperationsQueue.size} pending operation, executing them all" }
            // The emptiness check runs before the lock, but launching and clearing happen together
            // under it, so no operation is cleared without being launched.
            synchronized(pendingOperationsQueue) {
                pendingOperationsQueue.forEach { operation ->
                    kotlin.run {
                        runAsync(operation)
                    }
                }
                pendingOperationsQueue.clear()
            }
        } else {
            sLogger.info { "executePendingOperations, There are no pending operation" }
        }
    }
}
