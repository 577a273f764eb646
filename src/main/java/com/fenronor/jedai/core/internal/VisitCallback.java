/*
 * Single-method listener that is handed one Visit per onVisit call.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.visit.Visit;

public interface VisitCallback {
    void onVisit(Visit visit);
}
