package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.poi.Poi

/**
 * A log message indicates a work poi is being added.
 *
 */
internal class AddWorkPoiMessage(private val poi: Poi) : () -> Any {
  override fun invoke() =
      "Adding Work POI $poi to PersonalPoi table"
}
