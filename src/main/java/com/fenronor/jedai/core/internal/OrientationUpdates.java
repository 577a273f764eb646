package com.fenronor.jedai.core.internal;

public interface OrientationUpdates {
    String format(String text);

    String describe(DeviceMismatch deviceMismatch);
}
