/*
 * Declares a two-method contract for components that are started and later stopped.
 */
package com.fenronor.jedai.core.internal;

public interface Lifecycle {
  void start();
  
  void stop();
}
