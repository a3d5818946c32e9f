/*
 * Builds Android AlertDialogs without showing them, and forwards button presses to a
 * DialogListener or an index callback. Each builder reads its labels from the Context's resources
 * or from its arguments, wires the clicks and returns the created dialog for the caller to show.
 */
package com.cytelix.challenge.util.dialog

import android.app.AlertDialog
import android.content.Context
import com.cytelix.challenge.R

object DialogFactory {
    /**
     * Cancelling by back press or an outside tap also calls onNegativeResult, so the listener
     * cannot tell a cancel from the No button.
     */
    fun createAlertDialog(context: Context, message: String, listener: DialogListener) =
        AlertDialog.Builder(context).setMessage(message)
            .setPositiveButton(context.getString(R.string.yes)) { _, _ -> listener.onPositiveResult() }
            .setNegativeButton(context.getString(R.string.no)) { _, _ -> listener.onNegativeResult() }
            .setOnCancelListener { listener.onNegativeResult() }.create()

    /**
     * There is only one button, but cancelling the dialog still reports onNegativeResult.
     */
    fun createSimpleAlertDialog(context: Context, message: String, listener: DialogListener) =
        AlertDialog.Builder(context).setMessage(message)
            .setPositiveButton(context.getString(R.string.ok)) { _, _ -> listener.onPositiveResult() }
            .setOnCancelListener { listener.onNegativeResult() }.create()

    /**
     * The callback gets the zero-based position in items, for example 1 for the second entry;
     * cancelling this dialog calls nothing.
     */
    fun createAlertDialogWithOptions(context: Context, title: String, items: Array<String>, onItemSelectedListener: (Int) -> Unit) =
        AlertDialog.Builder(context).setTitle(title)
            .setItems(items) { _, which -> onItemSelectedListener.invoke(which) }.create()

    @Suppress("SameParameterValue")
    fun createAlertDialogWitTitleAndButtons(
        context: Context,
        title: String,
        message: String,
        positiveButton: String,
        negativeButton: String,
        listener: DialogListener
    ) =
        AlertDialog.Builder(context).setTitle(title)
            .setMessage(message).setPositiveButton(positiveButton) { _, _ ->
                listener.onPositiveResult()
            }
            .setNegativeButton(negativeButton) { _, _ ->
                listener.onNegativeResult()
            }.setOnCancelListener { listener.onNegativeResult() }.create()
}
