/*
 * Empty final subclass of EventHandler that adds nothing.
 */
package com.fenronor.jedai.core.internal;

public final class BaseTaskVariantB extends EventHandler {
}
