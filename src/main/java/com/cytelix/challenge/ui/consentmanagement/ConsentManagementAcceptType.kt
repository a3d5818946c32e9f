/*
 * Gives a consent choice three states, unselected, accepted or denied, with integer codes.
 */
package com.cytelix.challenge.ui.consentmanagement

enum class ConsentManagementAcceptType(val value: Int) {
    NO_SELECTED(1),
    ACCEPTED(2),
    DENIED(3)
}
