/*
 * Runs a local HTTP server and points the image-list and more-apps clients at it through system
 * properties, then checks what each client stores. The server returns a one-item JSON image list
 * for the /images path and a minimal plist for any other path. Each test sets its property only
 * after the first check. After each test the server is stopped and both properties are cleared.
 */
package com.cytelix.challenge.tips

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cytelix.challenge.tips.facebookimages.getRandomImage
import com.cytelix.challenge.tips.facebookimages.saveImages
import com.cytelix.challenge.ui.moreapps.PersistentUtils
import com.cytelix.challenge.ui.moreapps.UtilsMoreApps
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServerClientsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Port 0 lets the system pick a free port, which is read back for the base URL.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/") { exchange ->
            val body = when (exchange.requestURI.path) {
                "/images" -> """[{"id":7,"title":"Plank","description":"Hold it","fb_link":"l","image":{"id":1,"mime_type":"image/png","url":"u","cropped":"c"}}]"""
                else -> "<plist><dict/></plist>"
            }.toByteArray()
            // The content length is the exact byte count of the body.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    private val url = "http://localhost:${server.address.port}/"

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty("challenge.facebook.url")
        System.clearProperty("challenge.moreapps.url")
    }

    @Test
    fun theImageListIsFetchedOnceStaleAndARandomImageIsPickedFromIt() {
        // Nothing has been fetched yet, so no image can be picked.
        assertNull(getRandomImage(context))
        System.setProperty("challenge.facebook.url", url)

        // saveImages completes later, so the loop pumps the main looper and sleeps, up to 100
        // times 50 ms, until an image appears.
        saveImages(context)
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (getRandomImage(context) != null) break
            Thread.sleep(50)
        }

        // With one item stored, the random pick has to be that item.
        assertEquals("Plank", getRandomImage(context)?.title)
    }

    @Test
    fun theMoreAppsPlistIsSavedForLater() {
        // With no plist saved, the stored value reads back as an empty string.
        assertEquals("", PersistentUtils.getSavedMoreApps(context))
        System.setProperty("challenge.moreapps.url", url + "more_apps.plist")

        // The result is read right after this call, so the request has completed by the time it
        // returns.
        UtilsMoreApps.requestMoreAppsPlist(context)

        assertEquals("<plist><dict/></plist>", PersistentUtils.getSavedMoreApps(context))
    }
}
