/*
 * Receives configuration results in two forms: named variant values through onVariants, and named
 * lists of doubles through onValues.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.config.VariantValue;

import java.util.List;
import java.util.Map;

public interface VariantCallback {

    void onVariants(Map<String, VariantValue> variants);

    void onValues(Map<String, ? extends List<Double>> values);
}
