/*
 * Callback contract for acting on an ErrorResolutionIntent.
 */
package com.fenronor.jedai.core.internal;

public interface ErrorResolutionHandler {

    void handle(ErrorResolutionIntent intent);

}
