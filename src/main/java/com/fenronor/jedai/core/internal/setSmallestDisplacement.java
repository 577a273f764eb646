package com.fenronor.jedai.core.internal;

/**
 * The pair cipher that the inline string decoders (ReportIDCreator, ActivityTransitionResult) call for
 * each pair of characters. Hidden strings are not decoded in this build (see README, Hidden strings), so
 * this routine has no body: a path that needs such a string fails here, at run time.
 */
public final class setSmallestDisplacement {

    private setSmallestDisplacement() {
    }

    public static void PlaceV1$Manifest(char[] pair, char keyA, char keyB, char keyC, char keyD) {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }
}
