package com.fenronor.jedai.core.internal;

import android.os.Looper;

/**
 * Holds the looper of the SDK's handler thread, set by JedAIApiWrapperThreadSafe when it starts.
 */
public final class LooperHolder {

    public static Looper looper;
}
