/*
 * Shows the debug campaign list in a RecyclerView, drives the loading and refresh animations from
 * the view model's campaign state, and opens campaign details when an item is tapped.
 * onViewCreated injects the view model factory before anything touches campaignsViewModel, then
 * wires the views and observers. A Progress state starts a looping animation, and the refresh
 * button stays disabled while it runs. A Campaigns state stops the loop, re-arms the refresh
 * button and pushes the data to the adapter. In the two listed demo packages, a spinner also lets
 * the user switch source, which triggers a sync and fetch.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.di.JemaDebugInjector
import com.fenronor.jedai.debugging.jema_debug.model.ArgsCampaignId
import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiModel
import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiState
import com.fenronor.jedai.debugging.jema_debug.ui.adapters.JemaCampaignsAdapter
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignsViewModel
import javax.inject.Inject

class CampaignsFragment : Fragment(R.layout.fragment_campaigns_layout) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily on first access, which must come after inject in onViewCreated; otherwise
     * viewModelFactory is still uninitialised.
     */
    private val campaignsViewModel : CampaignsViewModel by viewModels { viewModelFactory }

    private var loadingVector: AnimatedVectorDrawableCompat? = null
    private var refreshVector: AnimatedVectorDrawableCompat? = null

    private val recyclerAdapter = JemaCampaignsAdapter()
    /**
     * Set to false after the first onItemSelected call, and that first call is skipped.
     */
    private var isFirstCall = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        JemaDebugInjector.buildComponent.inject(this)
        initViews()
        initViewModels()
    }

    private fun initViews() {
        initToolbarActions()
        requireView().findViewById<RecyclerView>(R.id.fragment_campaigns_list).run {
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            adapter = recyclerAdapter
            addItemDecoration(
                DividerItemDecoration(
                    this.context,
                    DividerItemDecoration.VERTICAL
                )
            )
            // A tap reaches onItemClicked, which navigates using the row's id.
            recyclerAdapter.onItemClicked = { onItemClicked(it) }
        }

        // Only these two application ids get the source spinner populated and listened to; any
        // other package leaves the spinner untouched.
        when (requireContext().packageName) {
            "com.fenronor.jedai.jedaidemo",
            "com.fenronor.jedai.demoplayback" -> { initDebuggingSources() }
        }
    }

    private fun initDebuggingSources() {
        ArrayAdapter.createFromResource(
            requireContext(),
            R.array.source_array,
            R.layout.simulate_option_item
        ).also {
            requireView().findViewById<Spinner>(R.id.sources).adapter = it
        }

        requireView().findViewById<Spinner>(R.id.sources).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    pos: Int,
                    id: Long
                ) {
                    parent?:return
                    // The first selection event comes from the spinner's own setup, not the user
                    if (isFirstCall) {
                        isFirstCall = false
                        return
                    }
                    // The item text from source_array is passed as the source name; a non-String
                    // item would throw on this cast.
                    campaignsViewModel.setSource(parent.getItemAtPosition(pos) as String)
                    campaignsViewModel.syncAndFetch()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
    }

    private fun initToolbarActions() {
        refreshVector = AnimatedVectorDrawableCompat.create(requireContext(),R.drawable.avd_refresh)
        loadingVector = AnimatedVectorDrawableCompat.create(requireContext(),R.drawable.avd_loop)
        requireView().findViewById<AppCompatImageView>(R.id.refresh_btn).setImageDrawable(
            refreshVector
        )
    }

    private fun animateLoading() {
        requireView().findViewById<AppCompatImageView>(R.id.refresh_btn).setImageDrawable(loadingVector)
        // The block given to animationCallback starts loadingVector again; stopAnimateLoading
        // clears these callbacks to end the repeat.
        loadingVector?.registerAnimationCallback(
            animationCallback {
                loadingVector?.start()
            }
        )
        loadingVector?.start()
    }

    private fun onItemClicked(model: CampaignsUiModel) {
        val action =
            CampaignsFragmentDirections.actionCampaignsFragmentToCampaignDetailsFragment(
                ArgsCampaignId(model.id)
            )
        findNavController().navigate(action)
    }

    private fun initViewModels() {
        with(campaignsViewModel) {
            // Observing with viewLifecycleOwner drops these observers when the view is destroyed.
            campaigns.observe(viewLifecycleOwner, Observer { onCampaignsStateReceived(it) })
            // Mirrors the view model's source index in the spinner; the value is an item position,
            // so it must fall within source_array's range.
            sourceLiveData.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<Spinner>(R.id.sources).setSelection(it)
            })
            fetch()
        }
    }

    private fun onCampaignsStateReceived(state: CampaignsUiState) {
        when (state) {
            is CampaignsUiState.Progress -> setLoading(true)
            is CampaignsUiState.Campaigns -> onCampaignsReceived(state)
        }
    }

    private fun setLoading(isLoading: Boolean) {
        when(isLoading){
            true -> animateLoading()
            else -> stopAnimateLoading()
        }
    }

    /**
     * Clearing the callbacks keeps the loop from being restarted. The button listener is also set
     * here, so refresh has no click handling until the first Campaigns state arrives.
     */
    private fun stopAnimateLoading() {
        loadingVector?.clearAnimationCallbacks()
        setClickOnRefreshBtn(true)
    }

    private fun onCampaignsReceived(state: CampaignsUiState.Campaigns) {
        setLoading(false)
        recyclerAdapter.update(state.data)
    }

    /**
     * Each call replaces the listener. With false, clicks are ignored, which blocks repeated
     * refreshes while one is in flight.
     */
    private fun setClickOnRefreshBtn(isClick:Boolean){
        requireView().findViewById<AppCompatImageView>(R.id.refresh_btn).setOnClickListener {
            if (isClick)
                onButtonRefreshClicked()
        }
    }

    /**
     * Disables the button before requesting data, so a second tap cannot start another sync before
     * the next Campaigns state re-enables it.
     */
    private fun onButtonRefreshClicked() {
        animateBtn()
        setClickOnRefreshBtn(false)
        onRefreshData()
    }

    private fun animateBtn() {
        refreshVector?.start()
    }

    private fun onRefreshData() {
        campaignsViewModel.syncAndFetch()
    }
}
