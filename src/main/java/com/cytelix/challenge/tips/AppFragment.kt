/*
 * Renders one page of a pager as up to three app slots, each an icon loaded with Glide and a name,
 * where tapping the icon opens that app's link. The secondary constructor packs the whole list and
 * the page index into the arguments, and the getters read them back on each access. onViewCreated
 * turns the page index into three list indices and hands each slot to setAppLayout, which wires
 * its click to openLink.
 */
package com.cytelix.challenge.tips

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.cytelix.challenge.databinding.FragmentAppBinding
import com.cytelix.challenge.ui.moreapps.App

private const val APPS = "apps"
private const val POSITION = "position"

/**
 * Shows page `position` of the shared list, three apps per page, so it needs the whole list rather
 * than a slice. Both are kept in the arguments, so a re-created fragment shows the same page.
 */
class AppFragment() : Fragment() {
    /**
     * The list goes in as a Serializable value, which is why the getter below reads it back with
     * getSerializable and a cast.
     */
    constructor(apps: ArrayList<App>, position: Int) : this() {
        arguments = bundleOf(APPS to apps, POSITION to position)
    }

    /**
     * requireArguments throws if no arguments were set, so the no-arg constructor alone leaves
     * these getters unusable.
     */
    private val apps get() = requireArguments().getSerializable(APPS) as ArrayList<App>
    private val position get() = requireArguments().getInt(POSITION)
    /**
     * Assigned in onCreateView, so it must not be touched before the view exists.
     */
    private lateinit var binding: FragmentAppBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAppBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each page shows three apps
        val firstAppPosition = position * 3
        // Page 2, for example, covers indices 6, 7 and 8.
        val secondAppPosition = position * 3 + 1
        val thirdAppPosition = position * 3 + 2

        setAppLayout(firstAppPosition, binding.firstIconImageView, binding.firstTitleTextView)
        setAppLayout(secondAppPosition, binding.secondIconImageView, binding.secondTitleTextView)
        setAppLayout(thirdAppPosition, binding.thirdIconImageView, binding.thirdTitleTextView)

    }

    private fun setAppLayout(position: Int, imageView: ImageView, textView: TextView) {
        // Slots past the end of the list are left unfilled: with seven apps, page 2 fills index 6
        // only.
        if (position < apps.size) {
            Glide.with(this).load(apps[position].image).into(imageView)
            textView.text = apps[position].name
            imageView.setOnClickListener {
                // The URL is looked up when the click happens, not when the listener is set.
                val url = apps[position].url
                openLink(url)
            }
        }
    }

    private fun openLink(url: String) {
        val openURL = Intent(Intent.ACTION_VIEW)
        openURL.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        openURL.data = Uri.parse(url)
        // Requires the fragment to be attached and some activity to handle the link; otherwise the
        // tap does nothing.
        if (context != null && openURL.resolveActivity(requireContext().packageManager) != null) {
           startActivity(openURL)
        }
    }
}
