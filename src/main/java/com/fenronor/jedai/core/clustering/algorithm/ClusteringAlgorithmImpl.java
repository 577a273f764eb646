/*
 * Clusters entities by passing them to a native routine in the core-lib library, which is loaded
 * on first use, with success recorded in a static flag. cluster returns the native result once the
 * library is loaded and null otherwise. A failed load is logged with a message built by
 * buildString, which turns an int array into text through a 16-round block transform keyed by the
 * static key table.
 */
package com.fenronor.jedai.core.clustering.algorithm;

import android.text.TextUtils;

import com.fenronor.jedai.core.clustering.Clusters;
import com.fenronor.jedai.core.clustering.Entity;
import com.fenronor.jedai.core.internal.CipherTables;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ClusteringAlgorithmImpl implements ClusteringAlgorithm {
    private static int sIndex;
    private static final JedAILogger LOGGER;
    /**
     * Set once loading succeeds and never cleared, so later calls skip System.loadLibrary; a
     * failed load leaves it false, and the next call tries again.
     */
    private static boolean libraryLoaded;
    private static int sState;
    private static int[] keys;

    static {
        sState = 1;
        // The keys must be filled before any buildString call, which can come from the error path
        // in loadNativeLibrary.
        initKeys();
        LOGGER = JedAILogger.getLogger(ClusteringAlgorithm.class);
        int next = sIndex + 73;
        sState = next % 128;
        int parity = next % 2;
    }

    @Inject
    public ClusteringAlgorithmImpl() {
    }

    @Override
    public final Clusters cluster(Collection<Entity> entities, double bandwidth) {
        int zero = 2 % 2;
        // Obfuscation state counters; an unexpected state aborts through a null dereference
        int next = sState + 3;
        sIndex = next % 128;
        if (next % 2 != 0) {
            loadNativeLibrary();
            ((ClusteringAlgorithmImpl) null).superHashCode();
            throw null;
        }
        // Loads the library before the native getClusters call, which would otherwise throw
        // UnsatisfiedLinkError.
        loadNativeLibrary();
        if (libraryLoaded) {
            Clusters result = getClusters(entities.toArray(), bandwidth);
            int after = sIndex + 89;
            sState = after % 128;
            if (after % 2 == 0) {
                throw null;
            }
            return result;
        }
        // Reached when loading failed, so a null result, not an empty Clusters, tells callers
        // clustering could not run.
        return null;
    }

    private static void loadNativeLibrary() {
        int zero = 2 % 2;
        int next = sState + 111;
        sIndex = next % 128;
        if (next % 2 != 0) {
            ((ClusteringAlgorithmImpl) null).superHashCode();
            throw null;
        }
        if (!libraryLoaded) {
            try {
                System.loadLibrary("core-lib");
                libraryLoaded = true;
            } catch (UnsatisfiedLinkError e) {
                // The 14 ints produce 28 chars, and the length argument keeps only the leading
                // ones as the log message.
                LOGGER.error(e, buildString(new int[]{-190379961, -513148126, 1086522850, 375084313, 606670617, 1923890535, -1896244450, -455699670, -1697825891, 790618123, 1262629560, -1718375049, 306168749, 574515427}, TextUtils.getTrimmedLength("") + 25).intern());
                // Returns without setting the flag, so the failure is only logged and the caller
                // still sees libraryLoaded as false.
                return;
            }
            int after = sIndex + 27;
            sState = after % 128;
            if (after % 2 == 0) {
                ((ClusteringAlgorithmImpl) null).superHashCode();
                throw null;
            }
            return;
        }
    }

    /**
     * Turns each pair of ints into four chars through a 16-round Feistel-style transform and
     * returns the first length chars. All the work runs under CipherTables.LOCK because index,
     * left and right are shared static fields, and two callers running at once would overwrite
     * each other's blocks. The input needs an even number of ints, because each step reads index
     * and index+1. length must not exceed twice the array size, or the String constructor throws.
     */
    private static String buildString(int[] encrypted, int length) {
        String str;
        synchronized (CipherTables.LOCK) {
            char[] block = new char[4];
            char[] chars = new char[encrypted.length << 1];
            // Works on a copy so whatever reverse does to the array leaves the static keys
            // unchanged.
            int[] roundKeys = keys.clone();
            CipherTables.index = 0;
            while (CipherTables.index < encrypted.length) {
                // Splits each int into its high and low 16-bit chars, then rejoins them into the
                // 32-bit halves left and right.
                block[0] = (char) (encrypted[CipherTables.index] >> 16);
                block[1] = (char) encrypted[CipherTables.index];
                block[2] = (char) (encrypted[CipherTables.index + 1] >> 16);
                block[3] = (char) encrypted[CipherTables.index + 1];
                CipherTables.left = (block[0] << 16) + block[1];
                CipherTables.right = (block[2] << 16) + block[3];
                CipherTables.reverse(roundKeys);
                // The sixteen rounds use keys 0 to 15, and keys 16 and 17 are applied after the
                // final swap, so the key table needs at least 18 entries.
                for (int round = 0; round < 16; round++) {
                    CipherTables.left ^= roundKeys[round];
                    CipherTables.right = CipherTables.transform(CipherTables.left) ^ CipherTables.right;
                    int temp = CipherTables.left;
                    CipherTables.left = CipherTables.right;
                    CipherTables.right = temp;
                }
                int temp = CipherTables.left;
                CipherTables.left = CipherTables.right;
                CipherTables.right = temp;
                CipherTables.right ^= roundKeys[16];
                CipherTables.left ^= roundKeys[17];
                int finalLeft = CipherTables.left;
                int finalRight = CipherTables.right;
                block[0] = (char) (CipherTables.left >>> 16);
                block[1] = (char) CipherTables.left;
                block[2] = (char) (CipherTables.right >>> 16);
                block[3] = (char) CipherTables.right;
                CipherTables.reverse(roundKeys);
                chars[CipherTables.index << 1] = block[0];
                chars[(CipherTables.index << 1) + 1] = block[1];
                chars[(CipherTables.index << 1) + 2] = block[2];
                chars[(CipherTables.index << 1) + 3] = block[3];
                CipherTables.index += 2;
            }
            str = new String(chars, 0, length);
        }
        return str;
    }

    private native Clusters getClusters(Object[] entities, double bandwidth);

    static void initKeys() {
        // Eighteen keys, matching the 16 rounds plus the two final key applications in
        // buildString.
        keys = new int[]{-1891759432, 226710483, -2094289036, -824904191, -472409681, 1510005334, -1283605170, 141919420, 1286501330, 839005028, 1264680870, 1313868304, -426389476, 308480567, 721962295, -219412499, 1371222885, -2084812302};
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
