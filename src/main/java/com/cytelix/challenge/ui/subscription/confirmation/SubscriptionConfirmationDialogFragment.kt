/*
 * Shows a full-screen confirmation dialog that plays two animations when its view is created. When
 * its button is tapped, it opens the sharing dialog and closes itself. The optional sign-in
 * callback given to the constructor is never called here; it is only handed on to the sharing
 * dialog. The binding is set in onCreateView and must exist before onViewCreated starts the
 * animations and wires the button.
 */
package com.cytelix.challenge.ui.subscription.confirmation

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.cytelix.challenge.R
import com.cytelix.challenge.databinding.DialogFragmentSubscriptionConfirmationBinding

class SubscriptionConfirmationDialogFragment(
    private val onSubscriptionSignInClickListener: (() -> Unit)? = null,
) : DialogFragment() {

    /**
     * Set in onCreateView; being lateinit, reading it before then throws.
     */
    private lateinit var binding: DialogFragmentSubscriptionConfirmationBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFragmentSubscriptionConfirmationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Sized here, after super.onStart, because the dialog's window exists by then; both
        // dimensions fill the screen instead of wrapping the content.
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
        playAnimations()
        initButton()
    }

    private fun initButton() {
        binding.btnGotIt.setOnClickListener {
            openSubscriptionConfirmationSharingDialogs()
            // The next dialog is shown first, through the activity's fragment manager rather than
            // this fragment's, so it outlives this dialog's dismissal.
            dismiss()
        }
    }

    private fun playAnimations() {
        // The cast throws if the resource is not an animation list; it is attached as the view's
        // background before start() so its frames are drawn on that view.
        val ivCheckIconBackgroundDrawable = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.subscription_confirmation_check_icon_animation
        ) as AnimationDrawable
        binding.ivCheckIcon.background = ivCheckIconBackgroundDrawable
        ivCheckIconBackgroundDrawable.start()
        binding.animationView.playAnimation()
    }

    private fun openSubscriptionConfirmationSharingDialogs() {
        // Passes the same callback on, so only the sharing dialog's final button can invoke it.
        SubscriptionConfirmationSharingDialogFragment(
            onSubscriptionSignInClickListener
        ).show(
            requireActivity().supportFragmentManager,
            ""
        )
    }

}
