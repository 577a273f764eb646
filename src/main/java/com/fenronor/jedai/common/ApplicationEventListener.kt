/*
 * Single-method callback for ApplicationEvent; as a fun interface it accepts lambdas.
 */
package com.fenronor.jedai.common

fun interface ApplicationEventListener {

    fun onEvent(event: ApplicationEvent)
}
