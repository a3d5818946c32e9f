/*
 * Shows a rate dialog whose images, title and text colors come from rate data looked up by a case
 * key. showRate stores the key in the arguments and adds the fragment with the key as its tag.
 * Once the view exists, initViews reads the app name and rate data, and applyRateData loads images
 * with Glide and styles the texts. Each click goes through a listener that briefly disables the
 * view and then calls an open hook for rating, feedback or closing.
 */
package com.cytelix.rateme.dialog

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.cytelix.apprater.R
import com.cytelix.apprater.databinding.DialogFragmentRateMeBinding
import com.cytelix.rateme.AppRater
import com.cytelix.rateme.ImageType
import com.cytelix.rateme.RateConfigReader
import com.cytelix.rateme.RateData
import org.jetbrains.anko.textColor

/**
 * Argument key under which showRate stores the case key.
 */
private const val CASE_KEY = "caseKey"

open class RateMeDialogFragment : DialogFragment(), RateMeDialog {
  private lateinit var binding: DialogFragmentRateMeBinding
  /**
   * Read again on every access; missing arguments give an empty key.
   */
  private val caseKey: String get() = arguments?.getString(CASE_KEY).orEmpty()
  /**
   * Filled in initViews and used for both the title placeholder and feedback; it stays empty when
   * there is no config.
   */
  private var appName: String = ""

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = DialogFragmentRateMeBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun getTheme(): Int {
    return R.style.RateMeDialogTheme
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initViews()
    // Listeners are set after initViews, so appName is already filled by the time feedback can be
    // clicked.
    setClickListeners(binding)
  }

  override fun showRate(caseKey: String, fragmentManager: FragmentManager) {
    // caseKey is kept in the arguments, so a re-created dialog shows the same case.
    arguments = bundleOf(CASE_KEY to caseKey)
    // The case key is also the fragment tag. Allowing state loss keeps the commit from throwing
    // once the activity state is saved.
    fragmentManager.beginTransaction().add(this, caseKey).commitAllowingStateLoss()
  }

  private fun setClickListeners(binding: DialogFragmentRateMeBinding) {
    binding.btnRate.setDelayClickListener { onRateClicked() }
    binding.btnFeedback.setDelayClickListener { onFeedbackClicked() }
    binding.ivRateClose.setDelayClickListener { onCloseClicked() }
  }

  protected open fun onRateClicked() {
    activity?.let {
      AppRater.startRateMe(it)
    }
  }

  protected open fun onFeedbackClicked() {
    activity?.let {
      AppRater.sendFeedback(it, appName)
    }
  }

  protected open fun onCloseClicked() {
    dismissAllowingStateLoss()
  }

  private fun initViews() {
    appName = RateConfigReader.getRateConfig(requireContext())?.appName.orEmpty()
    // When there is no config or the key has no rate data, the views keep their layout defaults.
    RateConfigReader.getRateDataForKey(requireContext(), caseKey)?.let { rateData ->
      applyRateData(binding, rateData)
    }
  }

  private fun applyRateData(
    binding: DialogFragmentRateMeBinding,
    rateData: RateData
  ) {
    rateData.image?.let {
      // The wide image type selects the wide view; any other type uses the normal one.
      val rateImageView =
        if (rateData.imageType == ImageType.WIDE) binding.ivRateImageWide else binding.ivRateImageNormal
      Glide.with(this).load(RateConfigReader.getDrawableByName(requireContext(), it)).into(rateImageView)
    }

    rateData.backgroundImage?.let {
      Glide.with(this).load(RateConfigReader.getDrawableByName(requireContext(), it)).into(binding.ivRateBackground)
    }

    // "*" in the title is a placeholder for the app name
    binding.tvRateTitle.text =
      if (rateData.title.contains("*")) rateData.title.replace("*", appName) else rateData.title

    // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
    // IllegalArgumentException on a string it cannot parse.
    val feedbackTextColor = Color.parseColor(rateData.feedbackTextColor)
    updateTextColor(feedbackTextColor, binding.btnFeedback, binding.tvTakes2Seconds)

    val textColor = Color.parseColor(rateData.textColor)
    updateTextColor(textColor, binding.tvRateTitle, binding.tvRateSubtitle, binding.tvRateDescription)

    // Outlines keep their layout width unless outlinedText is false. A width of zero makes
    // OutlinedTextView skip its stroke pass and draw only the fill.
    if (!rateData.outlinedText) hideTextOutline(binding.tvRateTitle, binding.tvRateSubtitle, binding.tvRateDescription)
  }

  private fun updateTextColor(color: Int, vararg textViews: TextView) {
    textViews.forEach { it.textColor = color }
  }

  private fun hideTextOutline(vararg outlinedTextViews: OutlinedTextView) {
    outlinedTextViews.forEach { it.setOutlineWidth(0f) }
  }

  // Disables the view for 500 ms after a click to prevent repeated clicks
  private fun View.setDelayClickListener(onClick: () -> Unit) {
    setOnClickListener {
      val view = this
      // Disabled before onClick runs, so further taps within 500 ms are ignored; re-enabling is
      // posted to the main looper.
      view.isEnabled = false
      onClick()
      Handler(Looper.getMainLooper()).postDelayed({
        view.isEnabled = true
      }, 500)
    }
  }
}
