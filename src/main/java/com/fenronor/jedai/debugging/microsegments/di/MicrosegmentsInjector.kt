/*
 * Holds one shared microsegments component, created on the first build call and reused afterwards.
 */
package com.fenronor.jedai.debugging.microsegments.di

import android.app.Activity

object MicrosegmentsInjector {
    lateinit var buildComponent: MicrosegmentsComponent

    fun build(context:Activity) {
        // Later calls with another activity keep the first graph. Reading buildComponent before
        // any build call throws.
        if(!this::
            buildComponent.isInitialized
        ){
            buildComponent = DaggerMicrosegmentsComponent
                .builder()
                .context(context.applicationContext)
                .build()
        }
    }
}
