/*
 * Contract for the SDK's configuration manager. It covers reading the remote and local configs and
 * the session id, and managing subscribed keys, stat types and microsegment groups. It also covers
 * registering config listeners and a lifecycle of start, reset and flush. ConfigModule binds
 * ConfigManagerImpl to this interface as a singleton.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.config.ControlAccess;
import com.fenronor.jedai.common.config.JedAISDKConfig;
import com.fenronor.jedai.common.config.JedAISDKLocalConfig;
import com.fenronor.jedai.common.stats.MicrosegmentGroup;
import com.fenronor.jedai.common.stats.Stats;

import java.util.Collection;
import java.util.Set;

public interface ConfigManager {
    void addConfigListener(com.fenronor.jedai.core.config.ConfigListener configListener);

    void flush();

    JedAISDKConfig getConfig();

    JedAISDKLocalConfig getLocalConfig();

    String getSessionId();

    Collection<Stats.Type> getStatTypes();

    boolean isReady();

    boolean isRunning();

    void removeKeys(Collection<String> collection);

    void removeStat(String str);

    void removeStatTypes(Collection<Stats.Type> collection);

    void reset();

    void setControlAccess(ControlAccess controlAccess);

    /**
     * Takes a boxed Boolean, so callers can pass null; what null means is left to the
     * implementation.
     */
    void setEnabled(Boolean bool);

    void setMicrosegmentGroups(Collection<MicrosegmentGroup> collection);

    void start();

    void subscribeKeys(Set<String> set);

    /**
     * Takes the same listener type as addConfigListener.
     */
    void unregisterConfigListener(com.fenronor.jedai.core.config.ConfigListener configListener);
}
