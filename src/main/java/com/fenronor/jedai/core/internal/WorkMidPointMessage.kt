package com.fenronor.jedai.core.internal

import android.location.Location

/**
 * A log message showing the inputs of the work locations mid point calculations.
 *
 */
internal class WorkMidPointMessage(private val cluster: Location,
                                   private val database: Location) : () -> Any {
  override fun invoke() =
      "Work locations Mid point calculations: cluster = $cluster, database = $database"
}
