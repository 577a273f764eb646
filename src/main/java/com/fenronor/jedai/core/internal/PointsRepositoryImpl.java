/*
 * Singleton PointsRepository backed by one PointsDao. removeAll writes each point, trying
 * tryUpdate first and calling insert only when that returns false. collectActivities merges the
 * activities of every point into one set and logs a warning when the set is empty. removeBetween
 * deletes the ids that fall between two bounds, and logActivities deletes the given activities by
 * id and logs what deleteByIds returns. The static initializer must set up the decoder
 * configuration before the logger name is decoded.
 */
package com.fenronor.jedai.core.internal;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton scope means the injected graph shares one instance, so its single PointsDao serves
 * every caller.
 */
@Singleton
public final class PointsRepositoryImpl implements PointsRepository {
    // Control-flow obfuscation counters.
    private static int flowCounter = 1;
    private static char[] decodeTable;
    private static boolean useChars;
    private static boolean useBytes;
    private static int decodeOffset;
    private static final JedAILogger logger;
    private static int flowState;
    /**
     * Every read, write and delete in this class goes through this dao.
     */
    private final PointsDao repository;

    @Inject
    public PointsRepositoryImpl(PointsDao pointsDao) {
        this.repository = pointsDao;
    }

    @Override
    public final void removeAll(List<PointEntity> list) {
        int i = 2 % 2;
        int i2 = flowCounter + 33;
        flowState = i2 % 128;
        int i3 = i2 % 2;
        // Each point gets at most one insert: tryUpdate runs first, and insert runs only when it
        // reports false. An empty list does nothing, and a null list fails at iterator().
        Iterator<PointEntity> iterator = list.iterator();
        while (iterator.hasNext()) {
            int i4 = flowCounter + 17;
            flowState = i4 % 128;
            PointEntity pointEntity;
            if (i4 % 2 != 0) {
                pointEntity = iterator.next();
                boolean updated = this.repository.tryUpdate(pointEntity);
                int i5 = 2 / 0;
                if (updated) {
                    continue;
                }
            } else {
                pointEntity = iterator.next();
                if (this.repository.tryUpdate(pointEntity)) {
                    continue;
                }
            }
            this.repository.insert(pointEntity);
        }
    }

    @Override
    public final Set<Activity> collectActivities(List<PointEntity> list) {
        int i = 2 % 2;
        // A HashSet collapses equal activities returned for several points, so each one appears
        // once in the result.
        Set<Activity> hashSet = new HashSet<>();
        Iterator<PointEntity> iterator = list.iterator();
        while (iterator.hasNext()) {
            int i2 = flowState + 19;
            flowCounter = i2 % 128;
            if (i2 % 2 == 0) {
                PointEntity pointEntity = iterator.next();
                hashSet.addAll(this.repository.getActivities(pointEntity));
                int i3 = 53 / 0;
                continue;
            }
            PointEntity pointEntity = iterator.next();
            hashSet.addAll(this.repository.getActivities(pointEntity));
        }
        // Reached both for an empty input list and for points that have no activities; the warning
        // is logged and the same empty set is still returned, never null.
        if (hashSet.size() == 0) {
            int i4 = flowCounter + 97;
            flowState = i4 % 128;
            JedAILogger jedAILogger = logger;
            String message;
            if (i4 % 2 != 0) {
                message = decode(null, "", null, 113 % TextUtils.indexOf("", "", 1, 0));
            } else {
                message = decode(null, "", null, 127 - TextUtils.indexOf("", "", 0, 0));
            }
            jedAILogger.warning(message.intern());
        }
        return hashSet;
    }

    private void removeRange(long from, long to) {
        int i = 2 % 2;
        int i2 = flowState + 13;
        flowCounter = i2 % 128;
        if (!(i2 % 2 == 0)) {
            // Ids are looked up first and deleteByIds runs only when at least one id lies between
            // from and to, so an empty range issues no delete.
            List<Long> idsInRange = this.repository.idsBetween(from, to);
            if (!idsInRange.isEmpty()) {
                int i3 = flowCounter + 117;
                flowState = i3 % 128;
                int i4 = i3 % 2;
                this.repository.deleteByIds(idsInRange);
                return;
            }
            return;
        }
        this.repository.idsBetween(from, to).isEmpty();
        throw null;
    }

    @Override
    public final void removeBetween(long from, long to) {
        int i = 2 % 2;
        int i2 = flowState + 121;
        flowCounter = i2 % 128;
        int i3 = i2 % 2;
        // The public entry point delegates all work to removeRange.
        removeRange(from, to);
        int i4 = flowCounter + 113;
        flowState = i4 % 128;
        int i5 = i4 % 2;
    }

    @Override
    public final void logActivities(Set<Activity> set) {
        int i = 2 % 2;
        // Ids are collected from each activity in set iteration order; an empty set still leads to
        // a deleteByIds call with an empty list.
        List<Long> arrayList = new ArrayList<>();
        for (Activity activity : set) {
            int i2 = flowCounter + 61;
            flowState = i2 % 128;
            if (!(i2 % 2 != 0)) {
                arrayList.add(Long.valueOf(activity.getId()));
            } else {
                arrayList.add(Long.valueOf(activity.getId()));
                int i3 = 64 / 0;
            }
        }
        // The log line starts with the value deleteByIds returns, followed by the decoded interned
        // suffix.
        logger.info(new StringBuilder().append(this.repository.deleteByIds(arrayList)).append(decode(null, "", null, (ViewConfiguration.getTouchSlop() >> 8) + 127).intern()).toString());
        int i3 = flowState + 97;
        flowCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Sets the offset, table and flags that decode reads; it must run before any decode call,
     * which is why the static block calls it first.
     */
    static void initDecoder() {
        decodeOffset = 55;
        useChars = true;
        decodeTable = new char[]{};
        useBytes = true;
    }

    // Decodes an obfuscated string literal through the lookup table.
    private static String decode(int[] codes, String encoded, String chars, int shift) {
        try {
            char[] charData = chars != null ? chars.toCharArray() : null;
            // The charset name given here decides how the string is turned into bytes; any
            // exception from that call goes through the catch below.
            byte[] byteData = encoded != null ? encoded.getBytes("") : null;
            String result;
            // Holds the same CharDecoder lock as the other decoders because CharDecoder.length and
            // index are shared static counters.
            synchronized (CharDecoder.lock) {
                char[] table = decodeTable;
                int offset = decodeOffset;
                // With useBytes set, only the byte input is used; the char and int array inputs
                // are ignored.
                if (useBytes) {
                    char[] out = new char[CharDecoder.length = byteData.length];
                    CharDecoder.index = 0;
                    while (CharDecoder.index < CharDecoder.length) {
                        // Reads the bytes from last to first, indexes the table at byte value plus
                        // shift, and subtracts decodeOffset from the entry.
                        out[CharDecoder.index] = (char) (table[byteData[CharDecoder.length - 1 - CharDecoder.index] + shift] - offset);
                        CharDecoder.index++;
                    }
                    return new String(out);
                }
                if (useChars) {
                    char[] out = new char[CharDecoder.length = charData.length];
                    CharDecoder.index = 0;
                    while (CharDecoder.index < CharDecoder.length) {
                        out[CharDecoder.index] = (char) (table[charData[CharDecoder.length - 1 - CharDecoder.index] - shift] - offset);
                        CharDecoder.index++;
                    }
                    return new String(out);
                }
                char[] out = new char[CharDecoder.length = codes.length];
                CharDecoder.index = 0;
                while (CharDecoder.index < CharDecoder.length) {
                    out[CharDecoder.index] = (char) (table[codes[CharDecoder.length - 1 - CharDecoder.index] - shift] - offset);
                    CharDecoder.index++;
                }
                result = new String(out);
            }
            return result;
        } catch (Throwable thrown) {
            // Passes any failure on unchanged, checked exceptions included, without a throws
            // clause.
            throw rethrow(thrown);
        }
    }

    static {
        // Must come before the logger line, since decode depends on the configuration initDecoder
        // sets.
        initDecoder();
        // The logger is created once when the class loads and is shared by all instances; its name
        // is decoded and interned.
        logger = JedAILogger.getLogger(decode(null, "", null, 127 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern());
        int i = flowCounter + 41;
        flowState = i % 128;
        int i2 = i % 2;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased unchecked cast lets a checked throwable escape; the return type exists only
        // so callers can write throw rethrow(x).
        throw (T) thrown;
    }
}
