package com.fenronor.jedai.debugging.ui.playback

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import java.util.Calendar

/**
 * Lets the user pick a day between minDate and maxDate, then, with pickTime, a time of that day,
 * and hands the result to the DateTimePickerHandler. The picker starts on date, or on now when
 * date is null; the parts not picked keep the starting value.
 */
class DateTimePicker : DialogFragment() {

    private var handler: DateTimePickerHandler? = null

    fun setDateTimePickerHandler(handler: DateTimePickerHandler) {
        this.handler = handler
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val calendar = Calendar.getInstance().apply {
            if (args.containsKey(KEY_DATE)) timeInMillis = args.getLong(KEY_DATE)
        }
        return DatePickerDialog(
            requireContext(),
            { _, year, month, dayOfMonth ->
                calendar.set(year, month, dayOfMonth)
                if (args.getBoolean(KEY_PICK_TIME)) pickTime(calendar, args.getBoolean(KEY_IS_24_HOUR))
                else handler?.onSelectDate(calendar.timeInMillis)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).apply {
            datePicker.minDate = args.getLong(KEY_MIN_DATE)
            datePicker.maxDate = args.getLong(KEY_MAX_DATE)
        }
    }

    private fun pickTime(calendar: Calendar, is24Hour: Boolean) {
        // The dialog fragment is being dismissed, so the time dialog is shown on its own; it
        // keeps the handler through the closure.
        val handler = handler
        TimePickerDialog(
            requireContext(),
            { _, hourOfDay, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                calendar.set(Calendar.MINUTE, minute)
                handler?.onSelectDate(calendar.timeInMillis)
            },
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            is24Hour
        ).show()
    }

    companion object {
        private const val TAG = "DateTimePicker"
        private const val KEY_MIN_DATE = "minDate"
        private const val KEY_MAX_DATE = "maxDate"
        private const val KEY_DATE = "date"
        private const val KEY_PICK_TIME = "pickTime"
        private const val KEY_IS_24_HOUR = "is24Hour"

        fun newInstance(
            minDate: Long,
            maxDate: Long,
            date: Long?,
            pickTime: Boolean,
            is24Hour: Boolean
        ): DateTimePicker = DateTimePicker().apply {
            arguments = bundleOf(
                KEY_MIN_DATE to minDate,
                KEY_MAX_DATE to maxDate,
                KEY_PICK_TIME to pickTime,
                KEY_IS_24_HOUR to is24Hour
            ).also { bundle -> date?.let { bundle.putLong(KEY_DATE, it) } }
        }
    }
}
