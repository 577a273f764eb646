/*
 * Creates the microsegments view models for ViewModelProvider. Each view model type has its own
 * Provider injected, so Dagger builds it with its dependencies only when a screen asks for it.
 * create maps the requested class to the matching provider and rejects any other class.
 */
package com.fenronor.jedai.debugging.microsegments.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenronor.jedai.debugging.microsegments.viewmodel.EditStatViewModel
import com.fenronor.jedai.debugging.microsegments.viewmodel.MicrosegmentsViewModel
import com.fenronor.jedai.debugging.microsegments.viewmodel.MoreViewModel
import com.fenronor.jedai.debugging.microsegments.viewmodel.PoiTypesFiltersViewModel
import com.fenronor.jedai.debugging.microsegments.viewmodel.TimerangesViewModel

import javax.inject.Inject
import javax.inject.Provider

class MicrosegmentsViewModelFactory @Inject constructor(
    private val microsegmentsViewModelProvider: Provider<MicrosegmentsViewModel>,
    private val timerangesViewModelProvider: Provider<TimerangesViewModel>,
    private val moreViewModelProvider: Provider<MoreViewModel>,
    private val poiTypesFiltersViewModelProvider: Provider<PoiTypesFiltersViewModel>,
    private val editStatViewModelProvider: Provider<EditStatViewModel>,
) : ViewModelProvider.Factory {


    /**
     * The cast is unchecked, but each branch returns an instance of the exact class it matched.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matching uses exact class equality, so a subclass or an unlisted view model falls to the
        // else branch and throws.
        return when (modelClass) {
            MicrosegmentsViewModel::class.java -> microsegmentsViewModelProvider.get()
            TimerangesViewModel::class.java -> timerangesViewModelProvider.get()
            MoreViewModel::class.java -> moreViewModelProvider.get()
            PoiTypesFiltersViewModel::class.java -> poiTypesFiltersViewModelProvider.get()
            EditStatViewModel::class.java -> editStatViewModelProvider.get()

            else -> throw Exception("missing view model")
        } as T

    }

}
