/*
 * Builds a log message that quotes the script text about to be removed.
 */
package com.fenronor.jedai.lambda.internal


internal class ScriptRemovalStartMessage(val scriptText: String) : Function0<String> {
    override fun invoke() = "about to remove script: [$scriptText]"
}
