package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.poi.Poi

/**
 * A log message indicates a home poi is being removed from the POI table.
 *
 */
internal class RemoveHomePoiMessage(private val poi: Poi) : () -> Any {
  override fun invoke() =
      "Removing old Home poi: $poi from PersonalPoi table"
}
