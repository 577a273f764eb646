package com.fenronor.jedai.extension;

import android.util.Base64;

import com.fenronor.jedai.ms_encoding.MurmurHash;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.zip.Deflater;

/**
 * Builds a deflated, Base64-encoded bit-set signature from address strings using salted
 * MurmurHash3.
 */
public final class TraceRouteLsh {

    public TraceRouteThread traceRouteThread;
    public static boolean running = false;

    public static String buildLshSignature(Set<String> addresses, int nLshFunc,
                                    int hashFuncBits, ArrayList<Long> lshHashes, ArrayList<Integer> lshBits) {

        // Each function owns a block of cardinality slots, and the AND covers 0..hashFuncBits
        // fully only for masks of the form 2^k−1. With mask 4095, hash 10 from function 2 sets
        // slot 2 × 4096 + 10 = 8202.
        final int cardinality = hashFuncBits + 1;
        final char[] lshSalts = new char[nLshFunc];
        for (int i = 0; i < nLshFunc; i++) {
            // Salts 'A', 'B' and so on are prefixed to the address so the functions differ while
            // sharing seed 0.
            lshSalts[i] = (char)('A' + i);
        }
        final byte[] bits = new byte[ cardinality * nLshFunc];
        Arrays.fill(bits, (byte) 0);
        ArrayList<String> tmp = new ArrayList<>(addresses);
        for (final String host : tmp) {
            long lshHash = 0;
            for (int f = 0; f < nLshFunc; f++) {
                final String toHash = lshSalts[f] + host;
                final int hash = MurmurHash.murmurhash3_x86_32(toHash, 0, toHash.length(), 0) &
                        hashFuncBits;
                // Packs the per-function hashes in base cardinality. Four 12-bit hashes take 48
                // bits of the long.
                lshHash = lshHash * cardinality + hash;
                final int idx = cardinality * f + hash;
                bits[idx] = 1;
                if (lshBits != null) {
                    lshBits.add(idx);
                }
            }

            if (lshHashes != null) {
                lshHashes.add(lshHash);
            }
        }

        final byte[] bytes = new byte[bits.length/8];
        int idx = 0;
        for (int i = 0; i <= bits.length-8; i+=8) {
            byte val = 0;
            for (int b = 7; b >= 0; b--) {
                // Packs eight flags per byte, with the first flag in the high bit.
                val = (byte)(val | bits[i+(7-b)] << (b));
            }
            bytes[idx++] = val;
        }
        byte[] ret = new byte[bits.length];
        Deflater deflater = new Deflater();
        deflater.setInput(bytes);
        deflater.finish();
        int len = deflater.deflate(ret);
        ret = Arrays.copyOf(ret,len);
        deflater.end();
        return Base64.encodeToString(ret, Base64.DEFAULT);
    }

}
