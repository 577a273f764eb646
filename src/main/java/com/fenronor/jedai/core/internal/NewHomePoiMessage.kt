package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.poi.Poi

/**
 * A log message indicates a home poi is being added to the
 * PersonalPoi table.
 *
 */
internal class NewHomePoiMessage(private val poi: Poi) : () -> Any {
  override fun invoke() =
      "Adding new Home poi: $poi to PersonalPoi table"
}
