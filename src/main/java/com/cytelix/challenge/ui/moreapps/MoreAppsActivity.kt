/*
 * Shows a paged gallery of apps read from a saved plist, next to a horizontal thumbnail strip,
 * plus a button that opens the subscription screen. onCreate loads the list once through
 * getMoreApps, gives the same list to both adapters in displayApps, and then wires the buttons.
 * Selection flows both ways: tapping a thumbnail sets the pager page, and each page change marks
 * that thumbnail and scrolls the strip toward it. The unlock button hides when a subscription
 * already exists or when the subscription screen returns success.
 */
package com.cytelix.challenge.ui.moreapps

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.cytelix.challenge.databinding.ActivityMoreAppsBinding
import com.cytelix.challenge.ui.base.BaseActivity
import com.cytelix.subscription.plistparser.Dict
import com.cytelix.subscription.plistparser.PListXMLHandler
import com.cytelix.subscription.plistparser.PListXMLParser
import com.cytelix.challenge.ui.subscription.AppSubscriptionStateProvider
import com.cytelix.challenge.ui.subscription.SubscriptionActivity

class MoreAppsActivity : BaseActivity() {

    private lateinit var binding: ActivityMoreAppsBinding
    /**
     * Request code for the subscription screen; onActivityResult reacts only to results that carry
     * this value.
     */
    private val SUBSCRIPTION_RESULT = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoreAppsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        displayApps(getMoreApps())
        initializeButtons()
    }

    private fun initializeButtons()
    {
        binding.closeImageView.setOnClickListener { finish()  }
        binding.unlockTextView.setOnClickListener {
            val intent = Intent(this, SubscriptionActivity::class.java)
            startActivityForResult(intent, SUBSCRIPTION_RESULT)
        }
        // Checked once at creation; a purchase made later is handled in onActivityResult instead.
        if (AppSubscriptionStateProvider.hasSubscription())
            binding.unlockTextView.visibility = View.GONE
    }

    private fun displayApps(apps: ArrayList<App>)
    {
        val viewPagerAdapter = MoreAppsViewPagerAdapter(this, apps)
        // Tapping a thumbnail moves the pager, which fires onPageSelected below and marks the same
        // thumbnail again.
        val onItemSelectedListener = { position: Int -> binding.appsViewPager.currentItem = position }
        val appsListAdapter = MoreAppsRecyclerViewAdapter(this, apps, onItemSelectedListener)
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        binding.appsViewPager.adapter = viewPagerAdapter
        // Keeps the thumbnail list in sync with the page shown in the pager
        binding.appsViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                appsListAdapter.setSelectedItemPosition(position)
                scrollListToCenter(position, linearLayoutManager)
            }
        })
        binding.appsRecyclerView.layoutManager = linearLayoutManager
        binding.appsRecyclerView.adapter = appsListAdapter
    }

    // Scrolls a couple of items past the selected one so it stays near the middle of the list
    fun scrollListToCenter(position: Int, linearLayoutManager: LinearLayoutManager) {
        val middle = (linearLayoutManager.findFirstVisibleItemPosition() + linearLayoutManager.findLastVisibleItemPosition()) / 2
        // Example: with items 3 to 7 visible, middle is 5; selecting 6 scrolls to 8, selecting 4
        // scrolls to 2, and selecting 1 gives -1, which becomes 0 below.
        val correction = if (position >= middle) position + 2 else if (position < middle) position - 2 else 0

        if (correction < 0) binding.appsRecyclerView.smoothScrollToPosition(0)
        else binding.appsRecyclerView.smoothScrollToPosition(correction)
    }

    private fun getMoreApps(): ArrayList<App>
    {
        try
        {
            val plistParser = PListXMLParser().apply {
                setHandler(PListXMLHandler())
            }
            val fileContent = PersistentUtils.getSavedMoreApps(this)
            // An empty saved string skips parsing and falls through to the empty list.
            if (fileContent != "") {
                plistParser.parse(fileContent)
                val handler = plistParser.handler as PListXMLHandler
                // Both the apps and bundles arrays come from the same root dictionary; a root that
                // is not a Dict throws and is caught below.
                val apps = (handler.plist.rootElement as Dict).getConfigurationArray("apps")
                val bundles = (handler.plist.rootElement as Dict).getConfigurationArray("bundles")
                return MoreAppsManager(this, apps, bundles).apps
            }
        }
        catch (ex: Throwable) { ex.printStackTrace() }
        // Reached on empty content or on any parse or cast failure, so the screen gets zero pages
        // rather than an exception.
        return arrayListOf()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SUBSCRIPTION_RESULT && resultCode == RESULT_OK) {
            binding.unlockTextView.visibility = View.GONE
        }
    }
}
