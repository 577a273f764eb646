/*
 * Maps a string key to a pair of integers through two separate lookups, parseRange and readRange.
 */
package com.fenronor.jedai.core.internal;

import kotlin.Pair;

public interface AlarmWakeupReceiver {
  Pair<Integer, Integer> parseRange(String key);
  
  Pair<Integer, Integer> readRange(String key);
}
