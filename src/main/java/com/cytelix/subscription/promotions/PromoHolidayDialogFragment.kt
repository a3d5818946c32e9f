/*
 * Shows a full-screen holiday promotion banner as a dialog. onViewCreated wires the close and
 * claim buttons, then asks SubsConfigFetcher for config entries using the root key and parser kept
 * in the arguments. loadData picks a banner URL through getBanner and hands it to Glide. An unsafe
 * host state, a missing context, an empty URL or a failed load each dismiss the dialog. The claim
 * listener lives only in a field, so a dialog re-created from its arguments has none until
 * setClaimListener is called again.
 */
package com.cytelix.subscription.promotions

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.cytelix.subscription.R
import com.cytelix.subscription.SubscriptionManager
import com.cytelix.subscription.databinding.DialogFragmentPromoHolidayBannerBinding

private const val APP_CONFIG_ROOT_KEY = "appConfigRootKey"
private const val SUBS_CONFIG_PARSER = "subsConfigParser"

class PromoHolidayDialogFragment<T : SubsConfigData>() : DialogFragment() {
    // Kept in the arguments, so a re-created dialog loads the same banner.
    constructor(appConfigRootKey: String, subsConfigParser: SubsConfigParser<T>) : this() {
        arguments = bundleOf(APP_CONFIG_ROOT_KEY to appConfigRootKey, SUBS_CONFIG_PARSER to subsConfigParser)
    }

    /**
     * Throws if the fragment was built without arguments (requireArguments) or without this key
     * (!!), as happens when only the no-argument constructor is used.
     */
    private val appConfigRootKey get() = requireArguments().getString(APP_CONFIG_ROOT_KEY)!!
    /**
     * Read back with getSerializable, so the parser has to travel in the bundle as a Serializable;
     * the cast to SubsConfigParser<T> is unchecked.
     */
    private val subsConfigParser get() = requireArguments().getSerializable(SUBS_CONFIG_PARSER) as SubsConfigParser<T>

    companion object {
        fun <T : SubsConfigData> getInstance(
            appConfigRootKey: String,
            subsConfigParser: SubsConfigParser<T>
        ) = PromoHolidayDialogFragment(appConfigRootKey, subsConfigParser)
    }

    private lateinit var binding: DialogFragmentPromoHolidayBannerBinding
    private var claimListener: (() -> Unit)? = null

    fun setClaimListener(claimListener: () -> Unit) {
        this.claimListener = claimListener
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Returns without committing to a destroyed manager; commitAllowingStateLoss lets the
        // dialog be added even after the host's state was saved.
        if (manager.isDestroyed) return

        manager.beginTransaction().also {
            it.add(this, tag)
        }.commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogFragmentPromoHolidayBannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!isSafeToContinue()) {
            dismissAllowingStateLoss()
            return
        }

        binding.viewClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.viewClaim.setOnClickListener {
            claimListener?.invoke()
            dismissAllowingStateLoss()
        }

        val context = context
        if (context != null) {
            val bannerUpdater = BannerPromoHolidayUpdater(context)
            bannerUpdater.update()

            SubsConfigFetcher.getSubsConfigData(
                context,
                appConfigRootKey,
                subsConfigParser
            ) {
                // Null entries from the fetcher are dropped before the list reaches loadData,
                // which rechecks the host state itself.
                loadData(it.filterNotNull())
            }
        } else {
            dismissAllowingStateLoss()
        }
    }

    private fun loadData(promotionDataList: List<T>) {
        if (!isSafeToContinue()) {
            dismissAllowingStateLoss()
            return
        }

        val context = context
        if (context == null) {
            dismissAllowingStateLoss()
            return
        }

        val url = getBanner(promotionDataList)
        // An empty URL means there are no available products or no entry carrying a promotion
        // image, so the dialog closes instead of showing an empty banner.
        if (url.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }

        Glide
            .with(context)
            .load(url)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The image can finish after the host has gone away, so the state is checked
                    // before the binding is touched.
                    if (!isSafeToContinue()) {
                        dismissAllowingStateLoss()
                        return false
                    }

                    binding.viewClose.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                    // Returning false leaves Glide to place the drawable into ivPromoHolidayBanner
                    // itself.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    dismissAllowingStateLoss()
                    return false
                }
            })
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.ivPromoHolidayBanner)
    }

    private fun isSafeToContinue(): Boolean {
        // False when the fragment has no context or its host activity is missing, finishing or
        // destroyed; every caller dismisses the dialog in that case.
        return when {
            context == null -> false
            activity == null -> false
            activity?.isFinishing == true -> false
            activity?.isDestroyed == true -> false
            else -> true
        }
    }

    override fun onDestroy() {
        // Drops the caller's lambda so the destroyed fragment no longer holds it.
        claimListener = null
        super.onDestroy()
    }

    private fun getBanner(promotionDataList: List<SubsConfigData>): String {
        val products = SubscriptionManager.getAvailableProductFetcher()?.availableProducts
        if (products.isNullOrEmpty()) {
            return ""
        }
        // Takes the last entry with a promotion, so later entries win: for [A without promotion, B
        // with image b, C with image c] the result is c. A null promoImage also yields an empty
        // string.
        return promotionDataList.lastOrNull { it.promotion != null }?.promotion?.promoImage ?: ""
    }
}
