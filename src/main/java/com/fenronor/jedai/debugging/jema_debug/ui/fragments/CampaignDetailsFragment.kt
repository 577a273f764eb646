/*
 * Shows the debug details screen for one campaign, whose id comes from the navigation arguments.
 * After injection, it asks the view model for that campaign and observes three LiveData streams:
 * campaign UI state, paged log lines and status entries. A Details state fills the titles, the
 * state view and the optional simulate-rules view, then wires the click callbacks. A rule click
 * primes the options panel's OK action, and the panel's choices and the clear buttons are passed
 * back to the view model with the same campaign id.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.paging.PagedList
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.di.JemaDebugInjector
import com.fenronor.jedai.debugging.jema_debug.model.CampaignDetailsUiModel
import com.fenronor.jedai.debugging.jema_debug.model.CampaignDetailsUiStateModel
import com.fenronor.jedai.debugging.jema_debug.model.CampaignInfoModel
import com.fenronor.jedai.debugging.jema_debug.model.InfoModel
import com.fenronor.jedai.debugging.jema_debug.model.LogLine
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsState
import com.fenronor.jedai.debugging.jema_debug.ui.JemaInfoView
import com.fenronor.jedai.debugging.jema_debug.ui.SimulateOptionsView
import com.fenronor.jedai.debugging.jema_debug.ui.logs.JemaLogView
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignDetailsViewModel
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.DialogHelper
import com.fenronor.jedai.jema.JedAIJema
import javax.inject.Inject

class CampaignDetailsFragment : Fragment(R.layout.fragment_campagn_details_layout) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The factory is read only on first access, so injection has to finish before any use of
     * detailsViewModel.
     */
    private val detailsViewModel: CampaignDetailsViewModel by viewModels { viewModelFactory }

    private val args: CampaignDetailsFragmentArgs by navArgs()
    /**
     * The id is read from the arguments once and cached; every view model call and the simulate
     * button use it.
     */
    private val identifier by lazy { args.campaignModel.id }

    // Views of fragment_campagn_details_layout, looked up in the current view.
    private val title_top get() = requireView().findViewById<AppCompatTextView>(R.id.title_top)
    /**
     * Each getter repeats the lookup, and requireView throws an IllegalStateException when no view
     * exists, so these are usable only while the view is alive.
     */
    private val simulate_campaign_button get() = requireView().findViewById<AppCompatButton>(R.id.simulate_campaign_button)
    private val progress get() = requireView().findViewById<ProgressBar>(R.id.progress)
    private val campaign_details_id_value get() = requireView().findViewById<AppCompatTextView>(R.id.campaign_details_id_value)
    private val campaign_details_title_value get() = requireView().findViewById<AppCompatTextView>(R.id.campaign_details_title_value)
    private val campaign_info_state_view get() = requireView().findViewById<JemaInfoView>(R.id.campaign_info_state_view)
    private val campaign_simulate_view get() = requireView().findViewById<JemaInfoView>(R.id.campaign_simulate_view)
    private val campaign_details_log_view get() = requireView().findViewById<JemaLogView>(R.id.campaign_details_log_view)
    private val simulate_opt_layout get() = requireView().findViewById<View>(R.id.simulate_opt_layout)
    private val simulate_options_view get() = requireView().findViewById<SimulateOptionsView>(R.id.simulate_options_view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come before initViewModels, because that is where the lazy view model
        // delegate first asks for viewModelFactory.
        JemaDebugInjector
            .buildComponent
            .inject(this)
        initViews()
        initViewModels()
    }

    private fun initViews() {
        title_top.text = getString(R.string.details_fragment_title)
        simulate_campaign_button.setOnClickListener {
            // The button goes straight to JedAIJema rather than through the view model.
            JedAIJema.simulateCampaign(identifier)
        }
    }

    private fun initViewModels() {
        // The request is made before the observers are attached; LiveData still hands its latest
        // value to each observer once it becomes active.
        detailsViewModel.getCampaign(identifier)
        // Observers are bound to viewLifecycleOwner, so they detach when the view is destroyed and
        // are added afresh when the view is recreated.
        detailsViewModel.campaign.observe(viewLifecycleOwner, Observer(::onModelReceived))
        detailsViewModel.logs.observe(viewLifecycleOwner, Observer(::onLogsReceived))
        detailsViewModel.status.observe(viewLifecycleOwner, Observer(::onStateReceived))
    }

    private fun onStateReceived(it: List<InfoModel>) {
        // Any status emission ends the loading indicator, whichever stream delivers first.
        setProgress(false)
        campaign_info_state_view.update(it)
    }

    private fun onLogsReceived(it: PagedList<LogLine>) {
        setProgress(false)
        campaign_details_log_view.update(it)
    }


    private fun onModelReceived(model: CampaignDetailsUiStateModel) {
        // Progress only shows the spinner; only Details hides it and fills the screen.
        when (model) {
            is CampaignDetailsUiStateModel.Details -> build(model)
            is CampaignDetailsUiStateModel.Progress -> setProgress()
            is CampaignDetailsUiStateModel.Options -> showOptions(model)
        }
    }

    private fun showOptions(model: CampaignDetailsUiStateModel.Options) {
        simulate_options_view.update(model)
        // Shown with isVisible but hidden by hideOptView with isInvisible, so the layout keeps its
        // space after the first display.
        simulate_opt_layout.isVisible = true
    }

    private fun setUi(model: CampaignDetailsUiModel) {
        setTitles(model)
        showStateView(model.stateModel)
        showSimulateView(model.simulateRules)
    }


    private fun setProgress(isShown: Boolean = true) {
        // The default shows the bar; passing false uses isGone, which also drops its layout space.
        if (isShown) progress.isVisible = true
        else progress.isGone = true
    }

    private fun showStateView(stateModel: CampaignInfoModel) {
        campaign_info_state_view.setModel(stateModel)
    }


    private fun setTitles(model: CampaignDetailsUiModel) {
        campaign_details_id_value.text = model.id
        campaign_details_title_value.text = model.title
    }

    private fun build(model: CampaignDetailsUiStateModel.Details) {
        setProgress(false)
        setUi(model.data)
        // Each Details emission reassigns the same callbacks, replacing the earlier ones rather
        // than adding more.
        setupClickListeners()
    }

    private fun setupClickListeners() {
        campaign_details_log_view.onClearClicked = { onClearLogClicked() }
        campaign_info_state_view.onClearClicked = { onClearStateClicked() }
        simulate_options_view.onItemClick = ::onOptionsItemClicked
        simulate_options_view.onCancelClicked = ::hideOptView
        campaign_simulate_view.onItemClicked = ::onRuleItemClicked
    }

    private fun hideOptView() {
        simulate_opt_layout.isInvisible = true
    }

    private fun onRuleItemClicked(model: InfoModel) {
        // OK is wired only when the rule carries an identifier; otherwise it is cleared so a stale
        // action from an earlier rule cannot run.
        if (model.extraInfo?.identifier != null) {
            simulate_options_view.onOKClick = {
                detailsViewModel.onSimulateOKClicked(
                    model.extraInfo?.identifier.orEmpty(),
                    opts = simulate_options_view.appEventParameters,
                    campaignId = identifier
                )
                hideOptView()
            }
        }else{
            simulate_options_view.onOKClick = null
        }
        // Runs for every rule click, whether or not an OK action was set.
        detailsViewModel.onRuleClicked(
            ruleId = model.id,
            ruleType = model.value,
            campaignId = identifier,
            extraInfo = model.extraInfo
        )
    }

    private fun onOptionsItemClicked(it: SimulateOptionsState) {
        detailsViewModel.onSimulateOptClicked(it, identifier)
        hideOptView()
    }

    private fun onClearStateClicked() {
        // Clearing happens only after the user confirms in the dialog.
        DialogHelper.actionDialog(requireContext()) {
            detailsViewModel.onStateClearClicked(identifier)
        }
    }

    private fun onClearLogClicked() {
        DialogHelper.actionDialog(requireContext()) {
            detailsViewModel.onLogClearClicked(identifier)
        }
    }


    private fun showSimulateView(simulateRules: CampaignInfoModel?) {
        // When simulateRules is null, the view is left as it is and keeps its previous visibility
        // and model.
        simulateRules?.let {
            campaign_simulate_view.isVisible = true
            campaign_simulate_view.setModel(it)
        }
    }


}
