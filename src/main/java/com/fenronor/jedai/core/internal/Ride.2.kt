/*
 * Holds one ride: its activity, start and stop places, the places passed and the distance, plus
 * about thirty mutable values that callers assign after construction. Each mutable value starts at
 * a default of -1, null, false or true and keeps it until assigned. The entries and shortEntries
 * getters pack these values into Entry arrays of 33 and 22 items in a fixed order, and they build
 * new arrays on every read. equals, hashCode and toString list every field by hand and also take
 * in both arrays.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.activity.Activity
import com.fenronor.jedai.core.activity.driving.transportation.model.Entry

/**
 * Only these five values are set at creation and cannot be reassigned; every other property is a
 * var with a default that a caller overwrites later.
 */
class Ride(
    val activity: Activity,
    val startLocation: Place,
    val stopLocation: Place,
    val locations: List<Place>,
    val distance: Float
) {
    /**
     * The Long and Float defaults of -1 flow unchanged into entries, equals, hashCode and toString
     * when no caller assigns a value, so they are compared and hashed like any real value.
     */
    var duration = -1L
    var averageSpeed: Float = -1f
    /**
     * previousWalkingShare and previousStationaryShare are Long, unlike the Float distance values,
     * and both appear in entries and shortEntries.
     */
    var previousWalkingShare = -1L
    var previousStationaryShare: Long = -1L
    var locationsGranularity = -1f
    /**
     * isNight, isRound and isHomeWork have three states: null until assigned, then true or false;
     * hashCode adds 0 for null.
     */
    var isNight: Boolean? = null
    var isRound: Boolean? = null
    var isHomeWork: Boolean? = null
    /**
     * Each previous ride or visit is described by a Float distance paired with a Long time, and
     * all four values go into both entry arrays.
     */
    var previousRideDistance: Float = -1f
    var previousRideTime: Long = -1L
    var previousVisitDistance: Float = -1f
    var previousVisitTime: Long = -1L
    var nextVisitDistance: Float = -1f
    /**
     * startPlacesNumber and stopPlacesNumber are Int counts starting at -1; hashCode adds them
     * directly rather than through hashCode().
     */
    var startPlacesNumber: Int = -1
    var stopPlacesNumber: Int = -1
    /**
     * The start-side distances appear in both arrays, while the stop-side ones below appear only
     * in entries.
     */
    var startToWorkDistance: Float = -1f
    var startToHomeDistance: Float = -1f
    var stopToWorkDistance: Float = -1f
    var stopToHomeDistance: Float = -1f
    var startToBusDistance: Float = -1f
    var startToRailwayDistance: Float = -1f
    var startToParkingDistance: Float = -1f
    /**
     * isStartInsideParking and isStopInsideParking are compared in equals and hashed, but neither
     * appears in entries or shortEntries.
     */
    var isStartInsideParking: Boolean? = null
    var stopToBusDistance: Float = -1f
    var stopToRailwayDistance: Float = -1f
    var stopToParkingDistance: Float = -1f
    var isStopInsideParking: Boolean? = null
    /**
     * numSteps is an Int and averageStepLength a Float, inferred from their -1 and -1f literals.
     */
    var numSteps = -1
    var averageStepLength = -1f
    var maxSpeed = -1f
    /**
     * distanceRatio is one of the 11 values that shortEntries leaves out, along with duration,
     * nextVisitDistance, isHomeWork, isRound, stopPlacesNumber and the five stop-side distances.
     */
    var distanceRatio = -1f

    // Flags without a label of their own; toString prints only their values
    var flagOne = false
    var flagTwo = false
    var flagThree = false
    /**
     * isOtherCountry is the only flag that defaults to true; in both arrays it sits between
     * flagOne and flagTwo, and toString prints it with a label after the three unlabelled flags.
     */
    var isOtherCountry = true

    // All ride values as entries, in a fixed order
    val entries: Array<Entry>
        get() = arrayOf(
            Entry(averageSpeed),
            Entry(averageStepLength),
            Entry(previousRideDistance),
            Entry(previousVisitDistance),
            Entry(distanceRatio),
            Entry(nextVisitDistance),
            Entry(duration),
            Entry(isHomeWork),
            Entry(isNight),
            Entry(isRound),
            Entry(locationsGranularity),
            Entry(maxSpeed),
            Entry(startPlacesNumber),
            Entry(stopPlacesNumber),
            Entry(numSteps),
            Entry(previousStationaryShare),
            Entry(previousWalkingShare),
            Entry(startToBusDistance),
            Entry(startToParkingDistance),
            Entry(startToHomeDistance),
            Entry(startToWorkDistance),
            Entry(stopToBusDistance),
            Entry(stopToParkingDistance),
            Entry(stopToHomeDistance),
            Entry(stopToWorkDistance),
            Entry(previousRideTime),
            Entry(previousVisitTime),
            Entry(startToRailwayDistance),
            Entry(stopToRailwayDistance),
            Entry(flagOne),
            Entry(isOtherCountry),
            Entry(flagTwo),
            Entry(flagThree)
        )

    // Reduced set of ride values as entries, in a fixed order
    val shortEntries: Array<Entry>
        get() = arrayOf(
            Entry(averageSpeed),
            Entry(averageStepLength),
            Entry(previousRideDistance),
            Entry(previousVisitDistance),
            Entry(isNight),
            Entry(locationsGranularity),
            Entry(maxSpeed),
            Entry(startPlacesNumber),
            Entry(numSteps),
            Entry(previousStationaryShare),
            Entry(previousWalkingShare),
            Entry(startToBusDistance),
            Entry(startToParkingDistance),
            Entry(startToHomeDistance),
            Entry(startToWorkDistance),
            Entry(previousRideTime),
            Entry(previousVisitTime),
            Entry(startToRailwayDistance),
            Entry(flagOne),
            Entry(isOtherCountry),
            Entry(flagTwo),
            Entry(flagThree)
        )


    /**
     * Starts with a reference check, then compares the fields one by one and returns false at the
     * first difference. Boolean? fields match only when both are null or both hold the same value.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is Ride -> false
        activity != other.activity -> false
        startLocation != other.startLocation -> false
        stopLocation != other.stopLocation -> false
        locations != other.locations -> false
        distance != other.distance -> false
        duration != other.duration -> false
        averageSpeed != other.averageSpeed -> false
        previousWalkingShare != other.previousWalkingShare -> false
        previousStationaryShare != other.previousStationaryShare -> false
        locationsGranularity != other.locationsGranularity -> false
        isNight != other.isNight -> false
        isRound != other.isRound -> false
        isHomeWork != other.isHomeWork -> false
        previousRideDistance != other.previousRideDistance -> false
        previousRideTime != other.previousRideTime -> false
        previousVisitDistance != other.previousVisitDistance -> false
        previousVisitTime != other.previousVisitTime -> false
        nextVisitDistance != other.nextVisitDistance -> false
        startPlacesNumber != other.startPlacesNumber -> false
        stopPlacesNumber != other.stopPlacesNumber -> false
        startToWorkDistance != other.startToWorkDistance -> false
        startToHomeDistance != other.startToHomeDistance -> false
        stopToWorkDistance != other.stopToWorkDistance -> false
        stopToHomeDistance != other.stopToHomeDistance -> false
        startToBusDistance != other.startToBusDistance -> false
        startToRailwayDistance != other.startToRailwayDistance -> false
        startToParkingDistance != other.startToParkingDistance -> false
        isStartInsideParking != other.isStartInsideParking -> false
        stopToBusDistance != other.stopToBusDistance -> false
        stopToRailwayDistance != other.stopToRailwayDistance -> false
        stopToParkingDistance != other.stopToParkingDistance -> false
        isStopInsideParking != other.isStopInsideParking -> false
        numSteps != other.numSteps -> false
        averageStepLength != other.averageStepLength -> false
        maxSpeed != other.maxSpeed -> false
        distanceRatio != other.distanceRatio -> false
        flagOne != other.flagOne -> false
        flagTwo != other.flagTwo -> false
        flagThree != other.flagThree -> false
        isOtherCountry != other.isOtherCountry -> false
        // Runs only when every field above has matched. Both arrays are rebuilt from those same
        // fields, and each array pair is compared element by element, in order, with Entry's own
        // equals. Each full comparison builds four new arrays.
        !entries.contentEquals(other.entries) -> false
        !shortEntries.contentEquals(other.shortEntries) -> false
        else -> true
    }

    /**
     * Folds each field into result with the multiplier 31, in the same order as equals, and Int
     * overflow wraps without error. For example, with result 7 and a next field hash of 3, result
     * becomes 31 * 7 + 3 = 220.
     */
    override fun hashCode(): Int {
        var result = activity.hashCode()
        result = 31 * result + startLocation.hashCode()
        result = 31 * result + stopLocation.hashCode()
        result = 31 * result + locations.hashCode()
        result = 31 * result + distance.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + averageSpeed.hashCode()
        result = 31 * result + previousWalkingShare.hashCode()
        result = 31 * result + previousStationaryShare.hashCode()
        result = 31 * result + locationsGranularity.hashCode()
        // A null Boolean? adds 0, which the next step then multiplies by 31 like any other term.
        result = 31 * result + (isNight?.hashCode() ?: 0)
        result = 31 * result + (isRound?.hashCode() ?: 0)
        result = 31 * result + (isHomeWork?.hashCode() ?: 0)
        result = 31 * result + previousRideDistance.hashCode()
        result = 31 * result + previousRideTime.hashCode()
        result = 31 * result + previousVisitDistance.hashCode()
        result = 31 * result + previousVisitTime.hashCode()
        result = 31 * result + nextVisitDistance.hashCode()
        result = 31 * result + startPlacesNumber
        result = 31 * result + stopPlacesNumber
        result = 31 * result + startToWorkDistance.hashCode()
        result = 31 * result + startToHomeDistance.hashCode()
        result = 31 * result + stopToWorkDistance.hashCode()
        result = 31 * result + stopToHomeDistance.hashCode()
        result = 31 * result + startToBusDistance.hashCode()
        result = 31 * result + startToRailwayDistance.hashCode()
        result = 31 * result + startToParkingDistance.hashCode()
        result = 31 * result + (isStartInsideParking?.hashCode() ?: 0)
        result = 31 * result + stopToBusDistance.hashCode()
        result = 31 * result + stopToRailwayDistance.hashCode()
        result = 31 * result + stopToParkingDistance.hashCode()
        result = 31 * result + (isStopInsideParking?.hashCode() ?: 0)
        result = 31 * result + numSteps
        result = 31 * result + averageStepLength.hashCode()
        result = 31 * result + maxSpeed.hashCode()
        result = 31 * result + distanceRatio.hashCode()
        // Boolean hashCode gives 1231 for true and 1237 for false, so each flag still shifts the
        // result when it is false.
        result = 31 * result + flagOne.hashCode()
        result = 31 * result + flagTwo.hashCode()
        result = 31 * result + flagThree.hashCode()
        result = 31 * result + isOtherCountry.hashCode()
        // contentHashCode hashes the new arrays element by element through Entry.hashCode, which
        // matches the contentEquals checks in equals as long as Entry's hash agrees with its
        // equals.
        result = 31 * result + entries.contentHashCode()
        result = 31 * result + shortEntries.contentHashCode()
        return result
    }

    /**
     * Prints every field with a label in declaration order, except flagOne, flagTwo and flagThree,
     * whose values are appended directly after distanceRatio. With distanceRatio 0.5 and the flags
     * true, false, false, the tail reads "distanceRatio=0.5truefalsefalse, isOtherCountry=true)".
     * Neither entry array is printed.
     */
    override fun toString(): String {
        return "Ride(" +
                "activity=$activity, " +
                "startLocation=$startLocation, " +
                "stopLocation=$stopLocation, " +
                "locations=$locations, " +
                "distance=$distance, " +
                "duration=$duration, " +
                "averageSpeed=$averageSpeed, " +
                "previousWalkingShare=$previousWalkingShare, " +
                "previousStationaryShare=$previousStationaryShare, " +
                "locationsGranularity=$locationsGranularity, " +
                "isNight=$isNight, " +
                "isRound=$isRound, " +
                "isHomeWork=$isHomeWork, " +
                "previousRideDistance=$previousRideDistance, " +
                "previousRideTime=$previousRideTime, " +
                "previousVisitDistance=$previousVisitDistance, " +
                "previousVisitTime=$previousVisitTime, " +
                "nextVisitDistance=$nextVisitDistance, " +
                "startPlacesNumber=$startPlacesNumber, " +
                "stopPlacesNumber=$stopPlacesNumber, " +
                "startToWorkDistance=$startToWorkDistance, " +
                "startToHomeDistance=$startToHomeDistance, " +
                "stopToWorkDistance=$stopToWorkDistance, " +
                "stopToHomeDistance=$stopToHomeDistance, " +
                "startToBusDistance=$startToBusDistance, " +
                "startToRailwayDistance=$startToRailwayDistance, " +
                "startToParkingDistance=$startToParkingDistance, " +
                "isStartInsideParking=$isStartInsideParking, " +
                "stopToBusDistance=$stopToBusDistance, " +
                "stopToRailwayDistance=$stopToRailwayDistance, " +
                "stopToParkingDistance=$stopToParkingDistance, " +
                "isStopInsideParking=$isStopInsideParking, " +
                "numSteps=$numSteps, " +
                "averageStepLength=$averageStepLength, " +
                "maxSpeed=$maxSpeed, " +
                "distanceRatio=$distanceRatio" +
                flagOne +
                flagTwo +
                flagThree +
                ", isOtherCountry=$isOtherCountry" +
                ")"
    }


}
