/*
 * Tests the settings store kept in shared preferences, run under Robolectric. Before each test,
 * Koin is started with a SharedPrefHelper singleton, and every test then builds
 * UserSettingsSharedPref with no arguments. For the consent checks, euCheckAnswers serves the EEA
 * answer from a local HttpServer and puts its address in the "challenge.location.url" system
 * property. consentModified then pumps the main looper until isConsentModified calls back. After
 * each test, stop stops Koin, the server and the property, so the next test starts clean.
 */
package com.cytelix.challenge.ui.settings

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cytelix.challenge.ui.consentmanagement.ConsentManagementAcceptType
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserSettingsSharedPrefTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Stays null in tests that never call euCheckAnswers, which is why stop reaches it through a
     * safe call.
     */
    private var server: HttpServer? = null

    @Before
    fun startKoinWithPreferences() {
        startKoin {
            androidContext(context)
            // One helper per Koin start, so every read and write in a test goes through the same
            // preferences.
            modules(module { single { SharedPrefHelper(androidContext()) } })
        }
    }

    @After
    fun stop() {
        stopKoin()
        // An argument of 0 stops the server without waiting for open exchanges. The property is
        // cleared next, so a later test cannot reach this closed port.
        server?.stop(0)
        System.clearProperty("challenge.location.url")
    }

    /** The EEA check answers isEu, or, with null, drops the connection so the request fails. */
    private fun euCheckAnswers(isEu: Boolean?) {
        // Port 0 lets the system choose a free port, and the setProperty call below reads that
        // port back from the server's address.
        server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/getconfig/pubvendors") { exchange ->
                if (isEu == null) return@createContext exchange.close()
                // The body is one JSON field, for example {"is_request_in_eea_or_unknown":false}
                // when isEu is false.
                val body = "{\"is_request_in_eea_or_unknown\":$isEu}".toByteArray()
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        // This is set only after start(), because the port is known only once the server is bound.
        System.setProperty("challenge.location.url", "http://localhost:${server!!.address.port}/")
    }

    /**
     * Returns null if the callback never fires within the loop, and that null then fails the
     * caller's assertEquals against true or false.
     */
    private fun consentModified(settings: UserSettings): Boolean? {
        var answer: Boolean? = null
        // The callback may be posted to the main thread, so it runs only while the Robolectric
        // main looper is idled below.
        settings.isConsentModified { answer = it }
        // Polls at most 100 times with 50 ms sleeps, which is about five seconds, and stops as
        // soon as an answer has arrived.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (answer != null) break
            Thread.sleep(50)
        }
        return answer
    }

    @Test
    fun switchesStartOnAndAFlipIsStored() {
        val settings = UserSettingsSharedPref()
        assertTrue(settings.isSoundAllowed())
        assertTrue(settings.isTipsStartupScreenAllowed())
        assertTrue(settings.isCopyToClipboardDialogAllowed())
        assertFalse(settings.isSubscriptionSynchronizationInProgress)

        // flipSoundAllow returns the new value: true flips to false, and a fresh SharedPrefHelper
        // reads that false back under "sounds_state".
        assertFalse(settings.flipSoundAllow())
        assertFalse(SharedPrefHelper(context).getBoolean("sounds_state"))
        assertTrue(settings.flipSoundAllow())
    }

    @Test
    fun onlyAnAcceptedConsentEnablesItsService() {
        val settings = UserSettingsSharedPref()
        // Before any choice is made, Crashlytics is off.
        assertFalse(settings.isCrashlyticsEnabled())

        // A DENIED status keeps Crashlytics off, and only ACCEPTED turns a service on, as the
        // analytics check shows.
        settings.crashlyticsAcceptStatus = ConsentManagementAcceptType.DENIED.value
        assertFalse(settings.isCrashlyticsEnabled())
        settings.analyticsAcceptStatus = ConsentManagementAcceptType.ACCEPTED.value
        assertTrue(settings.isAnalyticsEnabled())
        // A status nobody set stays NO_SELECTED.
        assertEquals(ConsentManagementAcceptType.NO_SELECTED.value, settings.performanceAcceptStatus)
    }

    @Test
    fun theFirstOpeningLastsUntilTheSecondStart() {
        val settings = UserSettingsSharedPref()
        // The first increment leaves isFirstOpening true, and the second makes it false.
        settings.incrementAppStartCount()
        assertTrue(settings.isFirstOpening())
        settings.incrementAppStartCount()
        assertFalse(settings.isFirstOpening())
    }

    @Test
    fun aNonEuUserHasNoConsentToGive() {
        euCheckAnswers(false)
        // A server answer of false gives a consent answer of false.
        assertEquals(false, consentModified(UserSettingsSharedPref()))
    }

    @Test
    fun aFailedEuCheckCountsAsEuAndAsksForTheOpenChoices() {
        euCheckAnswers(null)
        val settings = UserSettingsSharedPref()
        // Here Crashlytics is accepted while the other statuses stay open, and the failed check
        // still yields true.
        settings.crashlyticsAcceptStatus = ConsentManagementAcceptType.ACCEPTED.value
        assertEquals(true, consentModified(settings))
    }
}
