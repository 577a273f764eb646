/*
 * Holds a Bluetooth device event with two integer codes, built on ExpiringEvent with the
 * BLUETOOTH_DEVICE event type and a long passed through to it. The accessors feed equals and
 * hashCode, which combine the parent's state with the device and both codes, so instances compare
 * by value. Most methods also step the shared static counters flowState and flowSeed, which stay
 * in 0 to 127 because each update takes a remainder by 128. toString builds its text from strings
 * produced by decode, which reads slices of the static cipherChars table under the shared
 * CipherIndex lock.
 */
package com.fenronor.jedai.core.internal;

import android.bluetooth.BluetoothDevice;

public final class DeviceExpiration extends ExpiringEvent {
    private final BluetoothDevice device;
    /**
     * Returned by getCode, not getId, and set from the constructor's last argument.
     */
    private final int id;
    /**
     * Returned by getId and set from the constructor's third argument.
     */
    private final int type;
    // Counters that only drive the opaque branches below.
    private static int flowState = 0;
    private static int flowSeed = 1;
    // Encoded character table read by decode().
    private static char[] cipherChars = {};

    /**
     * Returns the stored device unchanged; the arithmetic around it only updates flowState, e.g.
     * with flowSeed 1 it sets flowState to (1 + 63) % 128 = 64.
     */
    public final BluetoothDevice getDevice() {
        int i = 2 % 2;
        int i2 = flowSeed;
        int i3 = i2 + 63;
        flowState = i3 % 128;
        int i4 = i3 % 2;
        BluetoothDevice bluetoothDevice = this.device;
        int i5 = i2 + 13;
        flowState = i5 % 128;
        int i6 = i5 % 2;
        return bluetoothDevice;
    }

    /**
     * Returns the type field after updating flowState and flowSeed from the counters.
     */
    public final int getId() {
        int i = 2 % 2;
        int i2 = flowSeed + 31;
        int i3 = flowState = i2 % 128;
        int i4 = i2 % 2;
        int i5 = this.type;
        int i6 = i3 + 35;
        flowSeed = i6 % 128;
        if (i6 % 2 != 0) {
            return i5;
        }
        ((DeviceExpiration) null).superHashCode();
        throw null;
    }

    /**
     * Returns the id field after updating the counters.
     */
    public final int getCode() {
        int i = 2 % 2;
        int i2 = flowSeed + 53;
        int i3 = i2 % 128;
        flowState = i3;
        if (i2 % 2 == 0) {
            int i4 = this.id;
            int i5 = i3 + 13;
            flowSeed = i5 % 128;
            int i6 = i5 % 2;
            return i4;
        }
        ((DeviceExpiration) null).superHashCode();
        throw null;
    }

    /**
     * The long goes to ExpiringEvent together with EventType.BLUETOOTH_DEVICE; the device may be
     * null, which equals and hashCode both handle.
     */
    public DeviceExpiration(long j, BluetoothDevice bluetoothDevice, int i, int i2) {
        super(EventType.BLUETOOTH_DEVICE, j);
        this.device = bluetoothDevice;
        this.type = i;
        this.id = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        int i = 2 % 2;
        if (this == obj) {
            int i2 = flowSeed + 19;
            flowState = i2 % 128;
            int i3 = i2 % 2;
            return true;
        }
        // Checking super.equals means two events with the same device and codes still differ when
        // their inherited ExpiringEvent state differs, and the exact class check rejects any other
        // ExpiringEvent type.
        if (obj == null || getClass() != obj.getClass() || !super.equals(obj)) {
            return false;
        }
        DeviceExpiration deviceExpiration = (DeviceExpiration) obj;
        if (getId() != deviceExpiration.getId()) {
            int i4 = flowState + 87;
            flowSeed = i4 % 128;
            int i5 = i4 % 2;
            return false;
        }
        if (getCode() != deviceExpiration.getCode()) {
            return false;
        }
        // A null device equals only another null device.
        if (getDevice() != null) {
            int i6 = flowSeed + 71;
            flowState = i6 % 128;
            int i7 = i6 % 2;
            return getDevice().equals(deviceExpiration.getDevice());
        }
        return deviceExpiration.getDevice() == null;
    }

    @Override
    public final int hashCode() {
        int i = 2 % 2;
        // Combines parent hash, device hash (0 when null), getId and getCode in a multiply-by-31
        // chain over the same fields equals compares; e.g. parent 1, null device, getId 2 and
        // getCode 3 give ((31*1 + 0)*31 + 2)*31 + 3 = 29856, and the final XOR with 0 leaves it
        // unchanged.
        int hashCode = super.hashCode() * 31;
        int i2 = 0;
        if (getDevice() != null) {
            int i3 = flowState + 59;
            flowSeed = i3 % 128;
            if (i3 % 2 == 0) {
                getDevice().hashCode();
                ((DeviceExpiration) null).superHashCode();
                throw null;
            }
            i2 = getDevice().hashCode();
        } else {
            int i4 = flowSeed + 21;
            flowState = i4 % 128;
            int i5 = i4 % 2;
        }
        return (((((hashCode + i2) * 31) + getId()) * 31) + getCode()) ^ 0;
    }

    @Override
    public final String toString() {
        int i = 2 % 2;
        // Joins decoded labels with the device, type and id fields and closes with a brace; intern
        // returns the pooled copy of each decoded label.
        String str = decode("", false, new int[]{}).intern() + this.device + decode("", true, new int[]{}).intern() + this.type + decode("", true, new int[]{}).intern() + this.id + '}';
        int i2 = flowSeed + 21;
        flowState = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    // Decodes a slice of cipherChars: iArr holds offset, length, shift and rotation.
    private static String decode(String str, boolean z, int[] iArr) {
        try {
            byte[] bArr = str != null ? str.getBytes("") : null;
            String result;
            // Every decode call uses the static CipherIndex.index as its loop counter, so the
            // whole transformation runs under CipherIndex.lock to keep concurrent callers from
            // moving each other's index.
            synchronized (CipherIndex.lock) {
                // iArr[0] is the start offset in cipherChars, iArr[1] the length, iArr[2] the
                // amount subtracted from each char and iArr[3] the left rotation.
                int i = iArr[0];
                int i2 = iArr[1];
                int i3 = iArr[2];
                int i4 = iArr[3];
                char[] cArr = new char[i2];
                System.arraycopy(cipherChars, i, cArr, 0, i2);
                // When bytes are given, each output char is twice the table char, plus 1 when its
                // byte is 1, minus the previous output char, so every step depends on the one
                // before; e.g. table chars 5 then 7 with bytes 1 and 0 give 11, then 14 - 11 = 3.
                if (bArr != null) {
                    char[] cArr2 = new char[i2];
                    CipherIndex.index = 0;
                    char c = '\0';
                    while (CipherIndex.index < i2) {
                        if (bArr[CipherIndex.index] == 1) {
                            cArr2[CipherIndex.index] = (char) ((cArr[CipherIndex.index] << 1) + 1 - c);
                        } else {
                            cArr2[CipherIndex.index] = (char) ((cArr[CipherIndex.index] << 1) - c);
                        }
                        c = cArr2[CipherIndex.index];
                        CipherIndex.index++;
                    }
                    cArr = cArr2;
                }
                // Rotates left by i4, moving the first i4 chars to the end, so abcde with i4 = 2
                // becomes cdeab.
                if (i4 > 0) {
                    char[] cArr2 = new char[i2];
                    System.arraycopy(cArr, 0, cArr2, 0, i2);
                    int i5 = i2 - i4;
                    System.arraycopy(cArr2, 0, cArr, i5, i4);
                    System.arraycopy(cArr2, i4, cArr, 0, i5);
                }
                // z reverses the char order after the rotation.
                if (z) {
                    char[] cArr3 = new char[i2];
                    CipherIndex.index = 0;
                    while (CipherIndex.index < i2) {
                        cArr3[CipherIndex.index] = cArr[i2 - CipherIndex.index - 1];
                        CipherIndex.index++;
                    }
                    cArr = cArr3;
                }
                // The subtraction runs last, so it applies to the rotated and reversed text.
                if (i3 > 0) {
                    CipherIndex.index = 0;
                    while (CipherIndex.index < i2) {
                        cArr[CipherIndex.index] = (char) (cArr[CipherIndex.index] - iArr[2]);
                        CipherIndex.index++;
                    }
                }
                result = new String(cArr);
            }
            return result;
        } catch (Throwable throwable) {
            // Passes any failure to the caller unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so a checked exception passes
        // through as it is, and the RuntimeException return type lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }

    /**
     * Gives access to ExpiringEvent's hashCode, bypassing the override in this class.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
