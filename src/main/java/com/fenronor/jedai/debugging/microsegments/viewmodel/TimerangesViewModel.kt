/*
 * Shows every TimeRange value as a selectable option for one microsegment group, and keeps the
 * choices in that group's stored options row. init reads the row and marks each range it contains.
 * selectTimerange reads the row again, adds or removes the range, saves or deletes the row, then
 * flips the item's flag. Both run on the IO dispatcher and fetch the database from the context on
 * each call.
 */
package com.fenronor.jedai.debugging.microsegments.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.debugging.microsegments.model.SelectableOptionUiModel
import com.fenronor.jedai.debugging.microsegments.room.MicrosegmentsOptionsDatabase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TimerangesViewModel @Inject constructor(
    private val context: Context
) : ViewModel() {

    private val _timeranges = MutableLiveData<List<SelectableOptionUiModel>>()

    val timeranges: LiveData<List<SelectableOptionUiModel>> get() = _timeranges

    fun init(group: MicrosegmentGroup) = viewModelScope.launch(Dispatchers.IO) {
        val options = MicrosegmentsOptionsDatabase.get(context).optionsDao()
            .getGroupOptions(group)

        _timeranges.postValue(TimeRange.values().map { timeRange ->
            SelectableOptionUiModel(
                timeRange.name,
                options.timeRanges.contains(timeRange)
            )
        })
    }

    fun selectTimerange(
        group: MicrosegmentGroup,
        timeRange: SelectableOptionUiModel
    ) = viewModelScope.launch(Dispatchers.IO) {
        val optionsDao = MicrosegmentsOptionsDatabase.get(context).optionsDao()
        val options = optionsDao.getGroupOptions(group)
        if (timeRange.selected) {
            options.timeRanges.remove(timeRange.timeRange)

            // Removing the last range deletes the group's row instead of saving an empty set, so a
            // group with no ranges has no stored options.
            if (options.timeRanges.size > 0)
                optionsDao.insertOptions(options)
            else optionsDao.deleteOptions(options)
        } else {
            options.timeRanges.add(timeRange.timeRange)
            optionsDao.insertOptions(options)
        }
        timeRange.selected = !timeRange.selected
    }


}
