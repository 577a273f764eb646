package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Process;
import android.text.AndroidCharacter;
import android.view.View;
import android.view.ViewConfiguration;

import com.fenronor.jedai.core.common.DataModel;

public final class RecordModel implements DataModel {

    private String firstValue;
    private String secondValue;
    private String thirdValue;
    // Counters stepped by the opaque branches in each method
    private static int counterB = 0;
    private static int counterA = 1;

    public RecordModel() {
    }

    public RecordModel(String firstValue, String secondValue, String thirdValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    public final String getSecondValue() {
int g = 2 % 2;
        int counter = counterA;
        int j = counter + 65;
        counterB = j % 128;
if (j % 2 != 0) {
            throw null;
        }
        String str = secondValue;
        counter += 125;
        counterB = counter % 128;
        int parity = counter % 2;
        return str;
    }
@Override
    public final void restore(Cursor cursor) {
        int i = 2;
int g = 2 % i;
        int j4 = counterB + 51;
        counterA = j4 % 128;
        if (j4 % i == 0) {
this.firstValue = cursor.getString(0);
            this.secondValue = cursor.getString(0);
i = 4;
        } else {
            this.firstValue = cursor.getString(0);
            this.secondValue = cursor.getString(1);
        }
        this.thirdValue = cursor.getString(i);
    }
@Override
    public final ContentValues toContentValues() {
        ContentValues contentValues;
        int g = 2 % 2;
        ContentValues contentValues2 = new ContentValues();
        contentValues2.put(decode(7 + (Process.getThreadPriority(0) + 20 >> 6), (byte) (97 + View.resolveSize(0, 0)), "").intern(), this.firstValue);
        contentValues2.put(decode(55 - AndroidCharacter.getMirror('0'), (byte) (23 - View.resolveSizeAndState(0, 0, 0)), "").intern(), this.secondValue);
        String intern = decode(10 - (ViewConfiguration.getEdgeSlop() >> 16), (byte) (View.combineMeasuredStates(0, 0) + 121), "").intern();
        contentValues = contentValues2;
        contentValues.put(intern, this.thirdValue);
        int j2 = counterB + 119;
        counterA = j2 % 128;
        if (j2 % 2 == 0) {
            int i = 6 / 0;
        }
        return contentValues;
    }
@Override
    public final boolean equals(Object obj) {
        int i = 2;
        int g = 2 % i;
if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
RecordModel recordModel = (RecordModel) obj;
            String str = this.firstValue;
            if (str != null ? !str.equals(recordModel.firstValue) : recordModel.firstValue != null) {
                return false;
            }
            String str2 = this.secondValue;
            if (str2 != null) {
                int j = counterB + 29;
                counterA = j % 128;
                int p = j % 2;
            if (!str2.equals(recordModel.secondValue)) {
                    int j2 = counterB + 19;
                    counterA = j2 % 128;
                    int p2 = j2 % i;
                    return false;
                }
            } else if (recordModel.secondValue != null) {
                return false;
            }
            String str3 = this.thirdValue;
            if (str3 != null) {
                int j3 = counterA + 115;
                counterB = j3 % 128;
int p3 = j3 % i;
                boolean equals = this.thirdValue.equals(recordModel.thirdValue);
                return equals;
            } else if (recordModel.thirdValue != null) {
                return false;
            } else {
                int j4 = counterB + 61;
                counterA = j4 % 128;
                int p4 = j4 % i;
                return true;
            }
        }
        int j5 = counterA + 1;
counterB = j5 % 128;
        int p5 = j5 % 2;
        return false;
    }
@Override
    public final int hashCode() {
        int g = 2 % 2;
        String str = this.firstValue;
        int i = 0;
        int hashCode = ((str != null ? str.hashCode() : 0) * 31) + (this.secondValue != null ? this.secondValue.hashCode() : 0);
        int i2 = hashCode * 31;
        String str2 = this.thirdValue;
        if (str2 != null) {
            int j = counterA + 21;
            counterB = j % 128;
            int i3 = j % 2;
            i = this.thirdValue.hashCode();
            int j2 = counterA + 35;
            counterB = j2 % 128;
            int i4 = j2 % 2;
        }
        return i2 + i;
    }
private static char[] table = {};
    private static char base = '\u0004';
// Decodes a key: character pairs are substituted through a square table, then every char is XORed
private static String decode(int n, byte b, String opt) {
char[] value;


        char baseC;
        if (opt != null) {
            value = opt.toCharArray();
        } else {
            value = null;
        }
char[] result;

        synchronized (FlagHolderH.lock) {
            result = table;
            baseC = base;
            char[] out = new char[n];

            int index = 0;
            if (n % 2 != 0) {
                out[n-1] = (char) (value[n-1] - b);
                index = n - 1;
            } else {
                index = n;
            }

            if (index > 1) {
                FlagHolderH.index = 0;
                while (FlagHolderH.index < index) {
FlagHolderH.firstChar = value[FlagHolderH.index];
                    FlagHolderH.secondChar = value[FlagHolderH.index + 1];
                    if (FlagHolderH.firstChar == FlagHolderH.secondChar) {
                        // Equal pairs are only shifted
                        out[FlagHolderH.index] = (char) (FlagHolderH.firstChar - b);
                        out[FlagHolderH.index + 1] = (char) (FlagHolderH.secondChar - b);
                    } else {
                        FlagHolderH.firstRow = FlagHolderH.firstChar / baseC;
                        FlagHolderH.firstColumn = FlagHolderH.firstChar % baseC;
                        FlagHolderH.secondRow = FlagHolderH.secondChar / baseC;
                        FlagHolderH.secondColumn = FlagHolderH.secondChar % baseC;
                        if (FlagHolderH.firstColumn == FlagHolderH.secondColumn) {
                            FlagHolderH.firstRow = (FlagHolderH.firstRow + baseC - 1) % baseC;
                            FlagHolderH.secondRow = (FlagHolderH.secondRow + baseC - 1) % baseC;
                            int componentIndex1 = (baseC * FlagHolderH.firstRow) + FlagHolderH.firstColumn;
                            int componentIndex2 = (baseC * FlagHolderH.secondRow) + FlagHolderH.secondColumn;
                            out[FlagHolderH.index] = result[componentIndex1];
                            out[FlagHolderH.index + 1] = result[componentIndex2];
                        } else if (FlagHolderH.firstRow == FlagHolderH.secondRow) {
                            FlagHolderH.firstColumn = (FlagHolderH.firstColumn + baseC - 1) % baseC;
                            FlagHolderH.secondColumn = (FlagHolderH.secondColumn + baseC - 1) % baseC;
                            int componentIndex1 = (baseC * FlagHolderH.firstRow) + FlagHolderH.firstColumn;
                            int componentIndex2 = (baseC * FlagHolderH.secondRow) + FlagHolderH.secondColumn;
                            out[FlagHolderH.index] = result[componentIndex1];
                            out[FlagHolderH.index + 1] = result[componentIndex2];
                        } else {
                            int componentIndex1 = (FlagHolderH.firstRow * baseC) + FlagHolderH.secondColumn;
                            int componentIndex2 = (FlagHolderH.secondRow * baseC) + FlagHolderH.firstColumn;
                            out[FlagHolderH.index] = result[componentIndex1];
                            out[FlagHolderH.index + 1] = result[componentIndex2];
                        }
                    }
                    FlagHolderH.index += 2;
                }
            }
            for (int i = 0; i < n; i++) {
                out[i] ^= 13722;
            }
            return new String(out);
        }
    }
}
