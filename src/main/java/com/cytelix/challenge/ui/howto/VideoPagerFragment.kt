/*
 * Shows a how-to page with a description and two fixed videos in web views. If no internet
 * connection is found, it hides both web views and shows an alert instead. onViewCreated runs the
 * connection check first, and each video URL is rewritten into embed form before its web view
 * loads it.
 */
package com.cytelix.challenge.ui.howto

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.cytelix.challenge.R
import com.cytelix.challenge.databinding.FragmentVideoPagerBinding
import com.cytelix.challenge.util.dialog.DialogFactory
import com.cytelix.challenge.util.dialog.DialogListener

private const val DESCRIPTION = "description"

class VideoPagerFragment() : Fragment() {
    // Kept in the arguments, so a re-created fragment shows the same page.
    constructor(description: String) : this() {
        arguments = bundleOf(DESCRIPTION to description)
    }

    /**
     * The description is read from the arguments on each access, and this throws if none were set.
     */
    private val description get() = requireArguments().getString(DESCRIPTION)

    private lateinit var binding: FragmentVideoPagerBinding

    /**
     * These are watch-page addresses; setupVideoUrl turns them into embed addresses before they
     * are loaded.
     */
    private val VIDEO_1 = "https://www.youtube.com/watch?v=brsunpE46P4"
    private val VIDEO_2 = "https://www.youtube.com/watch?v=2L2lnxIcNmo"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning null means onViewCreated is not called, so the uninitialized binding is never
        // touched.
        if (context != null) {
            binding = FragmentVideoPagerBinding.inflate(LayoutInflater.from(context), container, false)
            return binding.root
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The description is set even when offline, so the page still shows text.
        binding.descriptionTextView.text = description

        if (checkInternetConnection()) {
            setupWebView(binding.firstVideoWebView, VIDEO_1)
            setupWebView(binding.secondVideoWebView, VIDEO_2)
        } else {
            showNoInternetConnectionState()
        }
    }

    /**
     * Setting a WebViewClient keeps navigation inside this web view. Zoom gestures work while the
     * on-screen zoom buttons stay hidden.
     */
    private fun setupWebView(webView: WebView, videoUrl: String) {
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        webView.loadUrl(setupVideoUrl(videoUrl))
    }

    /**
     * Applies plain substring swaps in order: watch?v= becomes embed/, &t= becomes ?start=, and
     * &feature=youtu.be is removed. For example, a path ending in watch?v=ID&t=30 ends as
     * embed/ID?start=30.
     */
    private fun setupVideoUrl(videoUrl: String): String {
        var url = videoUrl

        if (url.contains("watch?v="))
            url = url.replace("watch?v=", "embed/")

        if (url.contains("&t="))
            url = url.replace("&t=", "?start=")

        if (url.contains("&feature=youtu.be"))
            url = url.replace("&feature=youtu.be", "")

        return url
    }

    /**
     * Returns false when there is no connectivity service or no active network. On API 23 and up
     * it checks whether the active network has the internet capability; below that, it checks
     * whether the legacy network info is both available and connected.
     */
    private fun checkInternetConnection(): Boolean {
        val cm = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        if (cm == null) {
            return false
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val capabilities =
                    cm.getNetworkCapabilities(cm.activeNetwork)
                return if (capabilities != null) {
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                } else {
                    false
                }
            } else {
                val activeNetwork = cm.activeNetworkInfo
                return if (activeNetwork != null) {
                    // connected to the internet
                    activeNetwork.isAvailable && activeNetwork.isConnected
                } else {
                    false
                }
            }
        }
    }

    /**
     * Both web views are hidden even without a context, but the alert is shown only when a context
     * is present.
     */
    private fun showNoInternetConnectionState() {
        binding.firstVideoWebView.visibility = View.GONE
        binding.secondVideoWebView.visibility = View.GONE

        context?.let {
            DialogFactory.createSimpleAlertDialog(
                it,
                it.getString(R.string.how_to_no_internet_connection_message),
                object : DialogListener {}
            ).show()
        }
    }
}
