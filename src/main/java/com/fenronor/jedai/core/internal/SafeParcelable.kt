/*
 * An injectable SensorBase that only passes its clock to the superclass.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject

internal class SafeParcelable @Inject constructor(
    realTimeClock: ElapsedRealTimeNanos
) : SensorBase(realTimeClock)
