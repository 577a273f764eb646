/*
 * Dagger factory exposing one shared factory object, created lazily through the holder class,
 * whose get builds a new ClusteringAlgorithmImpl on every call, so any reuse of one instance must
 * come from the caller.
 */
package com.fenronor.jedai.core.clustering.algorithm;

import dagger.internal.Factory;

public final class ClusteringAlgorithmImpl_Factory implements Factory {

    static final class InstanceHolder {

        static final ClusteringAlgorithmImpl_Factory INSTANCE = new ClusteringAlgorithmImpl_Factory();

        private InstanceHolder() {
        }
    }

    public static ClusteringAlgorithmImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new ClusteringAlgorithmImpl();
    }
}
