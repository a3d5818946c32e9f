/*
 * Shows a full-screen dialog that steps through two screens, each described by a
 * SubscriptionConfirmationState and drawn into the same views by initViews. onViewCreated draws
 * the first state, and its button redraws the views with the second state. The second state's
 * button calls the optional sign-in callback and then dismisses the dialog. The second state's
 * extra text and button label depend on whether FirebaseAuth has a user id at the moment that
 * state is built. The close icon dismisses the dialog from either screen without calling the
 * callback.
 */
package com.cytelix.challenge.ui.subscription.confirmation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.google.firebase.auth.FirebaseAuth
import com.cytelix.challenge.R
import com.cytelix.challenge.databinding.DialogFragmentSubscriptionConfirmationSharingBinding

class SubscriptionConfirmationSharingDialogFragment(
    private val onSubscriptionSignInClickListener: (() -> Unit)? = null,
) : DialogFragment() {

    private lateinit var binding: DialogFragmentSubscriptionConfirmationSharingBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DialogFragmentSubscriptionConfirmationSharingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun getTheme(): Int {
        return R.style.SubscriptionConfirmationDialogTheme
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the first state is built here; the second is built on demand by the first state's
        // button.
        initViews(binding, getFirstState())
    }

    private fun initViews(
        binding: DialogFragmentSubscriptionConfirmationSharingBinding,
        state: SubscriptionConfirmationState
    ) {
        binding.tvDialogTitle.text = state.title
        // Flag 0 is the legacy HTML mode, so markup in the string resource is rendered rather than
        // shown as text.
        binding.tvDialogSubtitle.text = HtmlCompat.fromHtml(state.subtitle, 0)
        // Replaced on every initViews call: in the first state onSubtitleClick is null and a tap
        // does nothing, while in the second it opens the store page.
        binding.tvDialogSubtitle.setOnClickListener {
            state.onSubtitleClick?.invoke()
        }
        binding.tvDialogSecondSubtitle.text = state.secondSubtitle
        // Hidden when null, so the first state shows no second subtitle; the text is still
        // assigned, and null clears any earlier value.
        binding.tvDialogSecondSubtitle.isVisible = state.secondSubtitle != null
        binding.btnContinue.text = state.buttonText
        binding.btnContinue.setOnClickListener {
            state.onButtonClick.invoke()
        }
        // Both image views stay in the layout across state changes, so each branch hides the other
        // one explicitly; for example, going from NORMAL to WIDE hides ivDialogImage.
        val imageView = if (state.imageType == ImageType.WIDE) {
            binding.ivDialogImage.isVisible = false
            binding.ivDialogImageWide.isVisible = true
            binding.ivDialogImageWide
        } else {
            binding.ivDialogImageWide.isVisible = false
            binding.ivDialogImage.isVisible = true
            binding.ivDialogImage
        }
        Glide
            .with(requireContext())
            .load(state.image)
            .into(imageView)

        // Dismissing here skips the sign-in callback, which only the second state's button
        // invokes.
        binding.ivClose.setOnClickListener {
            this@SubscriptionConfirmationSharingDialogFragment.dismiss()
        }
    }

    /**
     * The button redraws this same binding with the second state instead of opening another
     * dialog.
     */
    private fun getFirstState(): SubscriptionConfirmationState = SubscriptionConfirmationState(
        title = getString(R.string.subscription_confirmation_title_1),
        subtitle = getString(R.string.subscription_confirmation_subtitle_1),
        onSubtitleClick = null,
        secondSubtitle = null,
        image = ContextCompat.getDrawable(requireContext(), R.drawable.subscription_confirmation_amped),
        imageType = ImageType.NORMAL,
        buttonText = getString(R.string.subscription_confirmation_continue),
        onButtonClick = { initViews(binding, getSecondState()) },
    )

    /**
     * Built only when the first state's button is tapped, so the sign-in check reflects the user
     * at that moment.
     */
    private fun getSecondState(): SubscriptionConfirmationState = SubscriptionConfirmationState(
        title = getString(R.string.subscription_confirmation_title_2),
        subtitle = getString(R.string.subscription_confirmation_subtitle_2),
        onSubtitleClick = { navigateToGooglePlay() },
        secondSubtitle = if (FirebaseAuth.getInstance().uid == null) {
            getString(R.string.subscription_confirmation_second_subtitle_2_not_logged)
        } else {
            getString(R.string.subscription_confirmation_second_subtitle_2_logged_in)
        },
        image = ContextCompat.getDrawable(requireContext(), R.drawable.subscription_confirmation_apps),
        imageType = ImageType.WIDE,
        buttonText = if (FirebaseAuth.getInstance().uid == null) {
            getString(R.string.subscription_confirmation_sign_in)
        } else {
            getString(R.string.text_ok)
        },
        onButtonClick = {
            onSubscriptionSignInClickListener?.invoke()
            dismiss()
        }
    )

    /**
     * Opens a store developer page through an ACTION_VIEW intent; startActivity throws
     * ActivityNotFoundException if no app can handle the URI.
     */
    private fun navigateToGooglePlay() {
        val developerId = "YOUR_DEVELOPER_ID"
        val uri = "http://play.google.com/store/apps/dev?id=${developerId}".toUri()
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

}
