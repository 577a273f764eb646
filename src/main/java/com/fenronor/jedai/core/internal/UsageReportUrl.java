package com.fenronor.jedai.core.internal;

public interface UsageReportUrl {
  void register(TimerListener listener);
  
  void unregister(TimerListener listener);
}
