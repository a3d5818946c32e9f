package com.cytelix.challenge.ui.settings

import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.test.core.app.ApplicationProvider
import com.cytelix.challenge.util.ResourceProvider
import com.sun.net.httpserver.HttpServer
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.time.Duration

/** Records the navigation a screen asks for. */
class RecordingNavController(context: Context) : NavController(context) {
    val destinations = ArrayList<Int>()
    val options = ArrayList<NavOptions?>()
    var ups = 0

    override fun navigate(resId: Int, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) {
        destinations.add(resId)
        options.add(navOptions)
    }

    override fun navigateUp(): Boolean {
        ups++
        return true
    }
}

/** Starts Koin with the app's settings and resources, and the presenters a test adds. */
fun startAppKoin(vararg modules: Module): Koin = startKoin {
    androidContext(ApplicationProvider.getApplicationContext())
    modules(listOf(module {
        single { SharedPrefHelper(androidContext()) }
        single<UserSettings> { UserSettingsSharedPref() }
        single { ResourceProvider(androidContext()) }
    }) + modules)
}.koin

/** Shows the fragment in a plain FragmentActivity, with a recording NavController on its view. */
fun show(fragment: Fragment): RecordingNavController {
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    return RecordingNavController(activity).also { Navigation.setViewNavController(fragment.requireView(), it) }
}

/** Runs the main looper's posted work and layout passes. */
fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

/** Answers the EU check from this machine with what isEu holds at the time of the request. */
class EuCheck(var isEu: Boolean) {
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/getconfig/pubvendors") { exchange ->
            val body = "{\"is_request_in_eea_or_unknown\":$isEu}".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    init {
        System.setProperty("challenge.location.url", "http://localhost:${server.address.port}/")
    }

    fun stop() {
        server.stop(0)
        System.clearProperty("challenge.location.url")
    }
}
