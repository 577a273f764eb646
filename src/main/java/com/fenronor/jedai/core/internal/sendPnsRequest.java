/*
 * Carries a set of getLocationById entries that starts empty.
 */
package com.fenronor.jedai.core.internal;

import java.util.HashSet;
import java.util.Set;

public class sendPnsRequest {
    /**
     * HashSet: equal entries collapse, and iteration order is unspecified.
     */
    Set<getLocationById> locations = new HashSet<>();
}
