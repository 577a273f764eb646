/*
 * Contract for a dispatcher of PnsEvent objects, with a start hook and calls to add, remove and
 * clear PnsEventListener instances.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.pns.PnsEvent;
import com.fenronor.jedai.common.pns.PnsEventListener;

public interface PnsEventDispatcher {
    void start();
    void addListener(PnsEventListener listener);
    void removeListener(PnsEventListener listener);
    void clearListeners();

    void onEvent(PnsEvent pnsEvent);
}
