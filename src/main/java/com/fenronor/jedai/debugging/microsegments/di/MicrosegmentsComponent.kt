/*
 * Dagger component for the microsegments screens. It injects the five listed fragments from the
 * module's scoped bindings, and its builder needs the application Context before build.
 */
package com.fenronor.jedai.debugging.microsegments.di

import android.content.Context

import com.fenronor.jedai.debugging.microsegments.view.EditStatFragment
import com.fenronor.jedai.debugging.microsegments.view.MicrosegmentsFragment
import com.fenronor.jedai.debugging.microsegments.view.MoreFragment
import com.fenronor.jedai.debugging.microsegments.view.PoiTypesFiltersFragment
import com.fenronor.jedai.debugging.microsegments.view.TimerangesFragment

import dagger.BindsInstance
import dagger.Component

@MicrosegmentsScope
@Component(modules = [MicrosegmentsModule::class])
interface MicrosegmentsComponent {
    fun inject(fragment: MicrosegmentsFragment)
    fun inject(fragment: MoreFragment)
    fun inject(fragment: TimerangesFragment)
    fun inject(fragment: PoiTypesFiltersFragment)
    fun inject(fragment: EditStatFragment)
    @Component.Builder
    interface Builder {

        // Makes the given Context injectable into any binding of this graph without a provider
        // method.
        @BindsInstance
        fun context(applicationContext: Context): Builder

        fun build(): MicrosegmentsComponent
    }
}
