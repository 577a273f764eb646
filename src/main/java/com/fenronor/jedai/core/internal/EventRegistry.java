/*
 * Registration contract through which callbacks attach to events: LocationListener2 location
 * listeners, StepListener, SnapshotHandler, ActivityTransitionListener, PushCallback,
 * TimerListener and IntentHandler. Every method returns a boolean whose meaning is left to the
 * implementation. The location overloads can also take a long interval, a PriorityOrder and an
 * Android Handler. The same listener can be passed to register, update, request, replace,
 * unregister, remove, cancel or release.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import java.util.Set;

public interface EventRegistry {
    /**
     * Several verbs end a location subscription: remove, unregister, cancel and release. This
     * interface does not say how they differ, so read the implementation before using one in place
     * of another.
     */
    boolean remove(LocationListener2 listener);

    boolean register(LocationListener2 listener, PriorityOrder priorityOrder, Handler handler);

    boolean register(LocationListener2 listener, long interval, PriorityOrder priorityOrder);

    boolean register(LocationListener2 listener);

    boolean register(StepListener stepListener);

    boolean register(SnapshotHandler snapshotHandler);

    boolean register(ActivityTransitionListener visitListener);

    boolean register(PushCallback pushCallback);

    boolean remove(LocationListener2 listener, long interval, PriorityOrder priorityOrder);

    boolean update(LocationListener2 listener);

    boolean update(LocationListener2 listener, long interval);

    boolean update(LocationListener2 listener, long interval, PriorityOrder priorityOrder);

    boolean update(PushCallback pushCallback);

    boolean unregister(LocationListener2 listener);

    boolean unregister(LocationListener2 listener, long interval);

    boolean unregister(ActivityTransitionListener visitListener);

    boolean replace(LocationListener2 listener, long interval, PriorityOrder priorityOrder);

    boolean request(LocationListener2 listener);

    boolean request(LocationListener2 listener, long interval, PriorityOrder priorityOrder);

    boolean request(SnapshotHandler snapshotHandler);

    boolean request(TimerListener timerListener);

    boolean request(StepListener stepListener);

    boolean register(IntentHandler intentHandler);

    boolean register(IntentHandler intentHandler, Set<String> actions);

    boolean unregister(LocationListener2 listener, long interval, PriorityOrder priorityOrder);

    boolean unregister(StepListener stepListener);

    boolean update(StepListener stepListener);

    boolean update(TimerListener timerListener);

    boolean cancel(LocationListener2 listener);

    boolean release(LocationListener2 listener);
}
