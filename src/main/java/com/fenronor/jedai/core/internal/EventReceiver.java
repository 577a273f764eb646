/*
 * Single-method listener that is handed each ReceivedEvent delivered to it.
 */
package com.fenronor.jedai.core.internal;

public interface EventReceiver {

  void onEventReceived(ReceivedEvent jedAIEvent);
}
