/*
 * Shows a searchable FAQ list and a support-mail shortcut. The presenter is created with this
 * activity as its view. It is asked for posts on creation, and again whenever the search box is
 * cleared. Typed or submitted text goes to presenter.search. Whatever list the presenter returns
 * is shown through showPosts.
 */
package com.cytelix.challenge.faq

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager

import com.cytelix.challenge.R
import com.cytelix.challenge.databinding.ActivityFaqBinding
import com.cytelix.challenge.ui.base.BaseMvpActivity

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class FaqActivity : BaseMvpActivity<FaqContract.Presenter>(), FaqContract.View {

    /**
     * Koin passes this activity as the parameter used to build the presenter.
     */
    override val presenter : FaqContract.Presenter by inject { parametersOf(this) }

    private lateinit var binding : ActivityFaqBinding
    private lateinit var adapter : FaqAdapter

    //////////////////////////////// Lifecycle ////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFaqBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupListeners()
        // Fills the list before the user types anything.
        presenter.getPosts()
    }

    //////////////////////////////// Private function ////////////////////////

    private fun setupListeners() {
        binding.ivClose.setOnClickListener { finish() }
        binding.emailSupport.setOnClickListener { sendFeedback() }
        // The listener implements both the platform and the androidx query interfaces, so one
        // object satisfies whichever type the search view expects.
        binding.searchView.setOnQueryTextListener(object : android.widget.SearchView.OnQueryTextListener, SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                query?.let { presenter.search(it) }
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {

                // Clearing the text restores the full list instead of searching for an empty
                // string.
                if(newText.isNullOrEmpty()){
                    presenter.getPosts()
                }else{
                    presenter.search(newText)
                }
                // Returning true marks the event as handled by this listener.
                return true
            }
        })
    }

    //////////////////////////////// Implemented functions ////////////////////////////////

    override fun showPosts(posts: List<Post>) {
        // Each result replaces the adapter and layout manager entirely, so scroll position and
        // expanded rows from the previous list are not kept.
        adapter = FaqAdapter(this, posts)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    private fun sendFeedback() {
        val subject: String = resourceProvider.getString(R.string.feedback_subject)
        val email: String = resourceProvider.getString(R.string.feedback_mail)

        // The body is prefilled with app, version, device and OS details to accompany the user's
        // message.
        val text = "App Name: " + resourceProvider.getString(R.string.app_name) +
                " \nApp Version: " + resourceProvider.getVersionName() +
                " \nDevice Model: " + android.os.Build.MODEL + " " + android.os.Build.MANUFACTURER +
                " \nOS Version: Android " + Build.VERSION.RELEASE

        val sharingIntent = Intent(Intent.ACTION_SENDTO)
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to mail apps. The recipient
        // comes from EXTRA_EMAIL.
        sharingIntent.data = Uri.parse("mailto:")
        sharingIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        sharingIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text)
        try {
            startActivity(sharingIntent)
        } catch (e: ActivityNotFoundException) {
            // No email app is installed; nothing to open.
        }
    }
}
