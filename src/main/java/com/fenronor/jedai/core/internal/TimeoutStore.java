package com.fenronor.jedai.core.internal;

/**
 * Keyed registry contract: register stores a TimeoutHandler under a String key, and lookup
 * retrieves it.
 */
public interface TimeoutStore {

  void register(String key, TimeoutHandler handler);

  TimeoutHandler lookup(String key);
}
