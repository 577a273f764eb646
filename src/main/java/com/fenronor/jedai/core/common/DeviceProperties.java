package com.fenronor.jedai.core.common;

import android.content.Context;

/**
 * What the SDK reads about the device and the host app: build and app identity for report
 * metadata and request headers, countries, permissions, and whether activity recognition and the
 * fused location provider can be used. AndroidDeviceProperties reads it from the platform.
 */
public interface DeviceProperties {

    String readManufacturer();

    String readSerial(Context context);

    String readModel(Context context);

    String readOsName();

    int readBuild();

    long readVersionCode();

    String readVersionName();

    String getDeviceValue(Context context);

    String getManifestValue();

    String getCountryCode(Context context);

    String getNetCountry(Context context);

    String getSimCountry(Context context);

    boolean hasPermission(Context context, String permission);

    boolean hasMotionPermission(Context context);

    boolean isMotionSupported(Context context);

    boolean isSupported(Context context);

    boolean isAllowed(Context context);

    boolean isEnabled(Context context);

    boolean isFusedLocationAvailable(Context context);

    boolean isAppInForeground();
}
