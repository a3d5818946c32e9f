/*
 * Consent row for one software item. The presenter uses id to pick which setting to store,
 * wasSelected and isAccept to record the user's choice, and isCurrent to mark whether the row is
 * expanded. Because isCurrent is a constructor property of a data class, toggling it changes
 * equals and hashCode.
 */
package com.cytelix.challenge.ui.consentmanagement

import android.text.SpannableStringBuilder

data class SoftwareConsentViewModel(private val itemType: ConsentItemType,
                                    private var isCurrent: Boolean,
                                    val id: String,
                                    val name: String,
                                    val title: SpannableStringBuilder,
                                    val logoId: Int,
                                    val description: String,
                                    val termsUrl: String,
                                    var wasSelected: Boolean, // Whether the user has already made a choice for this item
                                    var isAccept: Boolean) : BaseConsentViewModel(itemType, isCurrent) {

    override fun getItemType(): ConsentItemType = itemType

    override fun isCurrent(): Boolean = isCurrent

    /**
     * Changes only the flag. The caller must notify the view, as onItemSelected does.
     */
    override fun setCurrent(isCurrent: Boolean) {
        this.isCurrent = isCurrent
    }
}
