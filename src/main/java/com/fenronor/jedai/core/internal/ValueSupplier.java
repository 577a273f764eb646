/*
 * Generic contract that returns a value of type T each time supply is called.
 */
package com.fenronor.jedai.core.internal;

public interface ValueSupplier<T>
{
  T supply();
}
