/*
 * Callback contract with overloaded fetch and update entry points and a reset.
 */
package com.fenronor.jedai.core.internal;

public interface TaskCallbacks {
  void fetch();

  void fetch(Lazy lazy);

  void reset();

  void update();

    void update(CallbackPayload payload);

    void update(String str);
}
