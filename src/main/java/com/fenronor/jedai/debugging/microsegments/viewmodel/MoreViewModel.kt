/*
 * Builds the grouped microsegment list for one group. fetch reads the group's options from the
 * Room database, asks the repository for matching stats and, for POI visits, keeps only the known
 * POI types. onMicrosegmentsReceived then groups the rows by their first index and posts them. The
 * database and the indexes LiveData are set in init before any fetch can run.
 */
package com.fenronor.jedai.debugging.microsegments.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentRangeUiModel
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentUiModel
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepo
import com.fenronor.jedai.debugging.microsegments.model.getText
import com.fenronor.jedai.debugging.microsegments.room.MicrosegmentsOptionsDatabase
import com.fenronor.jedai.debugging.microsegments.room.PoiTypeOption

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MoreViewModel @Inject constructor(
  context: Context,
  private val repo: MicrosegmentsRepo
) : ViewModel() {
  private var job: Job? = null

  private val _microsegments = MutableLiveData<List<MicrosegmentUiModel>>()

  val microsegments: LiveData<List<MicrosegmentUiModel>>
    get() = _microsegments

  private var optionsDatabase: MicrosegmentsOptionsDatabase

  fun fetch(
    group: MicrosegmentGroup,
    upToDate: Long
  ) {
    // Cancelling the previous job stops a slower earlier fetch from posting after a newer one.
    job?.cancel()
    job = viewModelScope.launch(Dispatchers.IO) {
      val options = optionsDatabase.optionsDao().getGroupOptions(group)
      var stats = repo.fetchData(listOf(options), upToDate)

      val allowedIndexes = if (options.microsegmentGroup == MicrosegmentGroup.POI_VISITS) {
        // Reads whatever the LiveData currently holds, which is null until the query has delivered
        // a result, and in that case no filter is applied. requireNoNulls throws if any index is
        // null.
        indexes.value?.map { it.index }?.requireNoNulls()
      } else {
        null
      }
      // A null or empty list leaves stats unfiltered instead of dropping every row.
      if (!allowedIndexes.isNullOrEmpty()) {
        stats = stats.filter { allowedIndexes.contains(it.index1) }
      }

      onMicrosegmentsReceived(stats)
    }
  }

  val indexes: LiveData<List<PoiTypeOption>>

  init {
    optionsDatabase = MicrosegmentsOptionsDatabase.get(context)
    indexes = optionsDatabase.poiTypeOptionsDao().getAllPoiTypesDistinctLiveData()
  }

  private suspend fun onMicrosegmentsReceived(data: List<Stats>) {
    withContext(Dispatchers.Default) {
      _microsegments.postValue(
        async {
          // index1 is trimmed and null becomes an empty key, so " A" and "A" share one group, and
          // null shares a group with blank values.
          data.groupBy { it.index1?.trim().orEmpty() }.values.map { group ->
            var prevName: String? = null
            var odd = false
            MicrosegmentUiModel(
              name = group.first().index1?.trim().orEmpty(),
              values = group.map { next ->
                // Alternate the row flag each time a new stat name begins
                if (prevName != next.name) {
                  // Starting from false, the names A, A, B, A give the flags true, true, false,
                  // true.
                  odd = !odd
                }
                prevName = next.name
                MicrosegmentRangeUiModel(
                  next.name,
                  next.timeRange.value,
                  null,
                  next.getText(),
                  odd
                )
              }
            )
          }
        }.await()
      )
    }
  }
}
