/*
 * Header row of the consent list holding display text. Its mutable isCurrent flag is part of the
 * data class's equals and hashCode.
 */
package com.cytelix.challenge.ui.consentmanagement

data class HeaderConsentViewModel(private val itemType: ConsentItemType, private var isCurrent: Boolean, val content: String) : BaseConsentViewModel(
    itemType, isCurrent) {
    override fun getItemType(): ConsentItemType = itemType

    override fun isCurrent(): Boolean = isCurrent

    override fun setCurrent(isCurrent: Boolean) {
        this.isCurrent = isCurrent
    }
}
