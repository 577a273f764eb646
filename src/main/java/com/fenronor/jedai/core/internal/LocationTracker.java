/*
 * Shared base for location trackers that reads and writes a TrackerState, which holds a clock
 * space for times, fixes, levels and vehicle data and an activity space for counts, confidence and
 * flags; subclasses drive it through the protected helpers. process measures how much the count
 * moved since the previous call, apply starts a new activity from the best available fix and
 * clears the running values, and finish picks an arrival fix, sets the level and records the
 * finished activity. Each of process, apply, reset and finish ends by saving the subclass's
 * getCode() into the state. Log texts come from the static decoder that the static initializer
 * prepares.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.location.Location;
import android.util.Pair;
import android.view.View;
import android.view.ViewConfiguration;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;

/**
 * Base class for the location trackers.
 *
 * Holds the shared tracker state and offers the helpers that the extending
 * trackers use to read and update it and to record activities.
 */
public abstract class LocationTracker {

	/**
	 * Decoder settings, written once by initDecoder and read by decode while it holds
	 * DecodeState.lock.
	 */
	private static boolean decodeChars;
	private static char[] alphabet;
	private static boolean decodeBytes;
	private static int offset;

	protected static final JedAILogger LOG;

	protected final TrackerContext context;
	protected final TrackerState state;
    private final ActivityRecorder recorder;
    private final SystemTime clock;

    static {
        // The decoder fields are set first in the static block, so any decode call made after
        // class initialisation sees them.
        initDecoder();
        LOG = JedAILogger.getLogger(LocationTracker.class);
    }

	/**
	 * Stores the collaborators exactly as passed, with no null checks.
	 */
	protected LocationTracker(TrackerContext context, TrackerState state, ActivityRecorder recorder, SystemTime clock) {
        this.context = context;
		this.state = state;
        this.recorder = recorder;
        this.clock = clock;
	}

	protected final int getStateCount() {
		return state.getStateCount();
	}
	
	/**
	 * Lower confidence threshold, used while the activity space is ready.
	 */
	protected final float getRatioLow() {
		state.getConfig();
		// checkStatus compares against this only when the activity space is ready: a confidence of
		// 0.7 passes 0.65 and gives level 2, though it would fail the 0.9 upper threshold.
		return 0.65F;
	}
	
	/**
	 * Upper confidence threshold.
	 */
	protected final float getRatioHigh() {
		state.getConfig();
		// checkStatus applies this threshold whether or not the space is ready, so a confidence of
		// 0.95 always gives level 2 while there is no fix.
		return 0.9F;
	}
	
	protected final float getSpeedLimit() {
        state.getConfig();
        return 40.0F;
	}

    private long getIntervalMs() {
        state.getConfig();
        // checkPair compares this 500 with an accuracy-adjusted distance between two fixes, which
        // Location.distanceTo returns in metres.
        return 500L;
    }

    protected final boolean shouldRetry() {
        // updateWithLocation reads this flag; createNamed clears it.
        return state.getActivitySpace().isRetryPending();
    }

    private void clearFlag() {
        state.getActivitySpace().setRetryPending(false);
    }
	
	/**
	 * Returns the change in count since the previous call. The change is counted only when the new
	 * count is not -1 and the old count is neither 0 nor -1, e.g. new 30 and old 20 give 10. apply
	 * and finish reset the old count to 0, so the first call after either of them returns 0.
	 */
	public final int process(boolean transitionMode) {
		clockSpace timeSpace = state.getClockSpace();
		ActivitySpace activitySpace = state.getActivitySpace();
		int newState = timeSpace.getCount();
		int oldState = activitySpace.getLastCount();
		
		boolean changed = newState != -1 && oldState != 0 && oldState != -1;
		int deltaT = changed ? newState - oldState : 0;
		
		long driveStart = timeSpace.getDriveStart();
		long activityEnd = timeSpace.getActivityEnd();

        LOG.fine(decode(null, "", null, 127 - (ViewConfiguration.getEdgeSlop() >> 16)).intern(), newState, oldState, changed, driveStart, activityEnd);

		if (transitionMode) {
			// Scale the delta down to one minute when the span is two minutes or longer
			if (driveStart - activityEnd >= 120000L) {
				// Scales to a one-minute rate over the span: a delta of 10 over 240000 ms becomes
				// 10 × 60000 / 240000 = 2.5, which the int cast truncates to 2. Spans under 120000
				// ms leave the delta unscaled.
				deltaT = (int) (deltaT * (60000.0F / (driveStart - activityEnd)));
			}
		} 
		// The new count is stored even when it is -1, and the call after that then reports 0.
		timeSpace.setUpdateTime(state.now());
		activitySpace.setLastCount(newState);
		state.saveCode(getCode());
		
		return deltaT;
	}
	
	/**
	 * Sets the last move time that isFarEnough and getTimestamp read.
	 */
	protected final void applyTime(long nowTime){
		state.getClockSpace().setLastMoveTime(nowTime);
	}

	protected abstract LocationTracker open(int code, boolean transitionMode);

	protected final float readFloat(String key){
		state.getConfig();
		return TrackerConfig.getFloat(key);
	}

	/**
	 * Refreshes the stored location first, then returns true unless the last fix is recent and
	 * more than 25 minutes have passed since the last move.
	 */
	protected final boolean update(long nowTime){
		refreshLocation();
		return isStale(nowTime);
	}

    /**
     * With a fix flagged, the last fix replaces the stored location directly; without one,
     * checkPair replaces it only when none is stored or the device has clearly moved.
     */
    private void refreshLocation() {
        Pair<Long, Location> pair = state.getLastFix();
        if (hasFix()) {
            applyPair(pair);
        } else {
            checkPair(pair);
        }
    }

    private boolean isStale(long nowTime) {
		TrackerConfig config = state.getConfig();
		
		if (!isRecent(nowTime, config)){
			return true;
		}
		
		clockSpace space = state.getClockSpace();
		return !isFarEnough(nowTime, space, config);
	}

	private boolean isRecent(long nowTime, TrackerConfig config) {
        Pair<Long, Location> pair = state.getLastFix();
        // A missing pair or location counts as recent. For example, with a maximum age of 60000, a
        // fix at 1000 checked at 50000 is 49000 old and is therefore recent.
        return pair == null || pair.second == null || nowTime - pair.second.getTime() < config.getMaxFixAge();
	}

    private static boolean isFarEnough(long nowTime, clockSpace stateSpace, TrackerConfig config) {
        // 25 × 60 × 1000 = 1,500,000 ms; exactly 25 minutes does not count as far enough.
        return (nowTime - stateSpace.getLastMoveTime()) > 25 * 60 * 1000;
	}

    /**
     * Stores the start of the current activity and records it, then resets
     * the accumulated activity values.
     * @param useCurrentFix whether the current fix may be used as the start
     */
    protected final void apply(boolean useCurrentFix) {
        ActivitySpace activitySpace = state.getActivitySpace();
        clockSpace stateSpace = state.getClockSpace();
        // The current start time is the lower bound when searching for a better fix.
        long startTime = stateSpace.getStartTime();
        Pair<Long, Location> pair;
        if (useCurrentFix) {
            pair = state.getCurrentFix();
        } else {
            pair = null;
        }
        long time;
        // Uses the current fix only if the caller allows it and isAccurate accepts it; otherwise
        // it falls back to the stored last location id and location, timed at the last move.
        if (pair != null && isAccurate(pair)) {
            time = pair.second.getTime();
        } else {
            pair = new Pair<>(getIdValue(), getLastLocation());
            time = getTimestamp();
        }
        // A fix found between the start time and the chosen time replaces the candidate.
        Pair<Long, Location> found = state.findFix(startTime, time);
        if (found != null) {
            pair = found;
        }
        // The start fields change only when both the id and the location are present, so a
        // fallback with no stored location leaves the old start in place.
        if (pair.first != null && pair.second != null) {
            stateSpace.setStartTime(pair.second.getTime());
            stateSpace.setStartId(pair.first);
            stateSpace.setStartLocation(pair.second);
        }
        // Runs after the start fields are updated, so the saved activity carries the new start
        // together with the currently stored end time and end location.
        recordRadius();
        activitySpace.setWeight(0.0F);
        activitySpace.setLastCount(0);
        // Status 4 is set only while the activity space is ready.
        if (activitySpace.isReady()) {
            activitySpace.setStatus(4);
        }
        stateSpace.setUpdateTime(0L);
        stateSpace.setExtraState(-1);
        stateSpace.setActivityEnd(0L);
        stateSpace.setIdle(false);
        stateSpace.setMovingTime(0L);
        stateSpace.setArrivalId(0L);
        stateSpace.setArrivalLocation(null);
        stateSpace.setArrivalTime(0L);
        state.clearState();
        state.saveCode(getCode());
    }

    protected final void reset() {
        // Refreshes the stored location from the last fix, then re-evaluates the level.
        updateAll();
        checkStatus();
        state.saveCode(getCode());
    }

    protected final void finish() {
        updateAll();
        clockSpace stateSpace = state.getClockSpace();
        // The start fields are cleared before updateWithLocation and checkLatitude run.
        stateSpace.setStartTime(0L);
        stateSpace.setStartLocation(null);
        stateSpace.setStartId(0L);
        ActivitySpace space = state.getActivitySpace();
        space.setLastCount(0);
        stateSpace.setUpdateTime(0L);
        stateSpace.setExtraState(-1);
        stateSpace.setActivityEnd(0L);
        stateSpace.setIdle(false);
        updateWithLocation();
        // checkStatus runs before recordActivity; when a fix is flagged it sets vehicle type 2,
        // and recordActivity then returns without recording.
        checkLatitude();
        checkStatus();
        recordActivity();
        state.saveCode(getCode());
    }

    private void updateWithLocation() {
        clockSpace stateSpace = state.getClockSpace();
        Pair<Long, Location> bestInLast2m = state.getLastFix();
        FixCandidates bestIn5m = state.getBestFixes();
        Pair<Long, Location> best = bestIn5m.best;
        Pair<Long, Location> last = bestIn5m.latest;

        // With a retry pending, or with no best candidate, the arrival time becomes now and the
        // arrival fix is taken from the last fix when there is one.
        if (shouldRetry()) {
            fillFromPair(stateSpace, bestInLast2m);
            return;
        }

        if (best == null) {
            fillFromPair(stateSpace, bestInLast2m);
            return;
        }

        if (last != null) {
            float distance = best.second.distanceTo(last.second);
            float speed = stateSpace.getSpeed();
            state.getConfig();
            // Prefers the latest fix when the distance between fixes outgrows the stored speed:
            // speed 10 gives 7, distance 20 gives 10, and because 7 < 10 the latest fix is used.
            if (speed * 0.7F < distance / 2.0F) {
                best = last;
            }
        }
        stateSpace.setArrivalLocation(best.second);
        stateSpace.setArrivalId(best.first);
        fillFromLocation(stateSpace, best.second);
    }
    private void fillFromLocation(clockSpace stateSpace, Location location) {
        TrackerState state = this.state;
        state.getConfig();
        long arrivalTime = state.getArrivalTime(location, 70.0);
        // -1 from getArrivalTime means no time could be derived, so the current time is used
        // instead.
        if (arrivalTime == -1L){
            stateSpace.setArrivalTime(this.state.now());
        }
        else {
            stateSpace.setArrivalTime(arrivalTime);
        }
    }
    private void fillFromPair(clockSpace stateSpace, Pair<Long, Location> bestInLast2m) {
        stateSpace.setArrivalTime(this.state.now());
        if (bestInLast2m != null) {
            stateSpace.setArrivalId(bestInLast2m.first);
            stateSpace.setArrivalLocation(bestInLast2m.second);
        }

    }
    private void checkLatitude() {
        clockSpace stateSpace = state.getClockSpace();
        long firstMoveTime = stateSpace.getStartTime();
        // A first fix within 60 s after the start time overrides the arrival fields that
        // updateWithLocation set.
        Pair<Long, Location> first = state.findFirstFix(firstMoveTime, 60000L + firstMoveTime, false);
        if (first != null) {
            stateSpace.setArrivalTime(first.second.getTime());
            stateSpace.setArrivalLocation(first.second);
            stateSpace.setArrivalId(first.first);
        }
    }
    private void checkStatus() {
        clockSpace stateSpace = state.getClockSpace();
        // Without a fix, the level is reset to 1 first, so the comparison below is against 1; with
        // a fix, level 2, count 2 and vehicle type 2 are forced.
        boolean active = !hasFix();
        if (active) {
            stateSpace.setLevel(1);
            stateSpace.setCount(0);
            int level = 1;
            if (getDefaultValue() > getRatioHigh()) {
                level = 2;
            }
            if (isReady()) {
                if (getDefaultValue() > getRatioLow()) {
                    level = 2;
                }
            }
            // Example: a confidence of 0.7 while ready raises the level to 2; the same value while
            // not ready leaves it at 1.
            if (level > stateSpace.getLevel()) {
                stateSpace.setLevel(level);
            }
        } else {
            stateSpace.setLevel(2);
            stateSpace.setCount(2);
            stateSpace.setVehicleType(2);
        }
    }
    private void recordActivity() {
        clockSpace stateSpace = state.getClockSpace();
        // Vehicle type 2 suppresses recording, here and in recordRadius.
        if (stateSpace.getVehicleType() == 2) {
            return;
        }
        // The activity runs from the stored start to the current clock time, and each time is also
        // given with the timezone offset added.
        Activity best = new TrackedActivity(
                stateSpace.getStartTime(),
                stateSpace.getStartTime() + clock.getCurrentTimezoneOffset(),
                clock.currentTimeMillis(),
                clock.currentTimeMillis() + clock.getCurrentTimezoneOffset(),
                4,
                stateSpace.getMovingTime(), 0L,
                stateSpace.getLevel(),
                stateSpace.getVehicleType(), stateSpace.getExtraState(),
                0, stateSpace.getStartLocation(), null);
        recorder.record(best);
        // Vehicle type and extra state are read back from the recorded activity object into the
        // clock space.
        stateSpace.setVehicleType(best.getVehicleType());
        stateSpace.setExtraState(best.getExtraState());
    }
    private void recordRadius() {
        clockSpace stateSpace = state.getClockSpace();
        if (stateSpace.getVehicleType() == 2) {
            return;
        }
        long startTime = stateSpace.getStartTime();
        long startTimeUtc = stateSpace.getStartTime() + clock.getCurrentTimezoneOffset();
        long endTime = stateSpace.getEndTime();
        long endTimeUtc = stateSpace.getEndTime() + clock.getCurrentTimezoneOffset();
        Activity best = new TrackedActivity(
                0L,
                startTime, startTimeUtc, endTime, endTimeUtc,
                4,
                stateSpace.getMovingTime(), stateSpace.getPauseTime(),
                stateSpace.getLevel(),
                stateSpace.getVehicleType(), stateSpace.getExtraState(),
                0, 0, 0.0, false, stateSpace.getStartLocation(), stateSpace.getEndLocation(),
                stateSpace.getLabel());
        // Saves the activity from start to the stored end, including pause time and label, with
        // the flag false.
        recorder.save(best, false);
        stateSpace.setVehicleType(best.getVehicleType());
        stateSpace.setExtraState(best.getExtraState());
    }
    private void checkPair(Pair<Long, Location> last) {
        if (last == null) {
            // With no last fix there is nothing to compare, so the method logs an error and
            // changes nothing.
            LOG.error(decode(null, "", null, View.MeasureSpec.getSize(0) + 127).intern());
            return;
        }
        Location start = state.getClockSpace().getLastLocation();
        Location next = last.second;
        if (start == null) {
            updateAll();
            return;
        }
        // The stored location is replaced only when the distance minus both accuracies exceeds
        // 500: distance 700 with accuracies 50 and 100 gives 550 and replaces it, while 600 gives
        // 450 and keeps it. updateAll reads the last fix again rather than using this pair.
        if (next != null && start.distanceTo(next) - start.getAccuracy() - next.getAccuracy() > getIntervalMs()) {
            updateAll();
        }
    }
    private void applyPair(Pair<Long, Location> last) {
        if (last != null && last.second != null) {
            state.getClockSpace().setLastLocation(last.second);
            state.getClockSpace().setLastLocationId(last.first);
            // The last fix time is the state's current time, not the time of the fix itself.
            state.getClockSpace().setLastFixTime(state.now());
        }
    }

    protected final void updateAll() {
        applyPair(state.getLastFix());
    }

    /**
     * Checks the accuracy of the given fix against the last stored location; with none stored,
     * the fix is taken.
     */
    private boolean isAccurate(Pair<Long, Location> best) {
        Location location = state.getClockSpace().getLastLocation();
        if (location == null) {
            return true;
        }
        float a1 = best.second.getAccuracy();
        float a2 = location.getAccuracy();
        // A fix is accepted if its accuracy is at most 150, no worse than the stored one, or worse
        // by at most 75: stored 100 and fix 170 differ by 70 and pass, while stored 50 and fix 200
        // differ by 150 and fail.
        return a1 <= 150.0F || a1 <= a2 || a1 - a2 <= 75.0F;
    }

	protected final boolean isRunning(){
		return state.isRunning();
	}

    protected final boolean hasFix() {
        return state.getActivitySpace().hasFix();
    }

    protected final boolean isReady() {
        return state.getActivitySpace().isReady();
    }

	protected final boolean isActive(){
		return state.getActivitySpace().isActive();
	}

	protected final boolean isIdle(){
		return state.getClockSpace().isIdle();
	}

	protected final void touch(){
		state.getClockSpace().setIdle(true);
	}

	protected final float getAccuracy(){
		return state.getActivitySpace().getAccuracy();
	}

	protected final float getScore(){
		return state.getActivitySpace().getScore();
	}

	protected final float getWeight(){
		return state.getActivitySpace().getWeight();
	}

	/**
	 * apply uses the last move time as the fallback start time.
	 */
	protected final long getTimestamp(){
		return state.getClockSpace().getLastMoveTime();
	}

	private long getIdValue(){
		return state.getClockSpace().getLastLocationId();
	}

	private Location getLastLocation(){
		return state.getClockSpace().getLastLocation();
	}

	protected final LocationTracker createNamed(String name){
		LOG.fine(name + decode(null, "", null, Color.rgb(0, 0, 0) + 16777343).intern());
		// Opens code 2 in transition mode and clears the retry flag only after open returns, so
		// the flag is still set while open runs.
		LocationTracker tracker = open(2, true);
        clearFlag();
		return tracker;
	}

    protected final float getDefaultValue(){
        return state.getActivitySpace().getConfidence();
    }

    /**
     * Decodes an encoded string literal.
     */
    private static String decode(int[] codes, String byteText, String charText, int shift) {
        try {
            char[] chars = charText != null ? charText.toCharArray() : null;
            byte[] bytes = byteText != null ? byteText.getBytes("") : null;
            String result;
            synchronized (DecodeState.lock) {
                char[] table = alphabet;
                int base = offset;
                if (decodeBytes) {
                    char[] out = new char[DecodeState.length = bytes.length];
                    DecodeState.index = 0;
                    while (DecodeState.index < DecodeState.length) {
                        out[DecodeState.index] = (char) (table[bytes[DecodeState.length - 1 - DecodeState.index] + shift] - base);
                        DecodeState.index++;
                    }
                    return new String(out);
                }
                if (decodeChars) {
                    char[] out = new char[DecodeState.length = chars.length];
                    DecodeState.index = 0;
                    while (DecodeState.index < DecodeState.length) {
                        out[DecodeState.index] = (char) (table[chars[DecodeState.length - 1 - DecodeState.index] - shift] - base);
                        DecodeState.index++;
                    }
                    return new String(out);
                }
                char[] out = new char[DecodeState.length = codes.length];
                DecodeState.index = 0;
                while (DecodeState.index < DecodeState.length) {
                    out[DecodeState.index] = (char) (table[codes[DecodeState.length - 1 - DecodeState.index] - shift] - base);
                    DecodeState.index++;
                }
                result = new String(out);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static void initDecoder() {
        // With decodeBytes true, decode takes the byte path.
        offset = 46;
        decodeChars = true;
        alphabet = new char[]{};
        decodeBytes = true;
    }

    /**
     * Each of process, apply, reset and finish saves this code into the state.
     */
    public abstract int getCode();

    public abstract LocationTracker createDefault();

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
