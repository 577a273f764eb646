/*
 * Generic storage contract for JedAiSerializable values grouped by a name and a key. store saves
 * one value, and create returns a collection for a name and key. The two createProviders overloads
 * return lists of collections, one of them bounded by two RequestHeaders values.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.JedAiCollection;
import com.fenronor.jedai.common.JedAiSerializable;

import java.util.List;

public interface ClusteringAlgorithmModule_ProvideMeanShiftFactory {
  <T extends JedAiSerializable<T>> void store(String name, String key, T value);
  
  <T extends JedAiSerializable<T>> JedAiCollection<T> create(String name, String key, Class<T> type);
  
  <T extends JedAiSerializable<T>> List<JedAiCollection<T>> createProviders(String name, RequestHeaders from, RequestHeaders to, Class<T> type);
  
  <T extends JedAiSerializable<T>> List<JedAiCollection<T>> createProviders(String name, Class<T> type);
}
