/*
 * Lookup contract that returns a map of VariantValue entries for the requested list of string
 * keys.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.config.VariantValue;

import java.util.List;
import java.util.Map;

public interface VariantLookup {
    Map<String, VariantValue> getVariants(List<String> keys);
}
