/*
 * Deprecated callback that applies a string value using an Android Context.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

@Deprecated
public interface PlaceDetectorConfigs {

  void configure(String value, Context context);
}
