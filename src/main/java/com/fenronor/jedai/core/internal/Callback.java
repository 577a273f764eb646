/*
 * Generic receiver with open and close hooks, a label, and delivery of each item.
 */
package com.fenronor.jedai.core.internal;

public interface Callback<T> {
  void onOpen();

  String label();

  void onItem(T value);

  void onClose();
}
