package com.fenronor.jedai.core.internal

import android.location.Location
import com.fenronor.jedai.common.poi.Poi

/**
 * A log message indicates a home poi is being updated in the PersonalPoi table.
 *
 */
internal class HomePoiUpdateMessage(private val poi: Poi,
                                    private val location: Location) : () -> Any {
  override fun invoke() =
      "About to update existing home poi in PersonalPoi table, poi: $poi with $location"
}
