/*
 * Supplies location, activity-recognition and connection types to a Dagger graph by casting each
 * injected argument to the requested interface, so every binding re-types an object Dagger already
 * builds. Providers marked @Singleton are cached by their component, and the others run on each
 * injection. Each provider also advances two shared companion counters, and provideStatus,
 * provideGeofenceRequests and provideDetectedActivity can throw depending on the parity of those
 * counters. A private decoder turns ranges of a char table into strings under a shared lock.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.poi.PersonalPoiManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class LocationApiModule {

    companion object {
        // Counters driving the opaque branches below
        private var primaryCounter: Int = 0
        private var secondaryCounter: Int = 1

        /**
         * Multiplied by the char index in decodeXor, so each position is xored with a different
         * mask.
         */
        private var xorMask = 3530825943609521407L
        /**
         * Source chars for decodeXor; a call must keep offset + len within the size of this array.
         */
        private var encodedTable = charArrayOf()
    }

    @Provides
    fun provideParcelable(parcelable: AbstractSafeParcelable): ReflectedParcelable {
        val zero = 2 % 2
        primaryCounter = (secondaryCounter + 3) % 128
        val parity = (secondaryCounter + 3) % 2
        // The `as` cast throws ClassCastException if the bound AbstractSafeParcelable does not
        // also implement ReflectedParcelable. The parity values before and after the cast are
        // computed and never read.
        val reflected = parcelable as ReflectedParcelable
        primaryCounter = (secondaryCounter + 39) % 128
        val parity2 = (secondaryCounter + 39) % 2
        return reflected
    }

    @Provides
    fun provideOrientationUpdates(geofenceInput: GeofenceSource): OrientationUpdates {
        val zero = 2 % 2
        secondaryCounter = (primaryCounter + 39) % 128
        // Cast only; it fails with ClassCastException when the GeofenceSource instance does not
        // implement OrientationUpdates.
        val orientationUpdates = geofenceInput as OrientationUpdates
        return orientationUpdates
    }

    @Provides
    @Singleton
    fun provideStatus(result: Result): Status {
        val zero = 2 % 2
        // Worked from the initial state (primary 0, secondary 1): secondary becomes 33, then
        // primary becomes (33 + 63) % 128 = 96. Because 96 is even, the branch below is skipped
        // and the status is returned.
        secondaryCounter = (primaryCounter + 33) % 128
        val parity = (primaryCounter + 33) % 2
        val status = result as Status
        primaryCounter = (secondaryCounter + 63) % 128
        // An odd sum ends in a thrown NullPointerException instead of a returned Status.
        if ((secondaryCounter + 63) % 2 != 0) {
            (null as LocationApiModule).hashCode()
            throw NullPointerException()
        }
        return status
    }

    @Provides
    @Singleton
    internal fun provideGeofenceRequests(networkCallback: LocationCallback): GeofenceRequests {
        val zero = 2 % 2
        // Worked from the initial state: primary becomes 90, then (1 + 21) % 128 = 22. Because 22
        // is even, no exception is thrown.
        primaryCounter = (secondaryCounter + 89) % 128
        val parity = (secondaryCounter + 89) % 2
        val geofenceRequests = networkCallback as GeofenceRequests
        primaryCounter = (secondaryCounter + 21) % 128
        if ((secondaryCounter + 21) % 2 != 0) {
            throw NullPointerException()
        }
        return geofenceRequests
    }

    @Provides
    fun providePoiManager(transitionResult: ActivityTransitionResult): PersonalPoiManager {
        val zero = 2 % 2
        primaryCounter = (secondaryCounter + 7) % 128
        val parity = (secondaryCounter + 7) % 2
        // Cast of the injected ActivityTransitionResult; the counter update after it changes the
        // state that later providers read.
        val personalPoiManager = transitionResult as PersonalPoiManager
        secondaryCounter = (primaryCounter + 113) % 128
        val parity2 = (primaryCounter + 113) % 2
        return personalPoiManager
    }

    @Provides
    @Singleton
    fun provideConnectionOutput(connectionOutput: ConnectionResultInput): ConnectionResultOutput {
        val zero = 2 % 2
        secondaryCounter = (primaryCounter + 45) % 128
        val connectionResult = connectionOutput as ConnectionResultOutput
        return connectionResult
    }

    @Provides
    @Singleton
    fun provideTransitionOutput(activityOutput: TransitionTypeInput): TransitionTypeOutput {
        val zero = 2 % 2
        primaryCounter = (secondaryCounter + 41) % 128
        val activityTransition = activityOutput as TransitionTypeOutput
        return activityTransition
    }

    @Provides
    @Singleton
    fun provideActivityApi(provider: ActivityTypeInput): ActivityRecognitionApi {
        val zero = 2 % 2
        primaryCounter = (secondaryCounter + 43) % 128
        val parity = (secondaryCounter + 43) % 2
        val activityRecognitionApi = provider as ActivityRecognitionApi
        secondaryCounter = (primaryCounter + 87) % 128
        val parity2 = (primaryCounter + 87) % 2
        return activityRecognitionApi
    }

    @Provides
    @Singleton
    fun provideDetectedActivity(detectedOutput: OrientationChangeInput): DetectedActivity {
        val zero = 2 % 2
        primaryCounter = (secondaryCounter + 87) % 128
        val detectedActivity = detectedOutput as DetectedActivity
        primaryCounter = (secondaryCounter + 89) % 128
        // An odd sum reaches an integer division by zero, so the provider throws
        // ArithmeticException instead of returning.
        if ((secondaryCounter + 89) % 2 != 0) {
            val quotient: Int = 0 / 0
        }
        return detectedActivity
    }

    // XOR decoder reading len chars of encodedTable starting at offset
    private fun decodeXor(key: Char, len: Int, offset: Int): String {
        // The loop index lives in the shared XorState, so the lock keeps concurrent decodes from
        // advancing each other's index.
        synchronized(XorState.lock) {
            val buf = CharArray(len)
            XorState.index = 0
            while (XorState.index < len) {
                // Char i is table[offset + i] xor i * xorMask xor key, computed as a Long and cut
                // to its low 16 bits by toInt().toChar(). At i = 0 the mask term is zero, so the
                // first char is xored only with key.
                buf[XorState.index] = (encodedTable[XorState.index + offset].code.toLong() xor (XorState.index.toLong() * xorMask) xor key.code.toLong()).toInt().toChar()
                XorState.index++
            }
            return String(buf)
        }
    }

}
