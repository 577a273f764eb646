package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.poi.Poi

/**
 * A log message indicates a work poi is being removed from the POI table.
 *
 */
internal class RemoveWorkPoiMessage(private val poi: Poi) : () -> Any {
  override fun invoke() =
      "Removing Work POI: $poi from PersonalPoi table"

}
