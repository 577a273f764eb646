/*
 * Loads stats from the repository into editable row models, lets the UI overwrite each row's text,
 * and writes back only the rows whose text differs from the stored value. One of the init
 * overloads must run before storeInput or save, because both read the list that doInit posts.
 * storeInput edits those models in place, and save compares each one with its original Stats.
 */
package com.fenronor.jedai.debugging.microsegments.viewmodel

import android.text.Editable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fenronor.jedai.common.stats.DataType
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.metrics.stats.StatsModel
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentRangeUiModel
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepo
import com.fenronor.jedai.debugging.microsegments.model.value

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EditStatViewModel @Inject constructor(
  private val repo: MicrosegmentsRepo
) : ViewModel() {

  private val _items = MutableLiveData<List<StatToUiModel>>()
  val items: LiveData<List<StatToUiModel>>
    get() = _items

  fun init(type: Stats.Type, timeRanges: List<TimeRange>, upToDate: Long) = viewModelScope.launch(Dispatchers.IO) {
    val allStats = repo.getAllStats(type, timeRanges, upToDate)
    doInit(allStats)
  }

  fun init(name: String, upToDate: Long) = viewModelScope.launch(Dispatchers.IO) {
    val stats = repo.getCustomStats(name, upToDate)
    // A missing custom stat becomes an empty list, so observers still receive a posted value.
    doInit(stats?.let { listOf(it) } ?: listOf())
  }

  private fun doInit(allStats: List<Stats>) {
    _items.postValue(allStats.map { stats ->
      val value = stats.value()
      // Every row starts with the stat's current value as its text and false as its last flag, so
      // save skips any row the user leaves untouched.
      StatToUiModel(
        stats = stats,
        uiModel = MicrosegmentRangeUiModel(
          stats.name,
          stats.index1,
          stats.index2,
          value,
          false
        )
      )
    })
  }

  fun storeInput(item: MicrosegmentRangeUiModel, text: Editable?) {
    // Changes the held model in place without posting a new list, so observers are not notified.
    // Only the first row equal to item is changed.
    items.value?.firstOrNull { it.uiModel == item }?.uiModel?.value = text.toString()
  }

  fun save() = items.value?.filter { it.stats.value() != it.uiModel.value }?.forEach {
    val statsModel = it.stats as StatsModel

    val stats1 = StatsModel(
      name = statsModel.name,
      timeRange = statsModel.timeRange,
      from = statsModel.from,
      to = statsModel.to,
      timestamp = statsModel.timestamp,
      timestampLocal = statsModel.timestampLocal,
      index1 = statsModel.index1,
      index2 = statsModel.index2,
      stringValue = if (statsModel.metricType == DataType.STRING) {
        it.uiModel.value
      } else {
        statsModel.stringValue
      },
      decimalValue = if (statsModel.metricType == DataType.DECIMAL) {
        // Text that does not parse keeps the old number. For example, "2.5" stores 2.5, while
        // "abc" keeps decimalValue. Integers below follow the same rule.
        it.uiModel.value.toDoubleOrNull() ?: statsModel.decimalValue
      } else {
        statsModel.decimalValue
      },
      integerValue = if (statsModel.metricType == DataType.INTEGER) {
        it.uiModel.value.toIntOrNull() ?: statsModel.integerValue
      } else {
        statsModel.integerValue
      },
      metricType = statsModel.metricType,
      status = statsModel.status
    )

    // Called once for each changed row, on the caller's thread.
    JedAIApiWrapperThreadSafe.getInstance().storeStats(stats1)
  }
}
