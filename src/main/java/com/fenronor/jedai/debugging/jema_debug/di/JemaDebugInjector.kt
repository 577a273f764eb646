/*
 * Holds one JemaComponent for the process, created on first build call.
 */
package com.fenronor.jedai.debugging.jema_debug.di

import android.app.Activity

object JemaDebugInjector {
    /**
     * Reading this before build() throws UninitializedPropertyAccessException.
     */
    lateinit var buildComponent: JemaComponent

    /**
     * Later calls keep the first component and ignore their Activity.
     */
    fun build(context: Activity) {
        if(::buildComponent.isInitialized.not()) {
            buildComponent = DaggerJemaComponent
                .builder()
                .context(context.applicationContext)
                .build()
        }
    }
}
