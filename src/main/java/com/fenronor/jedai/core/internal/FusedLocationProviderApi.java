/*
 * Storage contract over SampleRecord, DeviceOrientationRequest and FusedLocationProviderClient
 * records: lookups, counts, inserts and deletes by id, key or entity, range queries over two long
 * bounds, a refresh, and a method that runs a Kotlin Function0 block returning Boolean.
 */
package com.fenronor.jedai.core.internal;

import java.util.List;

import kotlin.jvm.functions.Function0;

public interface FusedLocationProviderApi {
    boolean containsKey(String targetDay);

    boolean update(String keep);

    long count();

    List<SampleRecord> findAll(String activity);

    boolean insert(DeviceOrientationRequest entity);

    boolean insert(FusedLocationProviderClient k);

    boolean runInTransaction(Function0<Boolean> body);

    String getValue(String startOfDay);

    boolean deleteById(long l);

    boolean delete(SampleRecord k);

    List<FusedLocationProviderClient> range(long l, long l2);

    List<String> list(String startOfDay);

    void refresh();

    boolean deleteByKey(String event);

    List<String> keysFor(String startOfDay);

    long sizeOf(String startOfDay);

    boolean isEmpty();
}
