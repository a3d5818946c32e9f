/*
 * Marks consent list rows as header or software item, each with an integer.
 */
package com.cytelix.challenge.ui.consentmanagement

enum class ConsentItemType(val value: Int) {
    CONSENT_MANAGEMENT_LIST_HEADER(1),
    CONSENT_MANAGEMENT_LIST_SOFTWARE_ITEM(2)
}
