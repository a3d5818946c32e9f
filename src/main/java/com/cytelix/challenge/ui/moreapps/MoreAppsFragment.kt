/*
 * Shows one app as a full-page image that opens the app's link when tapped.
 */
package com.cytelix.challenge.ui.moreapps

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.cytelix.challenge.databinding.FragmentMoreAppsBinding

private const val APP = "app"

/**
 * Each page shows the single App handed in by the pager adapter, kept in the arguments so a
 * re-created fragment shows it again.
 */
class MoreAppsFragment() : Fragment() {
    constructor(app: App) : this() {
        arguments = bundleOf(APP to app)
    }

    /**
     * Read from the arguments on every access; a fragment built without the App constructor has no
     * arguments, and requireArguments throws here.
     */
    private val app get() = requireArguments().getSerializable(APP) as App

    private lateinit var binding: FragmentMoreAppsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMoreAppsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Glide is bound to this fragment, so the load follows the fragment's lifecycle.
        Glide.with(this).load(app.panelImage).into(binding.imageView);
        binding.imageView.setOnClickListener { openLink(app.url) }
    }

    private fun openLink(link: String) {
        val webIntent = Intent(Intent.ACTION_VIEW)
        webIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        webIntent.data = Uri.parse(link)
        val context = context
        // Does nothing if the fragment is detached or no installed activity can handle the link,
        // so a tap here never starts an unresolvable intent.
        if (context != null && webIntent.resolveActivity(context.packageManager) != null) {
            startActivity(webIntent)
        }
    }

}
