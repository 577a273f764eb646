/*
 * Contract for a component that reports its set of capabilities, whether it is enabled, and the
 * notification channels it uses.
 */
package com.fenronor.jedai.core.internal;

import android.app.NotificationChannel;

import com.fenronor.jedai.common.JedAICapability;

import java.util.List;
import java.util.Set;

public interface CapabilitySource {
  Set<JedAICapability> getCapabilities();
  boolean isEnabled();
  List<NotificationChannel> getNotificationChannels();
}
