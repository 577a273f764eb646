package com.fenronor.jedai.core.internal;

/**
 * Marker interface.
 */
public interface BaseContext {

}
