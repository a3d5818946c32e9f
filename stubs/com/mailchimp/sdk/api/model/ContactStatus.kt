// Stand-in for the Mailchimp Android SDK (not served here): a contact's list status.
package com.mailchimp.sdk.api.model

enum class ContactStatus {
    SUBSCRIBED
}
