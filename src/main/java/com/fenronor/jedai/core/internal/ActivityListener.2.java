/*
 * Callback contract that receives one event of type T per onEvent call.
 */
package com.fenronor.jedai.core.internal;

public interface ActivityListener<T extends Event>
{
  void onEvent(T param);
}
