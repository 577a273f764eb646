package com.fenronor.jedai.ms_encoding;

import java.util.ArrayList;

/**
 * Turns a stored microsegment into the numbers of the encoded enrichment (ConfigLoader
 * .loadEncodedMs): a number is kept as it is; a text becomes the MurmurHash of its UTF-8 bytes,
 * as a non-negative number. An empty text or a NaN gives no values (the caller leaves such a stat
 * out) unless keepEmpty is set, which encodes it as 0.
 */
public final class MsEncoding {

    public static final class EncodingResult {
        private final String name;
        private final ArrayList<Double> values;

        public EncodingResult(String name, ArrayList<Double> values) {
            this.name = name;
            this.values = values;
        }

        public String getName() {
            return name;
        }

        public ArrayList<Double> getValues() {
            return values;
        }

        @Override
        public String toString() {
            return name + "=" + values;
        }
    }

    public static EncodingResult encode(String name, String value, boolean keepEmpty) {
        ArrayList<Double> values = new ArrayList<>();
        if (value != null && value.length() > 0) {
            int hash = MurmurHash.murmurhash3_x86_32(value, 0, value.length(), 0);
            values.add((double) (hash & 0x7fffffff));
        } else if (keepEmpty) {
            values.add(0.0);
        }
        return new EncodingResult(name, values);
    }

    public static EncodingResult encode(String name, double value, boolean keepEmpty) {
        ArrayList<Double> values = new ArrayList<>();
        if (!Double.isNaN(value)) {
            values.add(value);
        } else if (keepEmpty) {
            values.add(0.0);
        }
        return new EncodingResult(name, values);
    }
}
