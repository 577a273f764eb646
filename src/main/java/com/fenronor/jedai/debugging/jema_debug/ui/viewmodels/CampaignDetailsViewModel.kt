/*
 * Drives a campaign debug screen by loading a campaign, its stored states and its logs from the
 * repo on background coroutines and posting the results to observable fields. Clicks for clearing,
 * simulating events and choosing simulate options first post Progress through postUiModel, then
 * start repo work, then reread states and logs. Every read runs as a child coroutine after a fixed
 * delay, so results arrive after the writes started in the same click. State JSON is flattened
 * with the toMap extension below.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList

import com.fenronor.jedai.common.heartbeat.HeartbeatEvent
import com.fenronor.jedai.debugging.jema_debug.model.CampaignDetailsUiMapper
import com.fenronor.jedai.debugging.jema_debug.model.CampaignDetailsUiStateModel
import com.fenronor.jedai.debugging.jema_debug.model.InfoModel
import com.fenronor.jedai.debugging.jema_debug.model.JemaRepo
import com.fenronor.jedai.debugging.jema_debug.model.LogLine
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsEventProvider
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsState
import com.fenronor.jedai.debugging.ui.SingleLiveEvent
import com.fenronor.jedai.jema.CampaignModel
import com.fenronor.jedai.jema.RuleExtraInfoModel

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

class CampaignDetailsViewModel
@Inject
constructor(
    internal val repo: JemaRepo,
    internal val uiMapper: CampaignDetailsUiMapper,
    internal val simulateOptionsEventProvider: SimulateOptionsEventProvider
) : ViewModel() {

    // Read-only through campaign; every write goes through postUiModel, which uses postValue and
    // so is safe to call from IO or Default threads.
    private val campaignMutableLiveData = SingleLiveEvent<CampaignDetailsUiStateModel>()
    val campaign: LiveData<CampaignDetailsUiStateModel> = campaignMutableLiveData

    // Posted straight from readLogs and readStates on IO threads; nothing else writes them.
    val logs = SingleLiveEvent<PagedList<LogLine>>()
    val status = SingleLiveEvent<List<InfoModel>>()

    // The campaign is fetched first; if the repo returns null, no Details model is posted, but
    // states and logs are still read.
    fun getCampaign(identifier: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repo.getCampaign(identifier)?.let { onCampaignReceived(it) }
            readStates(this, identifier)
            readLogs(this, identifier)
        }
    }

    // Nothing waits for the clear to finish, so the clear and the read run as sibling children of
    // this coroutine. Only the two-second delay in readLogs spaces the read after the clear.
    fun onLogClearClicked(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            postUiModel(CampaignDetailsUiStateModel.Progress)
            clearLogs(this, id)
            readLogs(this, id)
        }
    }

    fun onStateClearClicked(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            postUiModel(CampaignDetailsUiStateModel.Progress)
            clearStates(this, id)
            readStates(this, id)
        }
    }

    private fun clearStates(scope: CoroutineScope, campaignId: String) {
        scope.launch {
            repo.clearState(campaignId)
        }
    }

    private fun clearLogs(scope: CoroutineScope, campaignId: String) {
        scope.launch {
            repo.clearLog(campaignId)
        }
    }

    // Waits one second, then reads the state JSON. An empty string posts nothing, so the old
    // status stays on screen. For {"a":"x","b":1}, only "a" is a String, so one entry,
    // InfoModel("a","x"), is posted.
    internal fun readStates(scope: CoroutineScope, campaignId: String) {
        scope.launch(Dispatchers.IO) {
            delay(1000)
            val stateJson = repo.readStates(campaignId)
            if (stateJson.isNotEmpty())
            {
                val stateJsonObj = JSONObject(stateJson).toMap()

                // only string values are shown as status entries
                val entries = stateJsonObj.filter {
                    (it.value as? String) != null
                }.map { info ->
                    InfoModel(info.key, info.value as String)
                }

                status.postValue(entries)
            }
        }
    }

    // Its two-second wait is longer than the one second in readStates, so logs are posted after
    // states whichever reader is launched first.
    internal fun readLogs(scope: CoroutineScope, campaignId: String) {
        scope.launch(Dispatchers.IO) {
            delay(2000)
            val readLogs = repo.readLogs(campaignId)
            logs.postValue(readLogs)
        }
    }

    fun onSimulateOptClicked(
        opt: SimulateOptionsState,
        campaignId: String
    ) {
        // ApplicationEvent selections do nothing here; they arrive as a list through
        // onSimulateOKClicked.
        when (opt) {
            is SimulateOptionsState.Options -> {
                postAdditionalOptions(opt)
            }
            is SimulateOptionsState.Event -> {
                viewModelScope.launch(Dispatchers.IO) {
                    postUiModel(CampaignDetailsUiStateModel.Progress)
                    launch {
                        val event = simulateOptionsEventProvider.provideEvent(opt)
                        // A null event skips simulation, but states and logs are still reread.
                        event?.let { repo.simulateRule(it) }
                    }
                    readStates(this, campaignId)
                    readLogs(this, campaignId)
                }
            }
            is SimulateOptionsState.ApplicationEvent -> {
            }
        }
    }

    fun onSimulateOKClicked(
        extraInfoId: String,
        opts: List<SimulateOptionsState.ApplicationEvent>,
        campaignId: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            postUiModel(CampaignDetailsUiStateModel.Progress)
            launch {
                val event = simulateOptionsEventProvider.provideEvent(extraInfoId, opts)
                event?.let { repo.simulateRule(it) }
            }
            readStates(this, campaignId)
            readLogs(this, campaignId)
        }
    }

    // If the provider returns null, no Options model is posted and the Progress state is not
    // touched either.
    private fun postAdditionalOptions(typeOptState: SimulateOptionsState.Options) {
        viewModelScope.launch(Dispatchers.IO) {
            val typeOpt = simulateOptionsEventProvider.provideTypeEventOpt(typeOptState)
            typeOpt?.let { postUiModel(CampaignDetailsUiStateModel.Options(it)) }
        }
    }

    // Launched without a dispatcher, so it starts on viewModelScope's main dispatcher. The readers
    // switch to IO on their own.
    fun onRuleClicked(ruleId: String, ruleType: String, campaignId: String, extraInfo: RuleExtraInfoModel?) {
        viewModelScope.launch {
            // A "pulse" rule is simulated directly with a heartbeat stamped with the current time.
            // Every other type asks the provider for options to show first.
            if (ruleType == "pulse") {
                postUiModel(CampaignDetailsUiStateModel.Progress)
                repo.simulateRule(HeartbeatEvent(System.currentTimeMillis()))
                readLogs(this, campaignId)
                readStates(this, campaignId)
            } else {
                val simulateData = simulateOptionsEventProvider.provideOptions(campaignId, ruleId, ruleType, extraInfo)
                simulateData?.let { postUiModel(CampaignDetailsUiStateModel.Options(it)) }
            }
        }
    }

    internal suspend fun onCampaignReceived(campaignModel: CampaignModel) {
        withContext(Dispatchers.Default) {
            // The await follows at once, so mapping runs on Default in effect one after the other,
            // and the Details model is posted only when mapping is done.
            val uiModel = async { uiMapper.mapFrom(campaignModel) }
            postUiModel(CampaignDetailsUiStateModel.Details(uiModel.await()))
        }
    }

    internal fun postUiModel(model: CampaignDetailsUiStateModel) {
        campaignMutableLiveData.postValue(model)
    }
}

// Recursively converts nested objects to maps and arrays to lists; JSONObject.NULL becomes null.
internal fun JSONObject.toMap(): Map<String, Any?> = (keys().asSequence().associateBy({ it }, {
    // get() returns JSONObject.NULL for JSON null, which the NULL branch turns into a Kotlin null.
    val value = get(it)
    when (value) {
        is JSONArray -> JSONObject((0 until value.length()).map { i -> i.toString() to value.get(i) }
            .toMap()).toMap().values.toList()

        is JSONObject -> value.toMap()
        // Arrays are rewritten as objects keyed "0", "1", … so that nested elements go through
        // this same recursion. For example, [1,{"k":2}] becomes a list holding 1 and the map
        // {"k"=2}.
        JSONObject.NULL -> null
        else -> value
    }
}))
