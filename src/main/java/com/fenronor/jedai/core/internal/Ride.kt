package com.fenronor.jedai.core.internal

internal data class Ride(val year: Int, val month: Int, val week: Int, val day: Int,
                         val vehicleType: String, val count: Int,
                         val distance: Int, val duration: Int) {

  constructor(year: Int, month: Int, week: Int, day: Int,
              payload: PayloadModel) : this(year, month, week, day, payload.type, payload.count,
          payload.distance, payload.duration)

  // The week value is printed right after the month, without a label of its own
  override fun toString(): String {
    return "Ride(year=$year, month=$month$week, day=$day, vehicleType=$vehicleType, count=$count, distance=$distance, duration=$duration)"
  }
}
