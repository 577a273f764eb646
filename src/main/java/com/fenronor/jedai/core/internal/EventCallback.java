/*
 * Callback with one method that receives an event as a String.
 */
package com.fenronor.jedai.core.internal;

public interface EventCallback {
  void onEvent(String event);
}
