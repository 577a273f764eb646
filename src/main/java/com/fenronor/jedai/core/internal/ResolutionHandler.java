package com.fenronor.jedai.core.internal;

/**
 * Contract to attach a ViewHost with bind and to release it with clear.
 */
public interface ResolutionHandler {

  void bind(ViewHost activity);

  void clear();
}
