/*
 * Screen for editing one stat's values within a time range, built from its navigation arguments.
 * After injection in onViewCreated, it fills the toolbar and wires the list adapter's text
 * callback to the view model's storeInput. It then observes the view model's items and starts the
 * view model. Save asks the view model to save and navigates to the microsegments screen; back
 * navigates there without saving.
 */
package com.fenronor.jedai.debugging.microsegments.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.debugging.MicrosegmentsNavGraphDirections
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.microsegments.adapter.EditStatAdapter
import com.fenronor.jedai.debugging.microsegments.di.MicrosegmentsInjector
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentRangeUiModel
import com.fenronor.jedai.debugging.microsegments.viewmodel.EditStatViewModel
import javax.inject.Inject

class EditStatFragment : Fragment(R.layout.fragment_edit_stat_layout) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: EditStatViewModel by viewModels { viewModelFactory }

    private val args: EditStatFragmentArgs by navArgs()

    private val name by lazy { args.statName }

    /**
     * Nullable; a null type makes the title show the raw name and makes initialisation use the
     * name-only overload.
     */
    private val type: Stats.Type? by lazy { Stats.Type.getByName(name) }

    private val range: MicrosegmentRangeUiModel by lazy { args.range }

    private val upToDate: Long by lazy { args.upToDate }

    private val recyclerAdapter = EditStatAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initStatIndexesList, whose bound reference viewModel::storeInput creates
        // the view model from the injected factory.
        MicrosegmentsInjector.buildComponent.inject(this)
        initToolbar()
        initStatIndexesList()
        initViewModels()
    }

    private fun initToolbar() {
        requireView().findViewById<AppCompatTextView>(R.id.edit_stat_title).text =
            type?.value ?: name
        requireView().findViewById<AppCompatImageView>(R.id.back).setOnClickListener {
            navigateBack()
        }
        requireView().findViewById<AppCompatTextView>(R.id.edit_stat_save).setOnClickListener {
            viewModel.save()
            navigateBack()
        }
    }

    private fun navigateBack() {
        // Uses the global action to the microsegments screen rather than popping the back stack.
        findNavController().navigate(
            MicrosegmentsNavGraphDirections.actionGlobalMicrosegmentsFragment()
        )
    }

    private fun initStatIndexesList() {
        requireView().findViewById<AppCompatTextView>(R.id.range_name).text = range.name
        requireView().findViewById<RecyclerView>(R.id.index_list).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = recyclerAdapter
            recyclerAdapter.afterTextChanged = viewModel::storeInput
        }
    }

    private fun initViewModels() {
        // Each emission rebuilds the adapter contents from the items' uiModel, scoped to the view
        // lifecycle so updates stop when the view is destroyed.
        viewModel.items.observe(viewLifecycleOwner) { data ->
            recyclerAdapter.update(data.map { it.uiModel })
        }

        // Known stat types are initialised with their range; unknown ones by name only
        type?.let {
            // The range's display name is passed through TimeRange.fromString and wrapped as a
            // one-element list.
            viewModel.init(it, listOf(TimeRange.fromString(range.name)), upToDate)
        } ?: viewModel.init(name, upToDate)
    }
}
