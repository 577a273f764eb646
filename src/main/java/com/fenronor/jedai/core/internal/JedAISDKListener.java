/*
 * Callback contract with two methods, each receiving an SdkEvent.
 */
package com.fenronor.jedai.core.internal;

public interface JedAISDKListener {

    void first(final SdkEvent event);

    void second(final SdkEvent event);
}
