/*
 * Shows the microsegments of one group, counted up to a timestamp, that arrive as navigation
 * arguments. onViewCreated injects the factory, then sets up the toolbar, the list and the
 * LiveData observers, in that order. Each fetch shows a looping progress spinner and asks the view
 * model for data. An emission of microsegments fills the adapter and hides the spinner. An
 * emission of indexes starts a new fetch for the same group and timestamp.
 */
package com.fenronor.jedai.debugging.microsegments.view

import android.graphics.drawable.Drawable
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
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.debugging.MicrosegmentsNavGraphDirections
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.microsegments.adapter.MicrosegmentsAdapter
import com.fenronor.jedai.debugging.microsegments.di.MicrosegmentsInjector
import com.fenronor.jedai.debugging.microsegments.viewmodel.MoreViewModel
import javax.inject.Inject

class MoreFragment : Fragment(R.layout.fragment_more_layout) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The delegate reads viewModelFactory only on first access, so nothing may touch viewModel
     * before injection has run.
     */
    private val viewModel: MoreViewModel by viewModels { viewModelFactory }

    private val args: MoreFragmentArgs by navArgs()
    /**
     * Lazy, because navArgs reads the fragment's arguments bundle, which is only available once
     * the fragment is attached.
     */
    private val upToDate: Long by lazy { args.upToDate }
    private val microsegmentGroup: MicrosegmentGroup by lazy { args.statsName.group }

    private val recyclerAdapter: MicrosegmentsAdapter = MicrosegmentsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before initViewModels. Touching the lateinit factory before it is assigned
        // throws UninitializedPropertyAccessException.
        MicrosegmentsInjector.buildComponent.inject(this)
        initToolbarActions()
        initPoiTypesList()
        initViewModels()
    }

    private fun initToolbarActions() {
        requireView().findViewById<AppCompatImageView>(R.id.back).apply {
            setOnClickListener {
                // Back goes through the global action to the microsegments screen rather than
                // popping the back stack.
                findNavController().navigate(MicrosegmentsNavGraphDirections.actionGlobalMicrosegmentsFragment())
            }
        }

        requireView().findViewById<AppCompatTextView>(R.id.more_title).apply {
            // Only POI_VISITS gets the POI title. Every other group falls through to the brand
            // list title.
            setText(if (microsegmentGroup == MicrosegmentGroup.POI_VISITS) {
                R.string.microsegments_poi_list
            } else {
                R.string.microsegments_brand_list
            })
        }

        val progressDrawable =
            AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.avd_loop_white)
                ?.apply {
                    // Starting again from onAnimationEnd makes the one-shot animated vector loop
                    // until the view is hidden.
                    registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                        override fun onAnimationEnd(drawable: Drawable) {
                            start()
                        }
                    })
                }
        // create can return null. The progress view is then left without a drawable, but it still
        // toggles visibility.
        progressDrawable?.start()
        requireView().findViewById<AppCompatImageView>(R.id.progress)
            ?.setImageDrawable(progressDrawable)

        // The POI type filter applies only to POI visits. For other groups the view is set to
        // GONE, so it takes no layout space.
        if (microsegmentGroup == MicrosegmentGroup.POI_VISITS) {
            requireView().findViewById<AppCompatTextView>(R.id.pois_filter).apply {
                setOnClickListener {
                    findNavController().navigate(MoreFragmentDirections.actionMoreFragmentToPoiTypesFiltersFragment())
                }
            }
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.pois_filter).apply {
                visibility = View.GONE
            }
        }
    }

    private fun initPoiTypesList() {
        requireView().findViewById<RecyclerView>(R.id.more_list)
            .apply {
                layoutManager = LinearLayoutManager(
                    context,
                    RecyclerView.VERTICAL,
                    false
                )
                adapter = recyclerAdapter
            }
    }

    private fun initViewModels() {
        // The emitted value is ignored. A change of indexes only means the current list is stale,
        // so the same group and timestamp are fetched again.
        viewModel.indexes.observe(viewLifecycleOwner) { _ ->
            fetchTypes()
        }

        viewModel.microsegments.observe(viewLifecycleOwner) { list ->
            recyclerAdapter.update(list)
            // This hides the spinner that fetchTypes showed, once a result has arrived.
            requireView().findViewById<AppCompatImageView>(R.id.progress).visibility = View.GONE
        }

        // The first load is triggered directly, not by waiting for an indexes emission.
        fetchTypes()
    }

    private fun fetchTypes() {
        // The spinner is shown before the request. The microsegments observer is what hides it
        // again.
        requireView().findViewById<AppCompatImageView>(R.id.progress).visibility = View.VISIBLE
        viewModel.fetch(microsegmentGroup, upToDate)
    }
}
