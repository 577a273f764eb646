/*
 * Declares the dispatcher contract for application, session, time and activity events. It has
 * overloads to clear, dispatch, handle, record and register events and listeners, distinguished by
 * argument types such as Location, timestamps and freeze ids. No behaviour is defined here, so
 * ordering, threading and storage are left to implementations.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.ApplicationEvent;
import com.fenronor.jedai.common.ApplicationEventListener;
import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.session.AppSessionEvent;
import com.fenronor.jedai.common.session.AppSessionEventListener;

public interface EventDispatcher
{

  void clear();

  void clear(ApplicationEvent event);

  void clear(JedAIEventListener listener, EventConfig config);

  /**
   * freezeId is a long here but an int in record, so callers passing the same id to both must
   * convert it.
   */
  void dispatch(long freezeId, Activity activity, Location location);

  void dispatch(JedAIEventListener jedAIEventListener);

  void dispatch(AppSessionEvent event);

  void dispatch(AppSessionEventListener eventListener);

  void dispatch(TimeEvent timeEventListener);

  void handle(int applicationEvent, long time, Location location);

  void handle(ApplicationEventListener eventListener);

  void handle(MicrosegmentFile microsegmentFile, Location first, String tag, boolean setLocationIndex);

  void record(int sessionType, int state, Location location, long timestamp, int freezeId);

  void record(String log);

  void register();

  void register(int eventType, int appState, Location location, long timestamp);

  void register(long viewId, int componentType, long id, Location location);

  void register(ApplicationEventListener eventListener);

  void register(AppSessionEventListener eventListener);

  void register(TimeEvent timeEventListener);
}
