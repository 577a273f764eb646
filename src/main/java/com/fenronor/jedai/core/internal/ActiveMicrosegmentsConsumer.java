/*
 * Declares a final EventHandler subclass with no members of its own, so all its behavior comes
 * from EventHandler.
 */
package com.fenronor.jedai.core.internal;

public final class ActiveMicrosegmentsConsumer extends EventHandler {
}
