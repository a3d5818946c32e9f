package com.cytelix.challenge.ui.consentmanagement

/**
 * A row of the consent list. Subclasses keep the type and the expanded state themselves; the type
 * picks the row's layout and only one row is current (expanded) at a time.
 */
abstract class BaseConsentViewModel(itemType: ConsentItemType, isCurrent: Boolean) {
    abstract fun getItemType(): ConsentItemType
    abstract fun isCurrent(): Boolean
    abstract fun setCurrent(isCurrent: Boolean)
}
