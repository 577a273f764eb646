/*
 * Provides a helper that shows a short toast from a string resource on any Context.
 */
@file:JvmName("MainActivityKt")

package bralatra.activegps.ui

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

@Suppress("SameParameterValue")
internal fun showToast(context: Context, @StringRes text: Int) =
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
