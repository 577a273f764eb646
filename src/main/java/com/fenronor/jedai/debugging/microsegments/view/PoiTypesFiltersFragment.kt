package com.fenronor.jedai.debugging.microsegments.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.microsegments.adapter.PoiTypesAdapter
import com.fenronor.jedai.debugging.microsegments.di.MicrosegmentsInjector
import com.fenronor.jedai.debugging.microsegments.viewmodel.PoiTypesFiltersViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Lists the POI types found in the stats; tapping one toggles it as a filter of the POI visits
 * list, and the drop button clears all filters. Opened from MoreFragment.
 */
class PoiTypesFiltersFragment : Fragment(R.layout.fragment_poi_types_filters_layout) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: PoiTypesFiltersViewModel by viewModels { viewModelFactory }

    private val recyclerAdapter = PoiTypesAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before anything touches viewModel, which reads the lateinit factory.
        MicrosegmentsInjector.buildComponent.inject(this)
        initToolbarActions()
        initPoiTypesList()
        initViewModels()
    }

    private fun initToolbarActions() {
        requireView().findViewById<AppCompatImageView>(R.id.back).setOnClickListener {
            // Back to the MoreFragment that opened this screen, with its arguments.
            findNavController().popBackStack()
        }
        requireView().findViewById<AppCompatTextView>(R.id.poi_types_drop).setOnClickListener {
            viewModel.dropFilters()
        }
    }

    private fun initPoiTypesList() {
        requireView().findViewById<RecyclerView>(R.id.poi_types_list).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = recyclerAdapter
        }
        recyclerAdapter.onItemClicked = { option, position ->
            viewLifecycleOwner.lifecycleScope.launch {
                // The flag flips once the database write is done; only then the row shows it.
                viewModel.selectType(option).join()
                recyclerAdapter.notifyItemChanged(position)
            }
        }
    }

    private fun initViewModels() {
        viewModel.indexes.observe(viewLifecycleOwner) {
            recyclerAdapter.update(it)
        }
        viewModel.init()
    }
}
