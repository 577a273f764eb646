/*
 * Single-method contract for consuming an Android Intent.
 */
package com.fenronor.jedai.core.internal;

import android.content.Intent;

public interface PushNotificationHandler {

  void handle(Intent extras);
}
