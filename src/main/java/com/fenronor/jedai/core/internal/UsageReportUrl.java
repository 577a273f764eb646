/*
 * Lets TimerListener instances be added with register and removed with unregister.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.timer.TimerListener;

public interface UsageReportUrl {
  void register(TimerListener listener);
  
  void unregister(TimerListener listener);
}
