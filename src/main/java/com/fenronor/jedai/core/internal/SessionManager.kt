/*
 * Defines a singleton engine that passes its injected location provider, callback and engine
 * context to BaseEngine, and carries a private char-shift decoder. The decoder shifts each char by
 * a signed amount, may rotate the result left and may reverse it, holding ShiftDecodeState.lock
 * because its loop state sits in shared static fields.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SessionManager @Inject constructor(
    locationProvider: LocationProvider,
    callback: iClearWifiHeadsetFoundCallback,
    engineContext: EngineContext.Provider,
) : BaseEngine(locationProvider as LocationProviderCheck, callback, engineContext) {

    companion object {
        /**
         * decode has a parameter with the same name, so it must write SessionManager.offset to
         * read this field.
         */
        private var offset: Int = 33

        /**
         * Decodes the first [sizeStr] chars of [inputStr]: each char is moved by [offset] minus the
         * class offset, the result is rotated left by [shift] and optionally reversed.
         */
        @JvmStatic
        private fun decode(
            inputStr: String?,
            offset: Int,
            shift: Int,
            reverse: Boolean,
            sizeStr: Int,
        ): String {
            val inputsCharArrayStr = inputStr?.toCharArray()
            return synchronized(ShiftDecodeState.lock) {
                // sizeStr may not exceed the input length, or indexing inputsCharArrayStr throws.
                var prog = CharArray(sizeStr)
                ShiftDecodeState.index = 0
                while (ShiftDecodeState.index < sizeStr) {
                    ShiftDecodeState.current = inputsCharArrayStr!![ShiftDecodeState.index]
                    prog[ShiftDecodeState.index] = ShiftDecodeState.current + offset
                    // With offset 40, an 'a' (code 97) becomes 97 + 40 - 33 = 104.
                    prog[ShiftDecodeState.index] = prog[ShiftDecodeState.index] - SessionManager.offset
                    ShiftDecodeState.index = ShiftDecodeState.index + 1
                }
                if (shift > 0) {
                    ShiftDecodeState.shift = shift
                    val temp = CharArray(sizeStr)
                    System.arraycopy(prog, 0, temp, 0, sizeStr)
                    // This is a left rotation: for "abcde" with shift 2, the first 2 chars go to
                    // the end and the rest move to the front, giving "cdeab". A shift larger than
                    // sizeStr makes arraycopy throw.
                    System.arraycopy(
                        temp,
                        0,
                        prog,
                        sizeStr - ShiftDecodeState.shift,
                        ShiftDecodeState.shift
                    )
                    System.arraycopy(temp, ShiftDecodeState.shift, prog, 0, sizeStr - ShiftDecodeState.shift)
                }
                // Reversal runs after rotation, so "cdeab" becomes "baedc".
                if (reverse) {
                    val temp = CharArray(sizeStr)
                    ShiftDecodeState.index = 0
                    while (ShiftDecodeState.index < sizeStr) {
                        temp[ShiftDecodeState.index] = prog[sizeStr - ShiftDecodeState.index - 1]
                        ShiftDecodeState.index = ShiftDecodeState.index + 1
                    }
                    prog = temp
                }
                String(prog)
            }
        }
    }
}
