/*
 * Turns a bit mask of module flags into a list of Module instances. resolveFlags walks
 * Module.flagValues in order and records every requested bit it finds there. It adds a module only
 * for bits 1 and 2, then throws IllegalStateException if the caller set any bit that flagValues
 * lacks. The two modules are created on first use and cached for the life of the resolver, so
 * later calls return the same objects. The exception message comes from decodeString, a static
 * helper that reads shared tables under a lock.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.fenronor.jedai.core.common.DeviceProperties;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class ModuleFlagResolver {
    private static byte byteTable[] = {};
    private static short shortTable[];
    private static int key = -1841622458, offset = -1747244860, offsetB = 56;

    private final Context context;
    /**
     * Null until bit 1 is first requested, then reused; localizedModuleInstance follows the same
     * rule for bit 2.
     */
    private Module waitModuleInstance;
    private Module localizedModuleInstance;
    private DeviceProperties deviceProperties;

    @Inject
    public ModuleFlagResolver(Context context, DeviceProperties deviceProperties) {
        this.context = context;
        this.deviceProperties = deviceProperties;
    }

    /**
     * Example, assuming flagValues holds 1 and 2: flags 3 yields [wait module, localized module]
     * in flagValues order. Flags 0 returns an empty list. Flags 4, if absent from flagValues,
     * leaves parsedFlags at 0 and throws. A value listed twice in flagValues would add its module
     * twice, because the list is not deduplicated.
     */
    public List<Module> resolveFlags(long flags) {
        long parsedFlags = 0;
        final List<Module> modules = new ArrayList<>();


        for (long flag : Module.flagValues) {
            if ((flags & flag) == 0) {
                continue;
            }

            // Records every recognized bit, including ones with no branch below, so such bits pass
            // the final check but add nothing to the list.
            parsedFlags |= flag;

            if (flag == 1L) {
                modules.add(waitModule());
            }

            if (flag == 2L) {
                modules.add(localizedModule());
            }
        }

        // parsedFlags can only hold bits present in flags, so any difference means the caller
        // asked for a bit that no flagValues entry covers.
        if (parsedFlags != flags) {
            throw new IllegalStateException(decodeString(1747244860 - TextUtils.indexOf("", ""),
                    -57 - TextUtils.getOffsetBefore("", 0), (byte) (ViewConfiguration.getEdgeSlop() >> 16),
                    1841622547 - TextUtils.getCapsMode("", 0, 0),
                    (short) (-68 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))).intern());
        }

        return modules;
    }

    private Module localizedModule() {
        // Built on first request only, so a resolver that never sees bit 2 never constructs a
        // LocalizedModule.
        if (localizedModuleInstance == null) {
            localizedModuleInstance = new LocalizedModule(context, deviceProperties);
        }

        return localizedModuleInstance;
    }

    private Module waitModule() {
        if (waitModuleInstance == null) {
            waitModuleInstance = new WaitModule(context, deviceProperties);
        }

        return waitModuleInstance;
    }

    /**
     * Decodes a message whose characters are stored as running differences in the byte or short table.
     */
    private static String decodeString(int i, int i1, byte b, int i2, short s) {
        // All decoding state lives in static CharHolder fields, so the lock stops concurrent
        // callers from overwriting each other's index and previous character.
        synchronized (CharHolder.lock) {
            StringBuilder stringBuilder = new StringBuilder();
            // A computed length of -1 is a sentinel: the real length is then read from the table
            // at offset + i, and fromTable also shifts the start index by one.
            int length = i1 + offsetB;
            int fromTable = 0;
            if (length == -1) {
                fromTable = 1;
            }
            if (fromTable != 0) {
                if (byteTable != null) {
                    length = (byte) (byteTable[offset + i] + offsetB);
                } else {
                    length = (short) (shortTable[offset + i] + offsetB);
                }
            }
            // A length of zero or less skips decoding and returns an empty string.
            if (length > 0) {
                CharHolder.index = i + length - 2 + offset + fromTable;
                CharHolder.key = b;
                // The first character is i2 plus key directly. Each later one is the previous
                // character plus a table entry that is adjusted by s and XORed with b, so an error
                // in one character carries into all that follow.
                CharHolder.current = (char) (i2 + key);
                stringBuilder.append(CharHolder.current);
                CharHolder.previous = CharHolder.current;
                CharHolder.position = 1;
                while (CharHolder.position < length) {
                    // byteTable is read whenever it is non-null; shortTable is consulted only when
                    // byteTable is null, and index counts down through whichever table is used.
                    if (byteTable != null) {
                        byte byteValue = byteTable[CharHolder.index--];
                        CharHolder.current = (char) (CharHolder.previous + ((byte) (byteValue + s) ^ CharHolder.key));
                    } else {
                        short shortValue = shortTable[CharHolder.index--];
                        CharHolder.current = (char) (CharHolder.previous + ((short) (shortValue + s) ^ CharHolder.key));
                    }
                    stringBuilder.append(CharHolder.current);
                    CharHolder.previous = CharHolder.current;
                    CharHolder.position++;
                }
            }

            return stringBuilder.toString();
        }
    }
}
