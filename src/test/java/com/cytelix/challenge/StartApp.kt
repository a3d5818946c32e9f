/*
 * Drives the app's start by hand. Each pass starts any pending intent for the app's own package as
 * a real activity and runs the main looper. It then takes the next intent the current activity
 * started. Once a navigation host shows something other than the dashboard, it presses Back. The
 * loop stops when the dashboard list has laid-out rows, or after 600 passes. The final screen's
 * texts are printed and its decor view is drawn into a bitmap.
 */
package com.cytelix.challenge

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as Android does, under Robolectric (README, "Start the app"): the application the
 * manifest names, then its launcher activity; the main looper runs until the home screen shows the
 * dashboard (the first opening's intro and consent screens are left with Back, as a user would).
 * Prints the texts on screen and writes the screenshot target/start-screen.png.
 * Named so that the test suite does not run it: `mvn -B -o test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class StartApp {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        println("Application: ${app.javaClass.name}")
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        var dashboardShown = false
        for (step in 0 until 600) {
            // The intent is cleared once used, so each one starts exactly one activity.
            intent?.let {
                println("Starting ${it.component?.className}")
                @Suppress("UNCHECKED_CAST")
                activity = Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get()
                intent = null
            }
            shadowOf(Looper.getMainLooper()).idle()
            val current = activity!!
            // Intents for other packages are dropped, so only the app's own screens are followed.
            intent = shadowOf(current).nextStartedActivity?.takeIf { it.component?.packageName == app.packageName }
            val host = (current as? FragmentActivity)?.supportFragmentManager?.findFragmentById(R.id.homeFragmentContainer) as? NavHostFragment
            // Back is pressed only once no further screen is pending, so a start in progress is
            // not interrupted.
            if (host != null && intent == null) {
                val destination = host.navController.currentDestination?.id
                val shown = host.childFragmentManager.primaryNavigationFragment?.view
                if (destination != R.id.dashboardFragment && shown != null) {
                    println("Leaving ${(host.navController.currentDestination as FragmentNavigator.Destination).className} with Back")
                    current.onBackPressed()
                } else if (shown?.findViewById<RecyclerView>(R.id.dashboardRecyclerView)?.childCount ?: 0 > 0) {
                    dashboardShown = true
                    break
                }
            }
            // With 600 passes, the sleeps alone add up to about 30 seconds.
            Thread.sleep(50)
        }
        val root = activity!!.window.decorView
        println("Screen of ${activity!!.javaClass.name} (dashboard shown: $dashboardShown):")
        printTexts(root)
        // The bitmap takes the decor view's laid-out size, fixed here by the 360x720 dp
        // qualifiers.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
        assertTrue("dashboard shown", dashboardShown)
    }

    private fun printTexts(view: View) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
