/*
 * Listens on the EventBus for type 1 events and, when the referenced visit has lasted at least two
 * hours, asks the PointSelector for a list of RemovedPlace over a time window and feeds it to the
 * ActivityHandler. start() subscribes the listener and stop() unsubscribes it. split() runs the
 * same pipeline for an explicit window after calling activityHandler.prepare. Both paths end in
 * splitVisits, which selects, handles the removed places and records one stats entry when any were
 * removed.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.location.Location;
import android.view.KeyEvent;

import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.visit.Visit;
import com.fenronor.jedai.common.visit.VisitEvent;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VisitSplitter implements Tracker {

    // Counters driving the opaque branch checks below.
    private static int seq;
    private static int nextSeq;
    private static char keyA, keyB, keyC, keyD;
    private static final JedAILogger logger;
    private final PointSelector selector;
    private final ActivityHandler activityHandler;
    private final StatsMetricProperty stats;

    private final JedAIEventListener listener;
    private final EventBus eventBus;
    /**
     * The listener reads this field through the captured self reference at event time, by which
     * point the constructor has assigned it.
     */
    final VisitStore visitStore;

    @Inject
    public VisitSplitter(EventBus eventBus, VisitStore visitStore, PointSelector selector, ActivityHandler activityHandler, ConfigHolder config, StatsMetricProperty stats) {
        // The listener is built before the fields are assigned, but it only dereferences
        // self.visitStore when an event arrives, and that needs start() to subscribe it after
        // construction.
        final VisitSplitter self = this;
        this.listener = new JedAIEventListener() {
            @Override
            public void onEvent(JedAIEvent event) {
                if (event != null) {
                    // Type 1 events are treated as VisitEvent so that their visit id can be read.
                    if (event.getType() == 1L) {
                        Visit visit = self.visitStore.getVisit(((VisitEvent) event).getVisitId());
                        if (visit != null) {
                            // Durations are in milliseconds, and 7200000 is two hours; the check
                            // is inclusive, so a visit entered at 1000 passes for an event at
                            // 7201000.
                            boolean isDurationGreaterThanTimeThreshold = event.getTimestamp() - visit.getEnterDateTime() >= 7200000L;
                            if (isDurationGreaterThanTimeThreshold) {
                                // Looks up the visit covering the event time; when one exists, the
                                // split goes ahead only if that visit lies more than 120 km from
                                // the event's location.
                                Visit lastVis = self.visitStore.findVisitAt(event.getTimestamp());
                                if (lastVis != null) {
                                    Point locationWherePrevVisitStayed = event.getLocation();
                                    if (lastVis == null || locationWherePrevVisitStayed == null) {
                                        return;
                                    }
                                    float[] distanceArray = new float[1];
                                    Location.distanceBetween(lastVis.getLatitude(), lastVis.getLongitude(), locationWherePrevVisitStayed.getLatitude(), locationWherePrevVisitStayed.getLongitude(), distanceArray);
                                    float distance = distanceArray[0];
                                    // The negated comparison also returns when distance is NaN,
                                    // and a distance of exactly 120000 m returns as well.
                                    if (!(distance > 120000.0)) {
                                        return;
                                    }
                                }

                                // The window starts at the found visit's enter time, or 72000000
                                // ms (20 hours) before the event when none was found, and ends at
                                // the event time; for example, an event at 80000000 with no
                                // covering visit splits 8000000 to 80000000.
                                long lastActivityTimestamp = lastVis != null ? lastVis.getEnterDateTime() : event.getTimestamp() - 72000000L;
                                self.splitVisits(lastActivityTimestamp, event.getTimestamp());
                            }
                        }
                    }
                }
            }
        };

        this.eventBus = eventBus;
        this.visitStore = visitStore;
        this.selector = selector;
        this.activityHandler = activityHandler;
        this.stats = stats;
    }

    @Override
    public final void start() {
        int zero = 2 % 2;
        eventBus.subscribe(listener, new EventConfig.Builder().onEventTypes(1L).build());
        logger.info(decrypt("", KeyEvent.keyCodeFromString("") + 26).intern());
        int step = nextSeq + 99;
        seq = step % 128;
        if (step % 2 != 0) {
            ((VisitSplitter) null).superHashCode();
            throw null;
        }
    }

    @Override
    public final void stop() {
        int zero = 2 % 2;
        int step = nextSeq + 61;
        seq = step % 128;
        int parity = step % 2;
        eventBus.unsubscribe(listener);
        logger.info(decrypt("", Color.rgb(0, 0, 0) + 16777242).intern());
        int step2 = nextSeq + 33;
        seq = step2 % 128;
        if (step2 % 2 != 0) {
            ((VisitSplitter) null).superHashCode();
            throw null;
        }
    }

    @Override
    public final void split(long fromTimestamp, long toTimestamp) {
        int zero = 2 % 2;
        int step = seq + 45;
        nextSeq = step % 128;
        int parity = step % 2;
        // prepare runs before splitVisits, so the ActivityHandler sees the window before
        // toActivities, apply and finish are called for it; the listener path skips this step.
        activityHandler.prepare(fromTimestamp, toTimestamp);
        splitVisits(fromTimestamp, toTimestamp);
        int step2 = seq + 7;
        nextSeq = step2 % 128;
        int parity2 = step2 % 2;
    }

    /**
     * Runs selection, handling and stats for the window in that order, and the same list instance
     * goes to both handleRemoved and recordStats.
     */
    final void splitVisits(long fromTimestamp, long toTimestamp) {
        int zero = 2 % 2;
        int step = nextSeq + 91;
        seq = step % 128;
        if (step % 2 != 0) {
            List<RemovedPlace> removed = selector.select(fromTimestamp, toTimestamp);
            handleRemoved(removed);
            recordStats(removed);
            int failure = 29 / 0;
        } else {
            List<RemovedPlace> removed = selector.select(fromTimestamp, toTimestamp);
            handleRemoved(removed);
            recordStats(removed);
        }
    }

    private void recordStats(List<RemovedPlace> removed) {
        int zero = 2 % 2;
        int step = seq + 83;
        nextSeq = step % 128;
        if (step % 2 == 0) {
            removed.size();
            throw null;
        }
        // Records once per call rather than once per removed place: three removed places yield one
        // stats.record(), and an empty list yields none.
        if (removed.size() > 0) {
            int step2 = seq + 83;
            nextSeq = step2 % 128;
            int parity2 = step2 % 2;
            stats.record();
            int step3 = seq + 69;
            nextSeq = step3 % 128;
            if (step3 % 2 == 0) {
                int remainder = 3 % 4;
            }
        }
    }

    private void handleRemoved(List<RemovedPlace> removed) {
        int zero = 2 % 2;
        int step = seq + 29;
        nextSeq = step % 128;
        if (step % 2 == 0) {
            Set<Activity> activities = activityHandler.toActivities(removed);
            activityHandler.apply(activities);
            activityHandler.finish(removed);
            int failure = 51 / 0;
        } else {
            // Removed places are first mapped to a Set of activities, which are applied; only then
            // is finish called with the original list.
            Set<Activity> activities = activityHandler.toActivities(removed);
            activityHandler.apply(activities);
            activityHandler.finish(removed);
        }
    }

    // Decodes an obfuscated string with a TEA-style block cipher, two chars at a time.
    private static String decrypt(String str, int length) {
        // Each iteration reads the chars at index and index+1, so the input needs an even length,
        // then runs 16 rounds that each subtract a key-mixed function of one char from the other
        // and lower sum by a fixed step.
        char[] aeskwpWrapPadCipher = str != null ? str.toCharArray() : null;
        // FeistelStringCipher.index is static and shared, so the lock keeps concurrent calls from
        // advancing each other's position.
        synchronized (FeistelStringCipher.lock) {
            char[] cipherOutLeft = new char[aeskwpWrapPadCipher.length];
            FeistelStringCipher.index = 0;
            char[] left = new char[2];
            while (FeistelStringCipher.index < aeskwpWrapPadCipher.length) {
                left[0] = aeskwpWrapPadCipher[FeistelStringCipher.index];
                left[1] = aeskwpWrapPadCipher[FeistelStringCipher.index + 1];
                int sum = 0xE370;
                for (int j = 0; j < 16; j++) {
                    left[1] = (char) (left[1] - (((left[0] + sum) ^ ((left[0] << 4) + keyC)) ^ ((left[0] >>> 5) + keyA)));
                    left[0] = (char) (left[0] - ((((left[1] + sum) ^ ((left[1] << 4) + keyD)) ^ ((left[1] >>> 5) + keyB))));
                    sum -= 40503;
                }
                cipherOutLeft[FeistelStringCipher.index] = left[0];
                cipherOutLeft[FeistelStringCipher.index + 1] = left[1];
                FeistelStringCipher.index += 2;
            }

            // Only the first length chars of the result buffer are returned, so length must not
            // exceed the input length.
            return new String(cipherOutLeft, 0, length);
        }
    }

    /**
     * Sets the four key chars that decrypt mixes into its rounds; it must run before any decrypt
     * call, which the static initializer ensures.
     */
    static void initKeys() {
        keyA = (char) 63181;
        keyB = (char) 54300;
        keyC = (char) 52836;
        keyD = (char) 150;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    static {
        nextSeq = 1;
        // Keys are set before the logger is created and before any instance exists, so start() and
        // stop() can call decrypt for their log text.
        initKeys();
        logger = JedAILogger.getLogger(VisitSplitter.class);
        int step = seq + 39;
        nextSeq = step % 128;
        int parity = step % 2;
    }
}
