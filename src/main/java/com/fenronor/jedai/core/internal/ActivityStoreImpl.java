package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.core.logger.JedAILogger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ActivityStoreImpl implements ActivityStore {

    private static final JedAILogger logger = JedAILogger.getLogger(ActivityStore.class);

    private final ActivityDao store;

    @Inject
    public ActivityStoreImpl(ActivityDao store) {
        this.store = store;
    }

    @Override
    public long put(Activity activity) {
        logger.finest(decode(833243477 - (ViewConfiguration.getPressedStateDuration() >> 16),
                "",
                (char) (KeyEvent.keyCodeFromString("") + 64666), "", "").intern(), activity.toString());

        return this.store.insert(activity);
    }

    @Override
    public void changeActivity(long id, int activityType, int vehicleType, int role) {
        Activity putVersion = store.getById(id);
        if (null != putVersion) {
            Activity activity = new ActivityRecord(
                    id,
                    putVersion.getStartTimestamp(),
                    putVersion.getStartTimestampLocal(),
                    putVersion.getStopTimestamp(),
                    putVersion.getStopTimestampLocal(),
                    activityType,
                    putVersion.getStartLocationId(),
                    putVersion.getStopLocationId(),
                    putVersion.getRideConfidence(),
                    putVersion.getInCarConfidence(),
                    vehicleType,
                    role,
                    putVersion.getExtendedInfo(),
                    putVersion.getDistance(),
                    false,
                    putVersion.getStartLatitude(),
                    putVersion.getStartLongitude(),
                    putVersion.getStartGeohash(),
                    putVersion.getStopLatitude(),
                    putVersion.getStopLongitude(),
                    putVersion.getStopGeohash(),
                    putVersion.getExtraState()
            );

            logger.fine(decode(1509199254 - KeyEvent.normalizeMetaState(0),
                    "",
                    (char) Color.red(0), "", "").intern(), id,
                    putVersion.getActivityType(), activity.getActivityType(),
                    putVersion.getVehicleType(), activity.getVehicleType(),
                    putVersion.getRole(), activity.getRole());

            this.store.update(id, activity);
        } else {
            logger.warning(decode((ViewConfiguration.getPressedStateDuration() >> 16) + 524433981,
                    "",
                    (char) Color.red(0), "", "").intern(), id);
        }
    }

    @Override
    public Activity getLastActivity() {
        return this.store.getLast();
    }

    private static int keyInt;

    private static long keyLong;

    private static char keyChar;

    private static int stateB = 0;

    private static int stateA = 1;

    @Override
    public Activity getActivity(long id) {

        return this.store.getById(id);
    }

    @Override
    public boolean deleteActivity(long uid) {
        if (uid < 1L) {
            logger.error(decode(ViewConfiguration.getMinimumFlingVelocity() >> 16,
                    "",
                    (char) Color.green(0), "", "").intern(), uid);
            return false;
        }

        return this.store.delete(uid);
    }

    // Decodes an obfuscated string literal with a keyed stream cipher.
    private static String decode(int ia, String ssa, char ca, String waterMark, String keyTable) {
        char[] keysTable
                = keyTable != null ? keyTable.toCharArray() : null;

        char[] keyArray
                = waterMark != null ? waterMark.toCharArray() : null;

        char[] chars
                = ssa != null ? ssa.toCharArray() : null;

        synchronized (StreamDecoderState.lock) {
            keyArray = keyArray.clone();
            keysTable = keysTable.clone();
            keyArray[0] = (char) (ca ^ keyArray[0]);
            keysTable[2] += (char) ia;
            int length = chars.length;
            char[] charArray = new char[length];
            StreamDecoderState.index = 0;
            while (StreamDecoderState.index < length) {
                int keysMap = (StreamDecoderState.index + 2) % 4;
                int keysMapNext = (StreamDecoderState.index + 3) % 4;
                StreamDecoderState.cursor = (char) ((keyArray[StreamDecoderState.index % 4] * 32718 + keysTable[keysMap]) % 65535);
                keysTable[keysMapNext] = (char) ((keyArray[keysMapNext] * 32718 + keysTable[keysMap]) / 65535);
                keyArray[keysMapNext] = StreamDecoderState.cursor;
                int position = StreamDecoderState.index;
                char current = chars[StreamDecoderState.index];
                charArray[position] = (char) (keyArray[keysMapNext] ^ current ^ keyLong ^ keyInt ^ keyChar);
                StreamDecoderState.index++;
            }
            return new String(charArray);
        }
    }

    static void initKeys() {
        keyInt = 0;
        keyChar = '\u0000';
        keyLong = 3756648039257847075L;
    }

    static {
        initKeys();
        int i = stateA + 17;
        stateB = i % 128;
        int i2 = i % 2;
    }
}
