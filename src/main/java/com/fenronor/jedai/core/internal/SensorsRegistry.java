/*
 * Keeps one SensorPack per name in a concurrent map and creates packs on demand; every pack is
 * built with the registry's single CmsWithTimeRanges, so all packs share it.
 */
package com.fenronor.jedai.core.internal;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SensorsRegistry
{
  public static SensorsRegistry INSTANCE;
  public final CmsWithTimeRanges cmsWithTimeRanges = new CmsWithTimeRanges();
  private ConcurrentMap<String, SensorPack> sensorsByName = new ConcurrentHashMap<>();

  /**
   * Lock-free get-or-create: when two threads race, putIfAbsent stores only one pack and the
   * losing thread returns the stored one, so every caller gets the same instance for a name. A
   * null name makes ConcurrentHashMap throw a NullPointerException.
   */
  public final SensorPack getSensors(String name)
  {
    SensorPack sensors = this.sensorsByName.get(name);
    if (sensors != null)
      return sensors;
    SensorPack created = new SensorPack(this.cmsWithTimeRanges, name);
    SensorPack existing = this.sensorsByName.putIfAbsent(name, created);
    if (existing == null)
      return created;
    return existing;
  }
}
