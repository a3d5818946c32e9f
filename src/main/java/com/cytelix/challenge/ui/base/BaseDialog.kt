package com.cytelix.challenge.ui.base

import android.app.Dialog
import android.content.Context

/**
 * The app's plain dialog; subclasses set their content in onCreate.
 */
open class BaseDialog(context: Context) : Dialog(context)
