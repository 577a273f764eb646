/*
 * Contract for a listener that holds location filters and a set of activity hash-code ids, with
 * clear, reset and count operations.
 */
package com.fenronor.jedai.core.internal;

import java.util.List;

public interface ActivityListener {
    public void addFilter(LocationFilter filter);

    public void removeFilter(LocationFilter filter);

    public void addIds(List<String> activityHashCodes);

    public void removeIds(List<String> activityHashCodes);

    public void clearAll();

    public void reset();

    int count();
}
