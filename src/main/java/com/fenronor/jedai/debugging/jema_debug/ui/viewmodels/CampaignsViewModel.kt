/*
 * Drives a campaign debug screen by loading campaigns from JemaRepo, mapping them to UI models and
 * publishing them as CampaignsUiState through one-shot LiveData events. Each load posts Progress
 * first, runs the repository call on the IO dispatcher, maps results on the Default dispatcher and
 * attaches error text read from a per-campaign file in the app's files directory before posting
 * Campaigns. Construction also reads the stored source once and posts its mapped position.
 * Changing the source clears the shown list instead of reloading it.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.viewmodels

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fenronor.jedai.common.appendExtensionToFilePath
import com.fenronor.jedai.common.appendSegmentToPath
import com.fenronor.jedai.core.common.FileUtils
import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiModel
import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiModelMapper
import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiState
import com.fenronor.jedai.debugging.jema_debug.model.JemaRepo
import com.fenronor.jedai.debugging.jema_debug.model.SourcePositionMapper
import com.fenronor.jedai.debugging.ui.SingleLiveEvent
import com.fenronor.jedai.jema.CampaignModel

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CampaignsViewModel @Inject constructor(
    private val context: Context,
    private val repo: JemaRepo,
    private val uiMapper: CampaignsUiModelMapper,
    private val sourcePositionMapper: SourcePositionMapper
) : ViewModel() {

    /**
     * Updates arrive from background dispatchers, so every write uses postValue rather than
     * setValue.
     */
    private val campaignsMutableLiveData = SingleLiveEvent<CampaignsUiState>()
    val campaigns: LiveData<CampaignsUiState> = campaignsMutableLiveData

    /**
     * Receives the SourcePositionMapper result for the stored source; nothing is posted when the
     * repository returns null.
     */
    val sourceLiveData = SingleLiveEvent<Int>()

    init {
        viewModelScope.launch {
            repo.getSource(context)?.let {
                sourceLiveData.postValue(sourcePositionMapper.mapFrom(it))
            }
        }
    }

    fun fetch() {
        viewModelScope.launch(Dispatchers.IO) {
            campaignsMutableLiveData.postValue(CampaignsUiState.Progress)
            val campaigns = repo.fetchData()
            onCampaignsReceived(campaigns)
        }
    }

    /**
     * Same flow as fetch, but repo.sync(true) completes first, so the list is read after syncing.
     */
    fun syncAndFetch() {
        viewModelScope.launch(Dispatchers.IO) {
            campaignsMutableLiveData.postValue(CampaignsUiState.Progress)
            repo.sync(true)
            val campaigns = repo.fetchData()
            onCampaignsReceived(campaigns)
        }
    }

    fun setSource(source: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repo.setSource(context, source)
            // An empty list removes campaigns from the previous source; a later fetch is needed to
            // show new data.
            campaignsMutableLiveData.postValue(CampaignsUiState.Campaigns(emptyList()))

        }
    }

    private suspend fun onCampaignsReceived(campaigns: List<CampaignModel>) {
        withContext(Dispatchers.Default) {
            val uiCampaigns = async { campaigns.map { uiMapper.mapFrom(it) } }
            postUiModel(uiCampaigns)
        }
    }

    private suspend fun postUiModel(campaigns: Deferred<List<CampaignsUiModel>>) {
        val uiModels = campaigns.await()
        // Error texts are filled in before posting, so observers get complete models in a single
        // event.
        for (campaign in uiModels) {
            campaign.errorDescription = getErrorDescription(campaign.id)
        }
        campaignsMutableLiveData.postValue(CampaignsUiState.Campaigns(uiModels))
    }

    /**
     * For id 7 the path gets a "campaign-7" segment under filesDir plus the "error" extension; a
     * missing file or null read yields "".
     */
    private fun getErrorDescription(campaignId: String): String {
        val errorDirPath =
            context.filesDir.absolutePath.appendSegmentToPath("campaign-$campaignId")
                .appendExtensionToFilePath("error")
        if (File(errorDirPath).exists()) {
            val errorFile = File(errorDirPath)
            val text = FileUtils.lastFileLinesToString(errorFile, 1,
                "Parsing Campaign object raised an exception.")
            return text ?: ""
        }
        return ""
    }

}
