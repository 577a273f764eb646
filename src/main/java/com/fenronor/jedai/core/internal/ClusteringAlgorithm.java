/*
 * Keeps a current string value and parses condition text into a ClusteringAlgorithmImpl backed by
 * SharedPreferences fetched once at construction. getVersion splits the input, then walks the
 * tokens with a small state machine in which four marker tokens switch between collecting activity
 * text, collecting value text, or collecting nothing. The two collected strings go to
 * ClusteringAlgorithmImpl.PlaceV1$Manifest, and the result is also kept in impl. The separator,
 * the markers and the preference name all come from dp.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenronor.jedai.core.logger.JedAILogger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ClusteringAlgorithm implements ClusteringAlgorithmImpl_Factory {

    /** The part of the SDK an error reported through ErrorReporter comes from. */
    public enum ErrorSource {
        DATABASE
    }

    private static final JedAILogger LOGGER = JedAILogger.getLogger(ClusteringAlgorithm.class);

    private final SharedPreferences preferences;

    private ClusteringAlgorithmImpl impl = null;

    private String currentValue;

    @Inject
    public ClusteringAlgorithm(Context context, requestActivityUpdates updator) {

        // Fetched once here, so every parsed result shares the same SharedPreferences.
        preferences = updator.getPreferences(context, dp("").intern());
    }

    @Override
    public final void setVersion(final String value) {
        currentValue = value;
        LOGGER.fine(dp("").intern(), currentValue);
    }

    @Override
    public final String setVersion() {
        return currentValue;
    }

    @Override
    public final ClusteringAlgorithmImpl getVersion(final String name) {

        // String.split reads its argument as a regular expression, so the separator is matched as
        // a regex.
        final String[] conditions = name.split(dp("").intern());

        final StringBuilder activityBuilder = new StringBuilder();
        final StringBuilder valueBuilder = new StringBuilder();

        boolean parseActivity = false;
        boolean parseValue = false;

        for (final String split : conditions) {

            // Tokens are trimmed before they are compared with the markers, so surrounding
            // whitespace does not stop a match.
            final String token = split.trim();

            // Markers are tested in this order, and the first one that equals the token wins.
            if (token.equals(dp("").intern())) {
                parseActivity = true;
                parseValue = false;
            } else if (token.equals(dp("").intern())) {
                parseActivity = false;
                parseValue = false;
            } else if (token.equals(dp("").intern())) {
                parseActivity = false;
                parseValue = true;
            } else if (token.equals(dp("").intern())) {
                parseActivity = false;
                parseValue = false;
            } else {

                // Tokens seen before any marker are dropped because both flags start false;
                // collected tokens are joined with no separator between them.
                if (parseActivity)
                    activityBuilder.append(token);
                else {

                    final boolean parseChannel = parseValue;
                    if (parseChannel) {
                        valueBuilder.append(token);
                    }
                }
            }
        }

        // Example: if the tokens are the first marker, walk, the third marker and 5, then walk
        // goes to the activity builder and 5 to the value builder.
        return impl = ClusteringAlgorithmImpl.PlaceV1$Manifest(
                activityBuilder.toString().trim(),
                valueBuilder.toString().trim(),
                preferences);
    }

    /**
     * Mutable static seed read by dp; initKey sets it back to the same constant.
     */
    private static long key = 6339383100379196479L;

    // Decodes an obfuscated string literal; the first four decoded chars form the XOR mask.
    static private String dp(String ps) {

        char[] cArr = ps != null ? ps.toCharArray() : null;
        char[] numArr = getNumUpdates.clearVersion(key, cArr);
        // From index 4 on, each char is XORed with one of the first four chars and with the low 16
        // bits of (j - 4) * key; the first four chars are then left out of the result.
        for (int j = 4; j < numArr.length; j++) {
            numArr[j] = (char) ((char) (numArr[j] ^ numArr[j % 4]) ^ ((char) ((j - 4) * key)));
        }
        return new String(numArr, 4, numArr.length - 4);
    }

    static void initKey() {

        key = 6339383100379196479L;
    }
}
