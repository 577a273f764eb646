/*
 * Single-method callback for session events, so it can be given as a Kotlin lambda.
 */
package com.fenronor.jedai.common.session

fun interface AppSessionEventListener {
  fun onEvent(event: AppSessionEvent)
}
