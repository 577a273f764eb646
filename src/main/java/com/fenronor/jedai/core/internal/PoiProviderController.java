/*
 * Declares how a set of Poi providers is started from a config list, stopped, refreshed and listed
 * by name.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.config.PoiProviderConfig;

import java.util.List;
import java.util.Set;

public interface PoiProviderController {
  void stop();

  void start(List<PoiProviderConfig> poiProviderConfigList);

  Set<String> names();

  void refresh();
}
