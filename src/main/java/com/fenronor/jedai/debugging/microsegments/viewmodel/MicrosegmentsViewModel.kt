/*
 * Backs a microsegments debugging screen. It keeps query options and a reference timestamp in a
 * local options database and exposes both as LiveData. It fetches stats through the repo in three
 * concurrent requests and publishes the merged result as UI models. init must run first, because
 * fetch reads the lateinit options and date, which are assigned only once init's coroutine gets to
 * them. setDate and reset write to the same database, and the LiveData obtained in init carries
 * those writes back.
 */
package com.fenronor.jedai.debugging.microsegments.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentUiModel
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepo
import com.fenronor.jedai.debugging.microsegments.room.MicrosegmentGroupOption
import com.fenronor.jedai.debugging.microsegments.room.MicrosegmentsOptionsDatabase
import com.fenronor.jedai.debugging.microsegments.room.defaultTimeRanges
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MicrosegmentsViewModel @Inject constructor(
    private val context: Context,
    private val repo: MicrosegmentsRepo) : ViewModel() {

    private val logger = JedAILogger.getLogger(MicrosegmentsViewModel::class.java)
    private var optionsDatabase = MicrosegmentsOptionsDatabase.get(context)
    /**
     * Assigned on the main thread inside init; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var options: LiveData<List<MicrosegmentGroupOption>>
        private set
    lateinit var date: LiveData<Long>
        private set

    fun init() = viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                val allOptions = optionsDatabase.optionsDao().getAllOptionsDistinctLiveData()
                withContext(Dispatchers.Main) {
                    options = allOptions
                }
            }

            withContext(Dispatchers.IO) {
                // A zero timestamp counts as unset and is seeded with the newest location time. If
                // the Location table is empty, that time is 0 too, so the seeding repeats on the
                // next init.
                if (optionsDatabase.upToDateOptionDao().getTimestamp() == 0L) {
                    // init locationTimestamp
                    optionsDatabase.upToDateOptionDao().setTimestamp(
                        lastLocationTimestamp()
                    )
                }
                val allDate = optionsDatabase.upToDateOptionDao().getTimestampDistinctLiveData()

                withContext(Dispatchers.Main) {
                    date = allDate
                }
            }
        }

    /**
     * Only writes the value; it reaches this view model again through the date LiveData set up in
     * init.
     */
    fun setDate(date: Long) = viewModelScope.launch(Dispatchers.IO) {
            optionsDatabase.upToDateOptionDao().setTimestamp(date)
        }

    fun reset() = viewModelScope.launch(Dispatchers.IO) {
        // Tables are cleared first, then the default time ranges and a fresh timestamp are
        // inserted; the reverse order would wipe the defaults.
        MicrosegmentsOptionsDatabase.get(context).apply {
            clearAllTables()
            optionsDao().insertOptions(defaultTimeRanges)
            upToDateOptionDao().setTimestamp(lastLocationTimestamp())
        }
    }

    fun dropStats() {
        JedAIApiWrapperThreadSafe.getInstance().forceStatsUpdate()
    }

    private val _microsegments = MutableLiveData<List<MicrosegmentUiModel>>()

    val microsegments: LiveData<List<MicrosegmentUiModel>>
        get() = _microsegments

    private var job: Job? = null

    fun fetch() {
        // Cancels the previous request so an earlier fetch normally cannot publish over a newer
        // one.
        job?.cancel()

        val options = options.value
        // Uses the current time when the date LiveData holds no value yet.
        val date = date.value ?: System.currentTimeMillis()

        // Null or empty options publish an empty list instead of querying the repo.
        if (options == null || options.isEmpty()) { // empty check
            logger.warning { "Null Options list for fetching microsegments, abort" }
            viewModelScope.launch {
                onMicrosegmentsReceived(emptySet())
            }
            return
        }

        // start request
        job = viewModelScope.launch(Dispatchers.IO) {
            // The three filters split options into disjoint subsets: everything except BRANDS and
            // POI_VISITS, BRANDS only, and POI_VISITS only. They run concurrently as children of
            // job, so cancelling job cancels all three. fetchData is still called when a subset is
            // empty.
            val mainDeferred = async {
                repo.fetchData(
                    options.filter {
                        it.microsegmentGroup != MicrosegmentGroup.BRANDS &&
                            it.microsegmentGroup != MicrosegmentGroup.POI_VISITS
                    },
                    date
                )
            }

            val brandsDeferred = async {
                repo.fetchData(
                    options.filter { it.microsegmentGroup == MicrosegmentGroup.BRANDS },
                    date
                )
            }

            val poiDeferred = async {
                repo.fetchData(
                    options.filter { it.microsegmentGroup == MicrosegmentGroup.POI_VISITS },
                    date
                )
            }

            val main = mainDeferred.await()
            val brands = brandsDeferred.await()
            // Set union collapses Stats that compare equal across the requests into one entry.
            val mainAndBrands = main.union(brands)
            val poi = poiDeferred.await()

            onMicrosegmentsReceived(mainAndBrands.union(poi))
        }
    }

    private suspend fun onMicrosegmentsReceived(data: Set<Stats>) {
        // Groups stats by name, one model per group; for example, stats named a, a, b give two
        // models, the first holding two stats. postValue allows publishing from this background
        // thread.
        withContext(Dispatchers.Default) { // convert to post value on bg thread
            val thread = async {
                data.groupBy { it.name }
                    .values.map { MicrosegmentUiModel(it) }
            }.await()
            _microsegments.postValue(thread)
        }
    }

    /**
     * Reads the largest LocationTime from the Location table via descending order and limit 1. It
     * returns 0 when the cursor is null or has no row.
     */
    private fun lastLocationTimestamp(): Long {
        val api = JedAIApiWrapperThreadSafe.getInstance()
        val db = api.jedAIDatabaseHelper
        val cursor = db.readableDatabaseSafe.query(
            /* table = */ "Location",
            /* columns = */arrayOf("LocationTime"),
            /* selection = */ null,
            /* selectionArgs = */ null,
            /* groupBy = */ null,
            /* having = */ null,
            /* orderBy = */ "LocationTime DESC",
            /* limit = */ "1"
        )

        var lastTimestamp = 0L
        cursor?.use {
            if (cursor.moveToFirst()) {
                // cursor only selects 1st column
                lastTimestamp = cursor.getLong(0)
            }
        }
        return lastTimestamp
    }
}
