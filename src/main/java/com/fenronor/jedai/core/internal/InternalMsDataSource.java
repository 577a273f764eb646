package com.fenronor.jedai.core.internal;

/**
 * The microsegments data source that JedAIApiComponent hands on from JedAIApiDependencies; no caller
 * reads a member of it.
 */
public interface InternalMsDataSource {
}
