/*
 * Single no-argument callback method, onBestMoment, for implementers to handle.
 */
package com.fenronor.jedai.extension;

public interface BestMomentCallback {

    void onBestMoment();
}
