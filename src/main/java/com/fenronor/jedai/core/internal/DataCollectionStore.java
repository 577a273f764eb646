/*
 * Contract for finding, listing, period-bounded querying and updating DataCollectionDBModel
 * entries keyed by a tag and an event, each result paired with a String.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.data_collection.datasource.DataCollectionDBModel;

import java.util.List;

import kotlin.Pair;

public interface DataCollectionStore {
    Pair<String, DataCollectionDBModel> find(String tag, String event);

    List<Pair<String, DataCollectionDBModel>> list(String tag);

    List<Pair<String, DataCollectionDBModel>> query(String tag, PeriodBound periodStart, PeriodBound periodEnd);

    boolean update(String tag, String event, String eventDescription);
}
