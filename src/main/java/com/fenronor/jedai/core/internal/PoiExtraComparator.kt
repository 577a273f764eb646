package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.poi.Poi

/**
 * This utility class aims to compare a [Poi]'s extra attribute.
 *
 */
class PoiExtraComparator<T> : Comparator<Poi> {
  override fun compare(first: Poi, second: Poi) = compareValues(first.extra, second.extra)
}
