/*
 * Provides BaseContext and AlarmManager bindings to the Dagger graph. provideBaseContext returns
 * the injected BaseContextImpl unchanged. provideAlarmManager builds a system-service name with
 * decodeChars and looks it up on the given Context. Both provider methods update the static
 * counters first. decodeChars does its work while holding FlagHolderC.LOCK, because its loop state
 * lives in that class's static fields.
 */
package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.ExpandableListView;

import dagger.Module;
import dagger.Provides;

/**
 * Alarm service module
 */
@Module
public final class AlarmServiceModule {

    @Provides
    public final BaseContext provideBaseContext(BaseContextImpl impl) {
        int i = stateB + 105;
        stateA = i % 128;
        int i1 = stateB + 39;
        stateA = i1 % 128;
        return impl;
    }

    @Provides
    public final AlarmManager provideAlarmManager(Context context) {
        // stateB is never written in this class and stays 0, so i is 47, i % 2 is 1, and the else
        // branch always picks the decoder parameters.
        int i = stateB + 47;
        stateA = i % 128;
        boolean reverse;
        int offset;
        int shift;
        int length;
        if (i % 2 == 0) {
            reverse = true;
            offset = KeyEvent.normalizeMetaState(1) + 536;
            shift = 103 - ExpandableListView.getPackedPositionChild(0L);
            long time = SystemClock.currentThreadTimeMillis();
            length = 56 >>> (time < -1L ? -1 : time == -1L ? 0 : 1);
        } else {
            reverse = false;
            offset = 259 - KeyEvent.normalizeMetaState(0);
            shift = ExpandableListView.getPackedPositionChild(0L) + 6;
            long time = SystemClock.currentThreadTimeMillis();
            length = 6 - (time < -1L ? -1 : time == -1L ? 0 : 1);
        }
        // The decoded name is interned and passed to getSystemService; the cast assumes the
        // returned service object is an AlarmManager.
        return (AlarmManager) context.getSystemService(decodeChars("", offset, shift, reverse, length).intern());
    }



    private static int stateA = 1;
    private static int stateB = 0;
    private static int baseShift = 154;

    /**
     * Adds offset minus baseShift to each input char, rotates the result left by shift places when
     * shift is positive, then reverses it when asked; shift must not exceed length.
     */
    private static String decodeChars(String str, int offset, int shift, boolean reverse, int length) {
        char[] charArray = str == null ? null : str.toCharArray();
        synchronized (FlagHolderC.LOCK) {
            char[] result = new char[length];
            FlagHolderC.index = 0;
            while (FlagHolderC.index < length) {
                FlagHolderC.current = charArray[FlagHolderC.index];
                result[FlagHolderC.index] = (char) (FlagHolderC.current + offset);
                result[FlagHolderC.index] -= baseShift;
                FlagHolderC.index++;
            }
            // Left rotation through a copy: with length 4 and shift 1, abcd becomes bcda, because
            // the first shift chars move to the end and the rest move to the front.
            if (shift > 0) {
                FlagHolderC.pos = shift;
                char[] rotated = new char[length];
                System.arraycopy(result, 0, rotated, 0, length);
                System.arraycopy(rotated, 0, result, length - FlagHolderC.pos, FlagHolderC.pos);
                System.arraycopy(rotated, FlagHolderC.pos, result, 0, length - FlagHolderC.pos);
            }
            if (reverse) {
                char[] reversed = new char[length];
                FlagHolderC.index = 0;
                while (FlagHolderC.index < length) {
                    reversed[FlagHolderC.index] = result[length - FlagHolderC.index - 1];
                    FlagHolderC.index++;
                }
                result = reversed;
            }
            return new String(result);
        }
    }

}
