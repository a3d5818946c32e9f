/*
 * Hosts ForumFragment in a plain FragmentActivity, with Koin providing only ResourceProvider. It
 * checks that the WebView loads its home page with JavaScript on, and that the back, forward,
 * refresh and home buttons reach the WebView. It then drives the page's file chooser through a
 * two-item dialog. Camera first asks for the CAMERA permission, answered through the activity
 * result the shadow records. A denial cancels the callback; a grant starts a capture whose result
 * comes back as a file URI. Gallery starts ACTION_GET_CONTENT, where a cancel gives null and OK
 * gives the picked URI. Back ends in one navigateUp.
 */
package com.cytelix.challenge.ui.forum

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.cytelix.challenge.R
import com.cytelix.challenge.util.ResourceProvider
import com.cytelix.challenge.ui.workout.forgetFileProviderRoots
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ForumFragmentTest {
    /**
     * Counts navigateUp and reports success without moving anywhere.
     */
    private class RecordingNavController(context: Context) : NavController(context) {
        var upCalls = 0
        override fun navigateUp(): Boolean {
            upCalls++
            return true
        }
    }

    /**
     * Chooser parameters like those a page's image input would send: open one file, images only,
     * no capture.
     */
    private val fileInput = object : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf("image/*")
        override fun isCaptureEnabled() = false
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun theForumLoadsItsButtonsWorkAndAPhotoFromCameraOrGalleryGoesBackToThePage() {
        forgetFileProviderRoots()
        startKoin {
            androidContext(androidx.test.core.app.ApplicationProvider.getApplicationContext())
            modules(module { single { ResourceProvider(androidContext()) } })
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // An activity with an ACTION_IMAGE_CAPTURE filter in the DEFAULT category, so an implicit
        // capture intent has something to resolve to.
        val camera = ComponentName("com.example.camera", "com.example.camera.Capture")
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(camera)
            addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
            })
        }
        val fragment = ForumFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val navController = RecordingNavController(activity)
        Navigation.setViewNavController(fragment.requireView(), navController)
        val view = fragment.requireView()
        val webView = view.findViewById<WebView>(R.id.forumWebView)
        val web = shadowOf(webView)

        // The fragment loads the forum's home page when it is created.
        assertEquals("https://forums.example", web.lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        // Gives the WebView a two-page history, so back and forward have pages to move between.
        web.pushEntryToHistory("https://forums.example")
        web.pushEntryToHistory("https://forums.example/topic")
        view.findViewById<android.view.View>(R.id.backImageView).performClick()
        view.findViewById<android.view.View>(R.id.forwardImageView).performClick()
        view.findViewById<android.view.View>(R.id.refreshImageView).performClick()
        // Moves away from home, so the home tap's reload shows up as the last loaded URL.
        webView.loadUrl("https://forums.example/other")
        view.findViewById<android.view.View>(R.id.homeImageView).performClick()
        // Each of back, forward and refresh reached the WebView exactly once.
        assertEquals(listOf(1, 1, 1), listOf(web.goBackInvocations, web.goForwardInvocations, web.reloadInvocations))
        assertEquals("https://forums.example", web.lastLoadedUrl)

        val received = ArrayList<Uri>()
        var cancelled = 0
        // A null answer counts as a cancel; otherwise the URIs are collected.
        val callback = ValueCallback<Array<Uri>> { if (it == null) cancelled++ else received.addAll(it) }
        fun choose(item: Int) {
            // The fragment returns true when it takes over the chooser; the callback is answered
            // later.
            assertTrue(web.webChromeClient.onShowFileChooser(webView, callback, fileInput))
            shadowOf(Looper.getMainLooper()).idle()
            val chooser = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            // The chooser lists exactly Camera and then Gallery, so item 0 is Camera and item 1 is
            // Gallery.
            assertEquals(listOf("Camera", "Gallery"), (0..1).map { chooser.listView.adapter.getItem(it).toString() })
            shadowOf(chooser).clickOnItem(item)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val shadowActivity = shadowOf(activity)
        // Drains every intent queued for a result: the sequence ends at the first null, and the
        // queue is empty afterwards.
        fun started() = generateSequence { shadowActivity.nextStartedActivityForResult?.intent }.toList()
        // Answers the permission dialog the way the system does, through its activity result.
        fun answerCameraPermission(result: Int): List<Intent> {
            // The request asked for CAMERA alone.
            assertEquals(listOf(Manifest.permission.CAMERA), shadowActivity.lastRequestedPermission.requestedPermissions.toList())
            // The permission request is queued as an activity started for a result; single() fails
            // if there is none or more than one.
            val dialog = started().single { it.action == "android.content.pm.action.REQUEST_PERMISSIONS" }
            if (result == PackageManager.PERMISSION_GRANTED) {
                // The grant is applied before the result is delivered, so any later permission
                // check sees it.
                shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
            }
            // The result carries the permission names and their results in the two extras, in
            // matching order.
            shadowActivity.receiveResult(dialog, Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(Manifest.permission.CAMERA))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result)))
            shadowOf(Looper.getMainLooper()).idle()
            return started()
        }

        choose(0)
        // After a denial nothing else starts, and the page's callback gets null once.
        assertEquals(emptyList<Intent>(), answerCameraPermission(PackageManager.PERMISSION_DENIED))
        assertEquals(1, cancelled)
        choose(0)
        // After a grant, exactly one activity starts: the capture.
        val capture = answerCameraPermission(PackageManager.PERMISSION_GRANTED).single()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val photoUri = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera is told to write to a content URI from the app's FileProvider.
        assertEquals("content://com.cytelix.challenge.provider", "${photoUri.scheme}://${photoUri.authority}")
        // The capture result has no data; the callback still gets a file URI whose last segment
        // starts with "photo".
        shadowActivity.receiveResult(capture, Activity.RESULT_OK, null)
        assertEquals("file", received.single().scheme)
        assertTrue(received.single().lastPathSegment!!.startsWith("photo"))

        choose(1)
        val pick = started().single()
        assertEquals(Intent.ACTION_GET_CONTENT to "image/*", pick.action to pick.type)
        // Cancelling the gallery adds a second null answer and no URI.
        shadowActivity.receiveResult(pick, Activity.RESULT_CANCELED, null)
        assertEquals(1 to 2, received.size to cancelled)
        choose(1)
        val picked = Uri.parse("content://media/external/images/media/7")
        // An OK result passes its data URI straight to the page.
        shadowActivity.receiveResult(started().single(), Activity.RESULT_OK, Intent().setData(picked))
        assertEquals(picked, received.last())

        activity.onBackPressedDispatcher.onBackPressed()
        // Back goes to navigateUp exactly once.
        assertEquals(1, navController.upCalls)
    }
}
