/*
 * Shows a modal yes/cancel dialog built from string resources and runs the caller's action only
 * when the positive button is pressed.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.viewmodels

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.fenronor.jedai.debugging.R

object DialogHelper {
    fun actionDialog(context: Context, action: () -> Unit) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(context.applicationContext.getString(R.string.dialog_clear_title))
        builder.setMessage(context.applicationContext.getString(R.string.dialog_clear_msg))
        // Back presses and outside taps cannot close it, so it ends only through one of its two
        // buttons.
        builder.setCancelable(false)
        // The action runs before dismiss, so if it throws, this handler never reaches dismiss.
        builder.setPositiveButton(context.applicationContext.getString(R.string.dialog_action_yes)) { dialog, _ ->
            action.invoke()
            dialog.dismiss()
        }
        builder.setNegativeButton(context.applicationContext.getString(R.string.dialog_action_cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        builder.show()
    }
}
