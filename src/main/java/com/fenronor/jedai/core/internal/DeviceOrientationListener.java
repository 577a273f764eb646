/*
 * Serializable class with no fields or methods of its own.
 */
package com.fenronor.jedai.core.internal;

import java.io.Serializable;

public final class DeviceOrientationListener implements Serializable {
}
