/*
 * Estimates the commute distance between home and office clusters for the COMMUTE_DISTANCE stat.
 * calculate asks HomeOfficeClusterCalculator for the home cluster at the SystemTime clock, then
 * for office clusters linked to that home within the JedAIWeekData workweek. It turns the home and
 * the first office into Points and scales their spherical distance into a single MetricResult. A
 * private decrypt routine, run under the CipherTables lock with a clone of the static keyTable,
 * builds the error message text. The static counters are shared by all instances and updated on
 * each call.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.Color;

import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.utils.SphericalUtil;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.JedAIWeekData;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class HomeOfficeDistanceCalculator implements MetricCalculator {


    /**
     * Eighteen-entry table filled by initKeyTable from the static initializer; decrypt works on a
     * clone of it, never on this array directly.
     */
    private static int[] keyTable;


    private final HomeOfficeClusterCalculator calculator;
    private final SystemTime systemTime;


    @Inject
    public HomeOfficeDistanceCalculator(HomeOfficeClusterCalculator calculator, SystemTime systemTime) {
        this.calculator = calculator;
        this.systemTime = systemTime;
    }

    /**
     * Only COMMUTE_DISTANCE is accepted; any other type throws IllegalStateException with the type
     * appended to the message. tw1 and tw2 are not read. The result is a one-element list when
     * both a home point and an office point exist, and null otherwise rather than an empty list,
     * so callers must check for null.
     */
    @Override
    public List<MetricResult> calculate(Stats.Type type, TimeWindow tw1, TimeWindow tw2) {
        int zero = 2 % 2;
        int next = controlSeed + 101;
        controlState = next % 128;
        if (next % 2 != 0) {
            Stats.Type.COMMUTE_DISTANCE.equals(type);
            ((HomeOfficeDistanceCalculator) null).superHashCode();
            throw null;
        }
        if (!Stats.Type.COMMUTE_DISTANCE.equals(type)) {
            throw new IllegalStateException(decrypt(new int[]{-622180240, 1206134072, 995419844, 1802221156, -1089522007, -1849171733, 1767003874, 116233297, -2022944230, -46808869, -1250545220, 5298383}, Color.blue(0) + 23).intern() + type);
        }

        // currentTimeMillis is read separately here and in the office lookup, so the two lookups
        // may use slightly different timestamps.
        HomeOfficeClusterCalculator.ClusterData home = calculator.getHomeClusterData(systemTime.currentTimeMillis());
        List<HomeOfficeClusterCalculator.ClusterData> office;
        if (home == null) {
            int step = controlSeed + 1;
            controlState = step % 128;
            int parity = step % 2;
            // no home - no office
            office = null;
        } else {
            // Office clusters are scoped to the home cluster id and bounded by the workweek begin
            // and end values from the shared JedAIWeekData instance.
            office = calculator.getOfficeClusters(home.clusterId, JedAIWeekData.getInstance().getSQLiteWorkweekBegin(), JedAIWeekData.getInstance().getSQLiteWorkweekEnd(), systemTime.currentTimeMillis());
        }

        Point homePoi;
        if (home == null) {
            int step = controlState + 63;
            controlSeed = step % 128;
            if (step % 2 == 0) {
                int crash = 73 / 0;
            }
            homePoi = null;
        } else {
            homePoi = new Point(home.latitude, home.longitude);
        }
        Point officePoi;
        if (office != null) {
            int step = controlSeed + 79;
            controlState = step % 128;
            if (step % 2 != 0) {
                office.isEmpty();
                ((HomeOfficeDistanceCalculator) null).superHashCode();
                throw null;
            }
            // Only the first office cluster is used; an empty list gives a null office point,
            // which leads to the null return.
            officePoi = office.isEmpty() ? null : new Point(office.get(0).latitude, office.get(0).longitude);
        } else {
            officePoi = null;
        }

        // The straight-line distance in metres is multiplied by 1.4 and truncated by the int cast.
        // For example, 5,000 m gives 7,000, and 1,234.9 m gives 1,728.86, stored as 1728. The
        // MetricRequest carries the type, null, 0.0 and that distance.
        if (homePoi != null && officePoi != null) {
            // calculate the line distance and then approximate the metric distance
            return Collections.singletonList(new MetricResult(null, new MetricRequest(type, null, 0.0, (int) (SphericalUtil.computeDistanceBetweenMeters(homePoi, officePoi) * 1.4))));
        }
        // Reached when there is no home cluster, the office list is null, or the office list is
        // empty.
        return null;
    }

    /**
     * Each pair of ints is split into four 16-bit chars and rejoined as a left and right word. The
     * block goes through sixteen rounds that XOR left with key[r] and mix it into right, then a
     * final swap and XORs with key[16] and key[17]. The output array holds two chars per input
     * int. The message call passes 12 ints and Color.blue(0) + 23, which is 23, so 24 chars are
     * produced and the first 23 are kept. If length exceeded the array size, the String
     * constructor would throw.
     */
    private static String decrypt(int[] encrypted, int length) {
        String result;
        // index, left and right are static fields of CipherTables, so concurrent calls without
        // this lock would overwrite each other's state mid-block.
        synchronized (CipherTables.LOCK) {
            char[] block = new char[4];
            char[] chars = new char[encrypted.length << 1];
            int[] key = (int[]) keyTable.clone();
            CipherTables.index = 0;
            // index advances by two because each block consumes two ints and fills four chars
            // starting at twice the block's index.
            while (CipherTables.index < encrypted.length) {
                block[0] = (char) (encrypted[CipherTables.index] >> 16);
                block[1] = (char) encrypted[CipherTables.index];
                block[2] = (char) (encrypted[CipherTables.index + 1] >> 16);
                block[3] = (char) encrypted[CipherTables.index + 1];
                CipherTables.left = ((block[0] << 16) + block[1]);
                CipherTables.right = ((block[2] << 16) + block[3]);
                CipherTables.expandKey(key);
                for (int r = 0; r < 16; r++) {
                    CipherTables.right = CipherTables.round(CipherTables.left ^= key[r]) ^ CipherTables.right;
                    int tmp = CipherTables.left;
                    CipherTables.left = CipherTables.right;
                    CipherTables.right = tmp;
                }
                // This swap cancels the swap done at the end of the last round before the final
                // XORs with key[16] and key[17].
                int tmp = CipherTables.left;
                CipherTables.left = CipherTables.right;
                CipherTables.right = tmp;
                CipherTables.right ^= key[16];
                CipherTables.left ^= key[17];
                int leftResult = CipherTables.left;
                int rightResult = CipherTables.right;
                block[0] = (char) (CipherTables.left >>> 16);
                block[1] = (char) CipherTables.left;
                block[2] = (char) (CipherTables.right >>> 16);
                block[3] = (char) CipherTables.right;
                CipherTables.expandKey(key);
                chars[(CipherTables.index << 1)] = block[0];
                chars[1 + (CipherTables.index << 1)] = block[1];
                chars[2 + (CipherTables.index << 1)] = block[2];
                chars[3 + (CipherTables.index << 1)] = block[3];
                CipherTables.index += 2;
            }
            result = new String(chars, 0, length);
        }
        return result;
    }

    static void initKeyTable() {
        // Allocates the eighteen entries that decrypt reads, key[0] through key[17].
        keyTable = new int[18];
        (keyTable)[0] = 0;
        (keyTable)[1] = 0;
        (keyTable)[2] = 0;
        (keyTable)[3] = 0;
        (keyTable)[4] = 0;
        (keyTable)[5] = 0;
        (keyTable)[6] = 0;
        (keyTable)[7] = 0;
        (keyTable)[8] = 0;
        (keyTable)[9] = 0;
        (keyTable)[10] = 0;
        (keyTable)[11] = 0;
        (keyTable)[12] = 0;
        (keyTable)[13] = 0;
        (keyTable)[14] = 0;
        (keyTable)[15] = 0;
        (keyTable)[16] = 0;
        (keyTable)[17] = 0;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    // counters driving the opaque branch conditions
    private static int controlSeed = 1;
    private static int controlState = 0;
        static { HomeOfficeDistanceCalculator.initKeyTable(); JedAILogger.getLogger(HomeOfficeDistanceCalculator.class); int i = controlSeed + 39; controlState = i % 128; if (i % 2 != 0) { throw null; } }
}
