/*
 * WorkerBase subclass built by injection from a context, device properties, the LocationManager, a
 * LocationSource and the handler bound under the name "manager". Two of the base constructor's
 * arguments, and the value of getIdentifier, are strings produced at runtime by decode. Its
 * offsets, rotations and lengths come from arithmetic on platform constants. decode keeps its loop
 * state in static fields of CharShiftDecoder, guarded by that class's lock.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fenronor.jedai.core.common.DeviceProperties;

import javax.inject.Inject;
import javax.inject.Named;

public final class LocationWorker extends WorkerBase {

    /**
     * Subtracted from every char in decode after the shift is added, so the net per-char offset is
     * shift minus this value.
     */
    private static int functionName = 80;
    private static int paramType = 1;
    private static int param = 0;

    @Inject
    public LocationWorker(Context context,
                          DeviceProperties properties,
                          LocationManager manager,
                          LocationSource locationSource,
                          @Named("manager") Handler handler) {

        // Both decoded strings are interned, so repeated construction reuses the same pooled
        // String instances.
        super(context,
                properties,
                manager,
                decode("",
                        (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 190 ,
                        (ViewConfiguration.getTapTimeout() >> 16) + 2 ,
                        false,
                        3 - View.MeasureSpec.getSize(0)).intern(),
                decode("",
                        (0x000000a8 - ExpandableListView.getPackedPositionGroup(0L)),
                        TextUtils.getTrimmedLength("")+9,
                        false,
                        (0x00000027 - (KeyEvent.normalizeMetaState(0)))).intern(),
                locationSource,
                handler);
    }

    @Override
    public final String getIdentifier() {
        int next = paramType + 39;
        param = next % 128;
        int shift = 176 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        float maxVolume = AudioTrack.getMaxVolume();
        String identifier = decode("",
                shift,
                (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 10,
                true,
                11 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern();
        int check = paramType + 7;
        param = check % 128;
        if (check % 2 != 0) {
            throw null;
        }
        return identifier;
    }

    // Shifts every char, rotates the result left by the given amount and optionally reverses it.
    private static String decode(String line, int shift, int rotation, boolean reverse, int length) {
        // Reads exactly length chars from line, so line must hold at least that many. Rotation
        // must not exceed length, or the array copies throw.
        char[] chars = line != null ? line.toCharArray() : null;
        String result;
        // The index, current char and rotation live in shared static fields, so the lock keeps
        // concurrent decodes from corrupting each other's loop state.
        synchronized (CharShiftDecoder.lock) {
            char[] decoded = new char[length];
            CharShiftDecoder.index = 0;
            while (CharShiftDecoder.index < length) {
                CharShiftDecoder.current = chars[CharShiftDecoder.index];
                // The cast to char and the subtraction that follows both wrap modulo 65536, so a
                // large offset wraps around instead of failing.
                decoded[CharShiftDecoder.index] = (char) (CharShiftDecoder.current + shift);
                decoded[CharShiftDecoder.index] -= functionName;
                CharShiftDecoder.index++;
            }
            // Left rotation: with length 5 and rotation 2, "abcde" becomes "cdeab", since the
            // first two chars move to the tail and the rest shift to the front.
            if (rotation > 0) {
                CharShiftDecoder.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                System.arraycopy(copy, 0, decoded, length - CharShiftDecoder.rotation, CharShiftDecoder.rotation);
                System.arraycopy(copy, CharShiftDecoder.rotation, decoded, 0, length - CharShiftDecoder.rotation);
            }
            // Reversal runs after rotation, so "cdeab" would end as "baedc".
            if (reverse) {
                char[] reversed = new char[length];
                CharShiftDecoder.index = 0;
                while (CharShiftDecoder.index < length) {
                    reversed[CharShiftDecoder.index] = decoded[(length - CharShiftDecoder.index) - 1];
                    CharShiftDecoder.index++;
                }
                decoded = reversed;
            }
            result = new String(decoded);
        }
        return result;
    }

}
