/*
 * Shows a random image with its description, an email signup form and social links, then a paged
 * list of more apps once signup succeeds. onCreate fills the image and text first, then wires the
 * click listeners. registerEmail validates the address, sends it as a subscribed contact through
 * the Mailchimp SDK and watches the background work. On success it hides the form and calls
 * displayMoreApps, which builds a MoreAppsAdapter from apps parsed out of saved plist XML. Every
 * outside link goes through showActivity, which starts an activity only when one resolves.
 */
package com.cytelix.challenge.tips

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import com.mailchimp.sdk.api.model.Contact
import com.mailchimp.sdk.api.model.ContactStatus
import com.mailchimp.sdk.core.MailchimpSdkConfiguration
import com.mailchimp.sdk.core.work.WorkStatus
import com.mailchimp.sdk.main.Mailchimp
import com.cytelix.challenge.R
import com.cytelix.challenge.databinding.ActivityTipsScreenBinding
import com.cytelix.challenge.tips.facebookimages.ListItem
import com.cytelix.challenge.tips.facebookimages.getRandomImage
import com.cytelix.challenge.ui.base.BaseActivity
import com.cytelix.challenge.ui.moreapps.App
import com.cytelix.challenge.ui.moreapps.MoreAppsManager
import com.cytelix.challenge.ui.moreapps.PersistentUtils
import com.cytelix.subscription.plistparser.Dict
import com.cytelix.subscription.plistparser.PListXMLHandler
import com.cytelix.subscription.plistparser.PListXMLParser

class TipsScreenActivity : BaseActivity() {
    private lateinit var binding: ActivityTipsScreenBinding
    /**
     * Starts false to match the truncated text shown first; flipped only by expandDescription.
     */
    private var isExpanded = false
    /**
     * Stays empty when no image is found, so then no text is shown and the read-more control stays
     * hidden.
     */
    private var description = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTipsScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The screen stays on for as long as this window is showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setFacebookImageAndText()
        initializeButtons()

    }

    private fun initializeButtons() {
        binding.registerTextView.setOnClickListener {
            registerEmail()
        }

        binding.facebookImageView.setOnClickListener {
            openFacebook()
        }

        binding.instagramImageView.setOnClickListener {
            openInstagram()
        }

        binding.twitterImageView.setOnClickListener {
            openTwitter()
        }

        binding.readMoreTextView.setOnClickListener {
            expandDescription()
        }

        binding.closeImageView.setOnClickListener {
            finish()
        }
    }

    private fun setFacebookImageAndText() {
        // May return null, in which case no image is loaded and description keeps its previous
        // value.
        val facebookPhoto: ListItem? = getRandomImage(this)
        if (facebookPhoto != null) {
            Glide.with(this).load(facebookPhoto.image.url).into(binding.facebookPhotoImageView)
            description = facebookPhoto.description
        }
        // Threshold is 100 characters: a 150-character text shows its first 100 plus "...", while
        // exactly 100 is shown whole. INVISIBLE keeps the control's space in the layout.
        if (description.length > 100) {
            val shortText = description.take(100) + "..."
            binding.descriptionTextView.text = shortText
            binding.readMoreTextView.visibility = View.VISIBLE
        } else {
            binding.descriptionTextView.text = description
            binding.readMoreTextView.visibility = View.INVISIBLE
        }
    }

    private fun expandDescription() {
        // Collapsing rebuilds the same 100-character truncation used by setFacebookImageAndText.
        if (isExpanded) {
            isExpanded = false
            binding.readMoreTextView.text = getString(R.string.read_more)
            val shortText = description.take(100) + "..."
            binding.descriptionTextView.text = shortText
        } else {
            isExpanded = true
            binding.readMoreTextView.text = getString(R.string.read_less)
            binding.descriptionTextView.text = description
        }
    }

    private fun registerEmail() {
        // Hides the keyboard before validating, so it is closed whether the address passes or not.
        hideSoftKeyboard()
        val emailAddress = binding.emailEditText.text.toString()
        if (isValidEmailAddress(emailAddress)) {
            // The SDK is set up on each valid submission, just before the contact request, with
            // auto-tagging on and debug mode off.
            Mailchimp.initialize(
                MailchimpSdkConfiguration.Builder(this, "YOUR_MAILCHIMP_SDK_KEY")
                    .isDebugModeEnabled(false)
                    .isAutoTaggingEnabled(true)
                    .build()
            )

            val contact = Contact.Builder(emailAddress)
                .setContactStatus(ContactStatus.SUBSCRIBED)
                .build()

            val mailchimp = Mailchimp.sharedInstance()
            // Returns an id for background work whose progress is read through LiveData rather
            // than a direct result.
            val contactWorkId = mailchimp.createOrUpdateContact(contact)

            // The observer is bound to this activity's lifecycle; statuses other than FINISHED and
            // FAILED are ignored.
            mailchimp.getStatusByIdLiveData(contactWorkId).observe(
                this
            ) { workStatus ->
                if (workStatus == WorkStatus.FINISHED) {
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.text_signup_successful),
                        Toast.LENGTH_SHORT
                    ).show()
                    // The field is cleared on both outcomes, but only success hides the form and
                    // shows the apps.
                    binding.emailEditText.text.clear()
                    closeRegisterLayout()
                    displayMoreApps()
                }
                if (workStatus == WorkStatus.FAILED) {
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.text_signup_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                    binding.emailEditText.text.clear()
                }
            }
        } else {
            // An invalid address sends nothing and leaves the field as typed.
            Toast.makeText(
                applicationContext,
                getString(R.string.text_invalid_email),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun hideSoftKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // If nothing holds focus, or the focused view has no window token, the keyboard is left
        // alone.
        currentFocus?.let {
            it.windowToken?.let { windowToken ->
                imm.hideSoftInputFromWindow(
                    windowToken,
                    0
                )
            }
        }
    }

    /**
     * GONE rather than INVISIBLE frees the form's space for the pager shown next.
     */
    private fun closeRegisterLayout() {
        binding.joinCommunityTextView.visibility = View.GONE
        binding.emailEditText.visibility = View.GONE
        binding.registerTextView.visibility = View.GONE
        binding.facebookImageView.visibility = View.GONE
        binding.instagramImageView.visibility = View.GONE
        binding.twitterImageView.visibility = View.GONE
    }

    private fun displayMoreApps() {
        // Pager and tabs become visible even when the list is empty; then no adapter is attached.
        binding.moreAppsViewPager.visibility = View.VISIBLE
        binding.moreAppsTabLayout.visibility = View.VISIBLE
        val moreApps = getMoreApps()

        if (moreApps.isNotEmpty()) {
            binding.moreAppsViewPager.adapter = MoreAppsAdapter(this, moreApps)
            // The empty callback leaves tabs without text, so they only mark one tab per page.
            TabLayoutMediator(binding.moreAppsTabLayout, binding.moreAppsViewPager) { _, _ -> }.attach()
        }
    }

    private fun getMoreApps(): ArrayList<App> {
        // Returned unchanged when nothing is saved or anything below throws.
        var apps: ArrayList<App> = ArrayList()

        try {
            val parser = PListXMLParser()
            parser.setHandler(PListXMLHandler())

            val xml = PersistentUtils.getSavedMoreApps(this)
            // When the saved text is empty, parsing is skipped and an empty list is returned.
            if (xml != "") {
                parser.parse(xml)
                val xmlHandler = parser.handler as PListXMLHandler
                // The root must be a Dict holding "apps" and "bundles" arrays; a failed cast lands
                // in the catch below.
                val rootDict = xmlHandler.plist.rootElement as Dict
                val appsJson = rootDict.getConfigurationArray("apps")
                val bundlesJson = rootDict.getConfigurationArray("bundles")

                val appManager = MoreAppsManager(this, appsJson, bundlesJson)
                apps = appManager.apps
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return apps
    }

    private fun isValidEmailAddress(email: String): Boolean {
        // A non-empty string must match the platform's email pattern as a whole, not just contain
        // an address.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    private fun openFacebook() {
        val openLink = Intent(Intent.ACTION_VIEW)
        openLink.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The app-specific URI is tried first, before the web fallback below.
        openLink.data = Uri.parse("fb://page/000000000000000")
        // Fall back to the web page when the Facebook app isn't installed
        if (!showActivity(openLink)) {
            openLink.data = Uri.parse("https://facebook.com/sampleapp")
            showActivity(openLink)
        }
    }

    private fun openInstagram() {
        val openLink = Intent(Intent.ACTION_VIEW)
        openLink.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        openLink.data = Uri.parse("https://instagram.com/sampleapp")
        // No fallback here: if nothing handles the link, the tap does nothing.
        showActivity(openLink)
    }

    private fun openTwitter() {
        val openLink = Intent(Intent.ACTION_VIEW)
        openLink.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        openLink.data = Uri.parse("https://twitter.com/sampleapp")
        showActivity(openLink)
    }

    private fun showActivity(openLink: Intent): Boolean {
        // Reports whether an activity was started; with no handler it returns false instead of
        // calling startActivity.
        return if (null != openLink.resolveActivity(packageManager)) {
            startActivity(openLink)
            return true
        } else false
    }

}
