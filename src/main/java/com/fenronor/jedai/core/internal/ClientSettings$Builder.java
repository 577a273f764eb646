/*
 * Singleton subclass of checkAvailabilityAndConnect that, once super(api) has run, sets the
 * inherited getVersion field to a clearListener.
 */
package com.fenronor.jedai.core.internal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ClientSettings$Builder extends checkAvailabilityAndConnect {
    @Inject
    public ClientSettings$Builder(BaseImplementation$ApiMethodImpl api) {
        super(api);
        // getSize1 is read only after the superclass constructor has finished.
        this.getVersion = new clearListener(api, this.getSize1);
    }
}
