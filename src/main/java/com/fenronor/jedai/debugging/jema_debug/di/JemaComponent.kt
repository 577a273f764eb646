/*
 * Dagger component for the jema debug screens: its builder takes the application Context, and the
 * scoped bindings from JemaDebugScreenModule are filled into the two campaign fragments.
 */
package com.fenronor.jedai.debugging.jema_debug.di

import android.content.Context

import com.fenronor.jedai.debugging.jema_debug.ui.fragments.CampaignDetailsFragment
import com.fenronor.jedai.debugging.jema_debug.ui.fragments.CampaignsFragment

import dagger.BindsInstance
import dagger.Component

@Component(modules = [JemaDebugScreenModule::class])
@JemaDebugScope
interface JemaComponent {
    fun inject(jemaFrag: CampaignsFragment)
    fun inject(jemaCampDetailsFrag: CampaignDetailsFragment)

    @Component.Builder
    interface Builder {
        fun build(): JemaComponent
        @BindsInstance
        fun context(applicationContext: Context): Builder
    }
}
