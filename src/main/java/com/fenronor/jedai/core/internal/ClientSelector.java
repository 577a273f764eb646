/*
 * Builds a new client object for a string key, using collaborators injected once into the
 * constructor. resolve first switches on the key's hash code and confirms the match with equals
 * against a string from the private decode routine, which gives an index from 0 to 5. A second
 * switch turns that index into one of six client types. An unmatched key gets index -1 and falls
 * to the default branch. decode keeps its loop state in static fields of FlagHolderH, so every run
 * holds that class's lock.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Every client that resolve returns is a new instance, and nothing is cached between calls, so two
 * calls with the same key give two separate objects.
 */
public final class ClientSelector implements ClientResolver {

    private final AlwaysShowSettings alwaysShow;
    private final ExtendedMetricRegistry metric;
    private final DataSource data;
    private final AttributionTagSource attributionTag;
    private final CanceledListenerRegistry canceledListener;
    private final Handler mainHandler;

    /**
     * The handler is the binding qualified as "main"; of all the clients built here, only
     * HandlerClient receives it.
     */
    @Inject
    ClientSelector(AlwaysShowSettings alwaysShow, ExtendedMetricRegistry metric, DataSource data, AttributionTagSource attributionTag, CanceledListenerRegistry canceledListener, @Named("main") Handler mainHandler) {
        this.alwaysShow = alwaysShow;
        this.metric = metric;
        this.data = data;
        this.attributionTag = attributionTag;
        this.canceledListener = canceledListener;
        this.mainHandler = mainHandler;
    }

    @Override
    public final BaseClient resolve(String str) {
        int i = 2 % 2;
        // A null key returns null before str.hashCode() runs, which would otherwise throw
        // NullPointerException.
        if (str == null) {
            return null;
        }
        int index;
        // The hash switch narrows the key to at most one candidate, and the equals check inside
        // each case guards against collisions: a different string with the same hash gets -1 and
        // reaches the default branch.
        switch (str.hashCode()) {
            case -1859049732:
                // intern returns the pooled copy of the decoded string, but equals still compares
                // characters, so pooling does not change which keys match.
                if (str.equals(decode(10 - (ViewConfiguration.getTouchSlop() >> 8), (byte) (Drawable.resolveOpacity(0, 0) + 113), "").intern())) {
                    index = 1;
                } else {
                    index = -1;
                }
                break;
            case -1723775574: {
                // Some cases fold a long to its sign (-1, 0 or 1) before adding it into the length
                // or shift passed to decode.
                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                if (str.equals(decode((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 21, (byte) ((ViewConfiguration.getTouchSlop() >> 8) + 25), "").intern())) {
                    index = 3;
                } else {
                    index = -1;
                }
                break;
            }
            case -649755003: {
                int length = (KeyEvent.getMaxKeyCode() >> 16) + 12;
                long nanos = SystemClock.elapsedRealtimeNanos();
                if (str.equals(decode(length, (byte) ((nanos < 0L ? -1 : nanos == 0L ? 0 : 1) + 23), "").intern())) {
                    index = 2;
                } else {
                    index = -1;
                }
                break;
            }
            case -154884861:
                if (str.equals(decode(Color.green(0) + 13, (byte) (ImageFormat.getBitsPerPixel(0) + 81), "").intern())) {
                    // This sets nextIndex to (counter + 75) mod 128; with counter at its starting
                    // value of 1 that gives 76.
                    int i2 = counter + 75;
                    nextIndex = i2 % 128;
                    int i3 = i2 % 2;
                    index = 0;
                } else {
                    index = -1;
                }
                break;
            case 419694896:
                if (str.equals(decode(14 - KeyEvent.normalizeMetaState(0), (byte) (93 - (ViewConfiguration.getScrollBarSize() >> 8)), "").intern())) {
                    index = 5;
                } else {
                    index = -1;
                }
                break;
            case 759104649: {
                long elapsed = SystemClock.elapsedRealtime();
                if (str.equals(decode(16 - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1), (byte) ((android.os.Process.myPid() >> 22) + 4), "").intern())) {
                    int i2 = counter + 85;
                    nextIndex = i2 % 128;
                    int i3 = i2 % 2;
                    index = 4;
                } else {
                    index = -1;
                }
                break;
            }
            default:
                index = -1;
                break;
        }
        // Each index passes only the dependencies its client needs; indices 4 and 5 share the same
        // canceledListener registry.
        switch (index) {
            case 0:
                return new HandlerClient(this.alwaysShow, this.mainHandler);
            case 1:
                return new SettingsClient(this.alwaysShow);
            case 2:
                return new MetricClient(this.metric);
            case 3:
                return new HistoricalReportDataCollector(this.data);
            case 4:
                return new OnSuccessListener(this.canceledListener);
            case 5: {
                TaskClient task = new TaskClient(this.canceledListener);
                // This sets counter from nextIndex, e.g. nextIndex 0 gives counter 85.
                int i2 = nextIndex + 85;
                counter = i2 % 128;
                int i3 = i2 % 2;
                return task;
            }
            default: {
                // With counter at 1, nextIndex becomes 104, which is even, so the branch returns
                // null; the other path is taken only when the updated value is odd.
                int i2 = counter + 103;
                nextIndex = i2 % 128;
                if (i2 % 2 != 0) {
                    ((ClientSelector) null).superHashCode();
                    throw null;
                }
                return null;
            }
        }
    }

    /**
     * This is static state shared by every instance and call; each update takes a non-negative sum
     * mod 128, so both values stay in 0..127.
     */
    private static int counter = 1;
    private static int nextIndex = 0;

    /**
     * base is the width of the square grid that decode lays over xorKeys, and a grid cell maps to
     * the table position row * base + column.
     */
    private static char base = (char) 6;
    private static char[] xorKeys = new char[]{};

    // Decodes pairs of chars through the substitution table (a grid of width "base"), then XORs every char.
    private static String decode(int length, byte shift, String encoded) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        String result;
        // The index, pair chars and row/column values live in static FlagHolderH fields, so
        // without the lock two concurrent decodes would overwrite each other's positions.
        synchronized (FlagHolderH.lock) {
            char[] table = ClientSelector.xorKeys;
            char width = ClientSelector.base;
            char[] output = new char[length];
            int pairEnd;
            // For an odd length the last char is decoded alone, by subtracting shift, and pairEnd
            // leaves it out of the pair loop; e.g. length 13 gives pairEnd 12, and output[12] =
            // input[12] - shift.
            if (length % 2 != 0) {
                pairEnd = length - 1;
                output[pairEnd] = (char) (input[pairEnd] - shift);
            } else {
                pairEnd = length;
            }
            if (pairEnd > 1) {
                FlagHolderH.index = 0;
                while (FlagHolderH.index < pairEnd) {
                    FlagHolderH.first = input[FlagHolderH.index];
                    FlagHolderH.second = input[FlagHolderH.index + 1];
                    // Two identical chars skip the table lookup and are only shifted down.
                    if (FlagHolderH.first == FlagHolderH.second) {
                        output[FlagHolderH.index] = (char) (FlagHolderH.first - shift);
                        output[FlagHolderH.index + 1] = (char) (FlagHolderH.second - shift);
                    } else {
                        // Each char splits into row = value / width and column = value % width;
                        // with width 6, the value 20 gives row 3, column 2.
                        FlagHolderH.firstRow = FlagHolderH.first / width;
                        FlagHolderH.firstColumn = FlagHolderH.first % width;
                        FlagHolderH.secondRow = FlagHolderH.second / width;
                        FlagHolderH.secondColumn = FlagHolderH.second % width;
                        // When the columns match, both chars move up one row with wrap-around,
                        // since (row + width - 1) % width turns row 0 into row 5 for width 6.
                        if (FlagHolderH.firstColumn == FlagHolderH.secondColumn) {
                            FlagHolderH.firstRow = (FlagHolderH.firstRow + width - 1) % width;
                            FlagHolderH.secondRow = (FlagHolderH.secondRow + width - 1) % width;
                            int firstPosition = FlagHolderH.firstRow * width + FlagHolderH.firstColumn;
                            int secondPosition = FlagHolderH.secondRow * width + FlagHolderH.secondColumn;
                            output[FlagHolderH.index] = table[firstPosition];
                            output[FlagHolderH.index + 1] = table[secondPosition];
                        } else if (FlagHolderH.firstRow == FlagHolderH.secondRow) {
                            // When the rows match, both chars move left one column with the same
                            // wrap-around.
                            FlagHolderH.firstColumn = (FlagHolderH.firstColumn + width - 1) % width;
                            FlagHolderH.secondColumn = (FlagHolderH.secondColumn + width - 1) % width;
                            int firstPosition = FlagHolderH.firstRow * width + FlagHolderH.firstColumn;
                            int secondPosition = FlagHolderH.secondRow * width + FlagHolderH.secondColumn;
                            output[FlagHolderH.index] = table[firstPosition];
                            output[FlagHolderH.index + 1] = table[secondPosition];
                        } else {
                            // Otherwise the columns are swapped: with width 6, (row 1, col 4) and
                            // (row 3, col 0) read table positions 1*6+0=6 and 3*6+4=22.
                            int firstPosition = FlagHolderH.firstRow * width + FlagHolderH.secondColumn;
                            int secondPosition = FlagHolderH.secondRow * width + FlagHolderH.firstColumn;
                            output[FlagHolderH.index] = table[firstPosition];
                            output[FlagHolderH.index + 1] = table[secondPosition];
                        }
                    }
                    FlagHolderH.index += 2;
                }
            }
            // The mask is applied to every output char, both the odd tail and the pair results.
            for (int i = 0; i < length; i++) {
                output[i] ^= 0x359a;
            }
            result = new String(output);
        }
        return result;
    }

    /**
     * The class extends only Object, so this returns Object's identity hash code; resolve's
     * default branch is its only caller.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
