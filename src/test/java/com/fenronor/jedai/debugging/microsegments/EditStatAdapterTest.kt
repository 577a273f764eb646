package com.fenronor.jedai.debugging.microsegments

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import com.fenronor.jedai.debugging.microsegments.adapter.EditStatAdapter
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentRangeUiModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The edit-stat list hands each typed value back with its own row, as EditStatFragment joins it. */
@RunWith(RobolectricTestRunner::class)
class EditStatAdapterTest {

    @Test
    fun aRecycledRowLeavesTheValueOfItsEarlierItemAlone() {
        val morning = MicrosegmentRangeUiModel("DrivingTime", "Monday", "Morning", "10", false)
        val evening = MicrosegmentRangeUiModel("DrivingTime", "Monday", "Evening", "25", false)
        val adapter = EditStatAdapter().apply {
            afterTextChanged = { item, text -> item.value = text.toString() }
            update(listOf(morning, evening))
        }
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat)
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)

        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)

        assertEquals("10", morning.value)
        assertEquals("25", evening.value)
    }
}
