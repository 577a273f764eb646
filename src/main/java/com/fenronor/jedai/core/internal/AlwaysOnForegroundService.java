/*
 * A final class that adds nothing to what EventHandler provides.
 */
package com.fenronor.jedai.core.internal;

public final class AlwaysOnForegroundService extends EventHandler {
}
