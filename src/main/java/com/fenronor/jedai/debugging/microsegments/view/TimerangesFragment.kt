/*
 * Shows the time ranges of one microsegment group, taken from the navigation argument statsName,
 * and lets the user select them. onViewCreated injects the factory first, then sets up the
 * toolbar, the list and the view model, in that order. The view model's timeranges LiveData feeds
 * the adapter. A row click goes to selectTimerange and then redraws only that row.
 */
package com.fenronor.jedai.debugging.microsegments.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.debugging.MicrosegmentsNavGraphDirections
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.microsegments.adapter.TimerangesAdapter
import com.fenronor.jedai.debugging.microsegments.di.MicrosegmentsInjector
import com.fenronor.jedai.debugging.microsegments.viewmodel.TimerangesViewModel
import javax.inject.Inject

public class TimerangesFragment : Fragment(R.layout.fragment_timeranges_layout) {
    /**
     * Must be set by inject before viewModel is first read, because the viewModels delegate calls
     * this lateinit factory.
     */
    @Inject
    public lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: TimerangesViewModel by viewModels { viewModelFactory }
    private val args by navArgs<TimerangesFragmentArgs>()
    /**
     * Evaluated on first use, so the navigation arguments are read only once the fragment is
     * running.
     */
    private val microsegmentGroup by lazy { args.statsName.group }

    private val recyclerAdapter =
        TimerangesAdapter()

    /**
     * Injection has to come before initViewModels, which is the first code to read viewModel.
     * Reading an unset lateinit factory throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MicrosegmentsInjector
            .buildComponent
            .inject(this)

        initToolbarActions()
        initTimerangesList()
        initViewModels()
    }

    private fun initToolbarActions() {
        requireView().findViewById<AppCompatTextView>(R.id.timeranges_title).apply {
            text = microsegmentGroup.name
        }
        requireView().findViewById<AppCompatImageView>(R.id.back)
            .setOnClickListener(navigateBack())
    }

    /**
     * Used as the back button's click listener. It navigates to the graph-wide microsegments
     * destination instead of popping the back stack.
     */
    private fun navigateBack(): (View) -> Unit = {
        findNavController().navigate(MicrosegmentsNavGraphDirections.actionGlobalMicrosegmentsFragment())
    }

    private fun initTimerangesList() {
        requireView().findViewById<RecyclerView>(R.id.timeranges_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = recyclerAdapter
            // The position lets notifyItemChanged rebind only the clicked row after the selection
            // is sent to the view model.
            recyclerAdapter.onItemClicked = { selectableTimerange, position ->
                viewModel.selectTimerange(
                    microsegmentGroup,
                    selectableTimerange
                )
                recyclerAdapter.notifyItemChanged(position)
            }
        }
    }

    private fun initViewModels() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed but the fragment
        // is kept.
        viewModel.timeranges.observe(viewLifecycleOwner, Observer {
            recyclerAdapter.update(it)
        })

        // Called after the observer is registered, so the group's lists reach the adapter.
        viewModel.init(microsegmentGroup)
    }
}
