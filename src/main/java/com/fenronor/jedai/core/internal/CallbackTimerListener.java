/*
 * Adapts a Kotlin no-argument function to the TimerListener interface. Each timer pulse runs the
 * stored callback, and getTimerCallbackName returns a name built by running the decode routine on
 * each call.
 */
package com.fenronor.jedai.core.internal;

import android.text.TextUtils;

import com.fenronor.jedai.common.timer.TimerListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackTimerListener implements TimerListener {

    private Function0<Unit> callback;

    private static long keyLong;

    private static int stateB = 0;

    private static int stateA = 1;

    /**
     * Package-private, so only code in this package creates it; the callback is stored as given
     * and must be non-null by the first pulse, or invoke throws.
     */
    CallbackTimerListener(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void pulse() {
        int i = stateB + 77;
        stateA = i % 128;
        int i2 = i % 2;
        this.callback.invoke();
        if (i2 == 0) {
            throw null;
        }
    }

    @Override
    public String getTimerCallbackName() {
        int i = stateA + 57;
        stateB = i % 128;
        int i1 = i % 2;
        String intern = decode("",
                19456 - TextUtils.indexOf("", '0', 0)).intern();
        int i2 = stateA + 71;
        stateB = i2 % 128;
        int i3 = i2 % 2;
        return intern;
    }

    // Decodes an obfuscated string literal with a position-dependent XOR key.
    private static String decode(String ssa, int key) {

        char[] chars
                = ssa != null ? ssa.toCharArray() : null;

        // The lock guards XorDecoderState's static key and index, which every call overwrites;
        // concurrent calls would otherwise corrupt each other's loop position.
        synchronized (XorDecoderState.lock) {
            XorDecoderState.key = key;
            char[] charArray = new char[chars.length];
            XorDecoderState.index = 0;
            while (XorDecoderState.index < chars.length) {
                // Each output char is the input char XORed with its position times the key and
                // with keyLong, then narrowed back to a 16-bit char.
                charArray[XorDecoderState.index] = (char) (chars[XorDecoderState.index] ^ XorDecoderState.index * XorDecoderState.key ^ keyLong);
                XorDecoderState.index++;
            }
            return new String(charArray);
        }
    }

    static {
        // keyLong is set once at class load, so it is ready before any call can reach decode.
        keyLong = -2794780654407168036L;
    }
}
