/*
 * Closed set of three value kinds as singleton objects, so a when expression over them can be
 * exhaustive.
 */
package com.fenronor.jedai.common.stats

sealed class MetricsType {
  object Decimal : MetricsType()
  object Integer : MetricsType()
  object String : MetricsType()
}
