/*
 * Receives activity transition events and turns the transition type into an enter flag. It passes
 * the activity, the flag and the elapsed-realtime nanos to the owning handler's device state
 * checker, logs them, and then posts the unchanged event to every registered receiver. The decode
 * helper builds the log format string while holding XorCipherState's lock, because its loop
 * counters are static fields shared by all callers.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.activity.ActivityEvent;
import com.google.android.gms.location.ActivityTransitionEvent;

final class ActivityTransitionDispatcher implements TransitionListener {
    private static long decodeKey = 1407622490141325508L;
    private ActivityTransitionHandler3 outer;

    ActivityTransitionDispatcher(ActivityTransitionHandler3 outer2) {
        this.outer = outer2;
    }

    @Override
    public final void onTransitionEvent(ActivityTransitionEvent event) {
        boolean enter;
        int activity = event.getActivityType();
        // Transition type 0 counts as entering; any other value, for example 1, gives enter =
        // false.
        if (event.getTransitionType() == 0) {
            enter = true;
        } else {
            enter = false;
        }
        long timeNanos = event.getElapsedRealTimeNanos();
        // The state checker is updated before any receiver is notified, so it sees each transition
        // even when the receiver list is empty.
        this.outer.deviceStateChecker.onTransition(activity, enter, timeNanos);
        ActivityTransitionHandler3.logger.fine(decode("", android.os.Process.getGidForName("") + 1).intern(),
                ActivityEvent.activityToString(ActivityTypeMapper.toActivityType(activity)), Boolean.valueOf(enter),
                Long.valueOf(timeNanos));
        for (ListenerRegistration registration : this.outer.receivers) {
            // Delivery is queued on each registration's own handler instead of being called
            // inline, so listeners run later on whatever thread that handler serves.
            registration.handler.post(new ActivityTransitionRunnable(registration, event));
        }
    }

    // XOR-decodes an encoded string constant; the first four chars of the buffer act as the key prefix.
    private static String decode(String encoded, int offset) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        String result;
        // The lock covers the whole loop because index and position live in static fields that
        // another decode call would overwrite.
        synchronized (XorCipherState.lock) {
            char[] chars = XorCipherState.prepare(decodeKey, source, offset);
            XorCipherState.index = 4;
            while (XorCipherState.index < chars.length) {
                XorCipherState.position = XorCipherState.index - 4;
                // Each char from index 4 on is XORed with one of the first four chars (index mod
                // 4) and with position times decodeKey, truncated to 16 bits.
                chars[XorCipherState.index] = (char) (int) (chars[XorCipherState.index] ^ chars[XorCipherState.index % 4]
                        ^ XorCipherState.position * decodeKey);
                XorCipherState.index++;
            }
            // The first four chars only feed the key and are left out of the returned string.
            result = new String(chars, 4, chars.length - 4);
        }
        return result;
    }
}
