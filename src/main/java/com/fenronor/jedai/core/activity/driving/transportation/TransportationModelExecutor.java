/*
 * Runs a transportation model over an array of feature entries, either fully or partially, and
 * returns a transportation result.
 */
package com.fenronor.jedai.core.activity.driving.transportation;

import com.fenronor.jedai.core.activity.driving.transportation.model.Entry;
import com.fenronor.jedai.core.internal.TransportationResult;

public interface TransportationModelExecutor {

    TransportationResult execute(Entry[] features);

    TransportationResult executePartially(Entry[] features);
}
