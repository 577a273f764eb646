/*
 * Creates the two campaign ViewModels from Dagger Providers when ViewModelProvider asks for them.
 */
package com.fenronor.jedai.debugging.jema_debug.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignDetailsViewModel
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignsViewModel

import javax.inject.Inject
import javax.inject.Provider

class JemaViewModelFactory @Inject constructor(
    private val campaignsViewModelProvider: Provider<CampaignsViewModel>,
    private val campaignDetailsViewModelProvider: Provider<CampaignDetailsViewModel>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when(modelClass){
            CampaignsViewModel::class.java -> campaignsViewModelProvider.get()
            CampaignDetailsViewModel::class.java -> campaignDetailsViewModelProvider.get()
            else -> throw Exception("missing view model")
        } as T
    }
}
