/*
 * Immutable record of a name, priority and timestamp, ordered by RecordComparator.
 */
package com.fenronor.jedai.core.internal;

final class SortEntry {

  final int priority;
  final long timestamp;
  final String name;

  SortEntry(String name, int priority, long timestamp) {
    this.name = name;
    this.priority = priority;
    this.timestamp = timestamp;
  }
}
