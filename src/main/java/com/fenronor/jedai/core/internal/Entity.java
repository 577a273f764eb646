package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewConfiguration;

import com.fenronor.jedai.common.poi.PersonalPoiManager;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public final class Entity {
    private static int flowIndex;
    private static int flowState = 1;
    private static char[] alphabet = {};
    private static char gridSize = '\u0005';
    public final String version;
    public final PersonalPoiManager poiManager;
    public final Provider<Session> sessionProvider;
    public final com.fenronor.jedai.core.network.INetworkFactory networkFactory;

    @Inject
    public Entity(Context context, PersonalPoiManager poiManager, Provider<Session> sessionProvider,
            com.fenronor.jedai.core.network.INetworkFactory networkFactory) {
        // cache directory followed by two decoded suffixes
        version = new StringBuilder().append(context.getCacheDir())
                .append(decode((byte) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 1),
                1 - View.MeasureSpec.getSize(0), "").intern())
                .append(decode((byte) (48 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
                25 - View.getDefaultSize(0, 0),
                "")
                .intern()).toString();
        this.poiManager = poiManager;
        this.sessionProvider = sessionProvider;
        this.networkFactory = networkFactory;
    }

    // Decodes an obfuscated string by substituting character pairs through a character grid.
    public static String decode(byte offset, int length, String encoded) {
        Object value = encoded;
        int state = Entity.flowState;
        int step = state + 71;
        flowIndex = step % 128;
        int parity = step % 2;
        if (encoded != null) {
            state += 125;
            flowIndex = state % 128;
            if (state % 2 != 0) {
                value = encoded.toCharArray();
                try {
                    ((Entity) null).superHashCode();
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                value = encoded.toCharArray();
            }
        }
        char[] chars = (char[]) value;
        char[] table = Entity.alphabet;
        char size = Entity.gridSize;
        char[] result = new char[length];
        if (length % 2 != 0) {
            length--;
            result[length] = (char) (chars[length] - offset);
            int oddStep = Entity.flowState + 111;
            flowIndex = oddStep % 128;
            int oddParity = oddStep % 2;
        }
        if (length > 1) {
            int pairStep = flowIndex + 101;
            Entity.flowState = pairStep % 128;
            int pairParity = pairStep % 2;
            for (int pos = 0; (pos < length ? 0 : 1) != 1; pos += 2) {
                int loopStep = Entity.flowState + 89;
                flowIndex = loopStep % 128;
                char first;
                char second;
                if ((loopStep % 2 != 0 ? 85 : 30) != 30) {
                    first = chars[pos];
                    second = chars[pos - 1];
                    if (first == second) {
                        result[pos] = (char) (first - offset);
                        result[pos + 1] = (char) (second - offset);
                        continue;
                    }
                } else {
                    first = chars[pos];
                    second = chars[pos + 1];
                    if (first == second) {
                        result[pos] = (char) (first - offset);
                        result[pos + 1] = (char) (second - offset);
                        continue;
                    }
                }
                int column1 = CharGrid.columnOf(first, size);
                int row1 = CharGrid.rowOf(first, size);
                int column2 = CharGrid.columnOf(second, size);
                int row2 = CharGrid.rowOf(second, size);
                if (row1 == row2) {
                    int shifted1 = CharGrid.advance(column1, size);
                    int shifted2 = CharGrid.advance(column2, size);
                    int index1 = CharGrid.cellIndex(shifted1, row1, size);
                    int index2 = CharGrid.cellIndex(shifted2, row2, size);
                    result[pos] = table[index1];
                    result[pos + 1] = table[index2];
                } else if ((column1 == column2 ? 0 : 1) != 0) {
                    int index1 = CharGrid.cellIndex(column1, row2, size);
                    int index2 = CharGrid.cellIndex(column2, row1, size);
                    result[pos] = table[index1];
                    result[pos + 1] = table[index2];
                } else {
                    int shifted1 = CharGrid.advance(row1, size);
                    int shifted2 = CharGrid.advance(row2, size);
                    int index1 = CharGrid.cellIndex(column1, shifted1, size);
                    int index2 = CharGrid.cellIndex(column2, shifted2, size);
                    result[pos] = table[index1];
                    result[pos + 1] = table[index2];
                }
            }
        }
        return new String(result);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
