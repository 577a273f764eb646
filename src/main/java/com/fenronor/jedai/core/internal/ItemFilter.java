/*
 * Predicate over items of type T: accept returns true to keep one.
 */
package com.fenronor.jedai.core.internal;

public interface ItemFilter <T> {
  boolean accept(T trans);
}
