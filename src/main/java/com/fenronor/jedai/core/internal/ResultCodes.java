/*
 * Exposes a set holding two integer codes, 1032 and 1056, built once in the static initializer
 * through Kotlin's set builder.
 */
package com.fenronor.jedai.core.internal;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class ResultCodes {
    public static final Set<Integer> CODES;

    static {
        Set<Integer> set = SetsKt.createSetBuilder();
        set.add(1032);
        set.add(1056);
        // CODES is assigned only after both values are added, so readers never see a partly filled
        // set.
        CODES = SetsKt.build(set);
    }
}
