/*
 * Base activity that writes a Timber debug line at create, resume, pause and destroy, each naming
 * the activity by its toString.
 */
package com.cytelix.achievements.presentation.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import timber.log.Timber

/**
 * Logs the activity's lifecycle.
 */
abstract class BaseLifecycleLoggerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each override calls super first, so the log line follows the framework's own handling.
        super.onCreate(savedInstanceState)
        Timber.d("$this onCreate")
    }

    override fun onResume() {
        super.onResume()
        Timber.d("$this onResume")
    }

    override fun onPause() {
        super.onPause()
        Timber.d("$this onPause")
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("$this onDestroy")
    }
}
