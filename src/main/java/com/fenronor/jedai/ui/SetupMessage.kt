/*
 * Object that works as a function and returns the fixed log text written when the wrapper is set
 * up.
 */
package com.fenronor.jedai.ui

internal object SetupMessage : () -> String {
    override fun invoke() = "setup: "
}
