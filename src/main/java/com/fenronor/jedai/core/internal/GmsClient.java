/*
 * Singleton that hands its injected ApiMethodImpl unchanged to ClientSettingsBase.
 */
package com.fenronor.jedai.core.internal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class GmsClient extends ClientSettingsBase {
    @Inject
    protected GmsClient(ApiMethodImpl apiMethodImpl) {
        super(apiMethodImpl);
    }
}
