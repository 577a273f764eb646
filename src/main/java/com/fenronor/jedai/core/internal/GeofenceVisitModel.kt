package com.fenronor.jedai.core.internal

/**
 * A visit made of [Microsegment]s.
 *
 * @property visit
 * The [Microsegment]s that make up the visit.
 *
 * @property targetDistance
 * The target distance of the visit.
 *
 * @property placeDetectorSource
 * This string aims to specify the source of the model.
 *
 */
internal data class GeofenceVisitModel(
  val visit: List<Microsegment>,
  val targetDistance: Double,
  val placeDetectorSource: String)
