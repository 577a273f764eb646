/*
 * Callback that receives an Intent to process; implementations define the handling.
 */
package com.fenronor.jedai.core.internal;

import android.content.Intent;

public interface ListenerKey {
  void handleIntent(Intent intent);
}
