/*
 * Shares one underlying sink among many listeners. Each listener brings a Mergeable request, and
 * the Merger folds the requests into one combined value. The sink (a DeviceStateChecker) is
 * activated with that value, or deactivated when registration ends. add and remove keep three
 * things in step: the ManagedRegistry of listeners, the per-listener request map and lastEvent.
 * The sink is reactivated only when the combined value actually changes. Nothing here is
 * synchronized, so callers are expected to use it from one thread, such as the main handler the
 * subclasses inject.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.HashMap;
import java.util.Map;

public abstract class ConfigurableBaseGeneric<T> {

    private static final JedAILogger logger = JedAILogger.getLogger(ConfigurableBaseGeneric.class.getName());
    /**
     * Holds the request each listener registered with; it is the input to every merge and is
     * cleared when the registry reports it is done.
     */
    private final Map<T, Mergeable> eventsByKey = new HashMap<>();
    private final DeviceStateChecker statsSink;
    private final ManagedRegistry<T> component;
    private Merger dispatcher;
    private final Handler handler;
    /**
     * The combined value the sink was last activated with. It is non-null whenever the registry
     * holds listeners, because addInternal always sets it before registering.
     */
    private Mergeable lastEvent;

    public ConfigurableBaseGeneric(
            DeviceStateChecker statsSink,
            ManagedRegistry<T> component,
            Merger dispatcher,
            Handler handler) {
        this.statsSink = statsSink;
        this.component = component;
        this.dispatcher = dispatcher;
        this.handler = handler;
    }

    /**
     * Same as the three-argument add, using PriorityOrder.DEFAULT.
     */
    public final boolean add(T listener, com.fenronor.jedai.core.internal.Mergeable Mergeable) {
        return add(listener, Mergeable, PriorityOrder.DEFAULT);
    }

    public final boolean add(T listener,
                             com.fenronor.jedai.core.internal.Mergeable Mergeable,
                             PriorityOrder PriorityOrder) {
        // Registers on the handler given at construction; call addInternal directly to use a
        // different handler.
        return addInternal(handler, listener, Mergeable, PriorityOrder);
    }

    public final boolean remove(T listener) {
        return removeInternal(listener);
    }


    private boolean removeInternal(T listener) {
        // Read before anything is removed, because mergeOnRemove needs the departing request.
        Mergeable curEvent = eventsByKey.get(listener);
        // When unregister returns true, all tracked state is reset and the result of deactivating
        // the sink is returned.
        if (component.unregister(listener)) {
            lastEvent = null;
            eventsByKey.clear();
            return statsSink.deactivate();
        } else if (lastEvent == null) {
            return true;
        } else {
            // The map still contains the departing request at this point; it is passed separately
            // so the merger can treat it as leaving.
            Mergeable newEvent = dispatcher.mergeOnRemove(eventsByKey.values(), curEvent);
            if (lastEvent.differsFrom(newEvent)) {
                logger.fine(decipher("", View.getDefaultSize(0, 0) + 38).intern(), statsSink.getName(), lastEvent, newEvent);
                // On failure this returns false before lastEvent or the map are updated, even
                // though the registry has already dropped the listener.
                if (!statsSink.activate(newEvent)) {
                    return false;
                }
            }
            lastEvent = newEvent;
            eventsByKey.remove(listener);
            return true;
        }
    }

    /**
     * Trace: listener A adds request rA to an empty registry, so the sink is activated with
     * mergeOnAdd([], rA) and that becomes lastEvent. Listener B then adds rB. If mergeOnAdd([rA],
     * rB) equals lastEvent, the sink is left alone and B is simply registered. The method returns
     * false, registering nothing, whenever activation fails.
     */
    public final boolean addInternal(
            Handler handler,
            T listener,
            Mergeable Mergeable,
            PriorityOrder PriorityOrder) {
        Mergeable newEvent = dispatcher.mergeOnAdd(eventsByKey.values(), Mergeable);
        // The first listener always activates the sink. This branch also keeps the else branch
        // from reading a lastEvent that is still null.
        if (component.listeners.size() == 0) {
            if (!statsSink.activate(newEvent)) {
                logger.warning(decipher("", (ViewConfiguration.getScrollBarSize() >> 8) + 31).intern(), statsSink.getName(), Mergeable);
                return false;
            }
        } else if (lastEvent.differsFrom(newEvent)) {
            logger.fine(decipher("", 38 - TextUtils.indexOf("", "", 0)).intern(), statsSink.getName(), lastEvent, newEvent);
            if (!statsSink.activate(newEvent)) {
                float complexToFloat = TypedValue.complexToFloat(0);
                logger.warning(decipher("", 31 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern(), statsSink.getName(), Mergeable);
                return false;
            }
        }
        // Done only after activation succeeds, so a failed add leaves the registry, the map and
        // lastEvent untouched.
        lastEvent = newEvent;
        component.register(handler, listener, PriorityOrder);
        eventsByKey.put(listener, Mergeable);
        return true;
    }

    static void initKeys() {
        keyA = 28826;
        keyC = 31713;
        keyB = 61282;
        keyD = 54901;
    }
    // Decodes an obfuscated string: 16 cipher rounds over each pair of chars, keeping the first len chars.
    private static String decipher(String arg,int len) {
        char[] chars = arg != null ? arg.toCharArray() : null;
        // The loop cursor is the static FlagHolderG.index, so the whole pass holds
        // FlagHolderG.lock to stop concurrent callers from moving it.
        synchronized (FlagHolderG.lock) {
            char[] out = new char[chars.length];
            FlagHolderG.index = 0;
            char[] in = new char[2];
            while (FlagHolderG.index < chars.length) {
                in[0] = chars[FlagHolderG.index];
                in[1] = chars[FlagHolderG.index + 1];
                int c = 58224;
                for (int i = 0; i < 16; i++) {
                    in[1] -= ((in[0] + c) ^ (in[0] << 4) + keyB) ^
                            ((in[0] >>> 5) + keyA);
                    in[0] -= ((in[1] + c) ^ (in[1] << 4) + keyD) ^
                            (((in[1] >>> 5) + keyC));
                    c -= 40503;
                }
                out[FlagHolderG.index] = in[0];
                out[FlagHolderG.index + 1] = in[1];
                FlagHolderG.index += 2;
            }
            return new String(out, 0, len);
        }
    }
    private static char keyA;
    private static char keyC;
    private static char keyB;
    private static char keyD;
    static {

        // Runs during class initialisation, so the key fields are set before any code can reach
        // decipher.
        ConfigurableBaseGeneric.initKeys();
    }
}
