package com.fenronor.jedai.core.internal

/**
 * Passes its three arguments to getStatusMessage, and makes setVersion final. setVersion returns
 * clearVersion on setVersion, cast to getAvailableFeatures.
 */
public abstract class ApiException(
        features: getAvailableFeatures,
        builder: `ActivityTransition$Builder`,
        version: `getErrorMessage$getVersion`
) : getStatusMessage(features, builder, version) {

    final override fun setVersion(): Boolean {
        return (setVersion as getAvailableFeatures).clearVersion()
    }
}
