/*
 * Shows one how-to page with an image and a description. Both are stored in the fragment arguments
 * and read back through getters once the view is inflated.
 */
package com.cytelix.challenge.ui.howto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.cytelix.challenge.databinding.FragmentImagePagerBinding

private const val IMAGE_ID = "imageId"
private const val DESCRIPTION = "description"

class ImagePagerFragment() : Fragment() {
    // Kept in the arguments, so a re-created fragment shows the same page.
    constructor(imageId: Int, description: String) : this() {
        arguments = bundleOf(IMAGE_ID to imageId, DESCRIPTION to description)
    }

    /**
     * The value is read from the arguments on each access, and requireArguments throws if no
     * arguments were set.
     */
    private val imageId get() = requireArguments().getInt(IMAGE_ID)
    private val description get() = requireArguments().getString(DESCRIPTION)

    private lateinit var binding: FragmentImagePagerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without a context no view is returned, so the framework skips onViewCreated and the
        // unset binding is never read.
        if (context != null) {
            binding = FragmentImagePagerBinding.inflate(LayoutInflater.from(context), container, false)
            return binding.root
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.imageView.setImageResource(imageId)
        binding.descriptionTextView.text = description
    }
}
