// Stand-in for the Mailchimp Android SDK (not served here): a contact to add to the list.
package com.mailchimp.sdk.api.model

class Contact private constructor(val emailAddress: String, val contactStatus: ContactStatus?) {
    class Builder(private val emailAddress: String) {
        private var contactStatus: ContactStatus? = null

        fun setContactStatus(status: ContactStatus) = apply { contactStatus = status }

        fun build() = Contact(emailAddress, contactStatus)
    }
}
