package com.fenronor.jedai.fenronor_api.event_emitter

import com.fenronor.jedai.fenronor_api.callbacks.FenronorSdkMessageListener
import com.fenronor.jedai.fenronor_api.model.Message

/**
 * FacadeEventEmitterImpl keeps messages until a listener is set and calls listeners on the main
 * thread.
 */
internal interface SdkFacadeEventEmitter {
    /**
     Sets a listener to receive events of type [Message].
    The listener will be notified of new messages when they are emitted.
     */
    fun setMessageListener(listener: FenronorSdkMessageListener)

    /**
    Removes a previously set listener.
    Call this method when the listener is no longer needed to avoid memory leaks.
     */
    fun removeMessageListener(listener: FenronorSdkMessageListener)

    /**
     * Emits a [Message] to the event emitter.
     * All registered listeners will be notified of the new message.
     *
     * @param message The event message to be emitted.
     */
    fun onNewMessage(message:Message)
}
