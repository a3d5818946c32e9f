// Stand-in for the Mailchimp Android SDK (not served here). No audience server is reached: each
// request keeps its contact here, in memory, on a background thread, and reports FINISHED, or
// FAILED for a contact without an e-mail address.
package com.mailchimp.sdk.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mailchimp.sdk.api.model.Contact
import com.mailchimp.sdk.core.MailchimpSdkConfiguration
import com.mailchimp.sdk.core.work.WorkStatus
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class Mailchimp private constructor(val configuration: MailchimpSdkConfiguration) {

    fun createOrUpdateContact(contact: Contact): UUID {
        val id = UUID.randomUUID()
        val status = MutableLiveData<WorkStatus>()
        statuses[id] = status
        worker.execute {
            if (contact.emailAddress.isBlank()) {
                status.postValue(WorkStatus.FAILED)
            } else {
                contacts[contact.emailAddress] = contact
                status.postValue(WorkStatus.FINISHED)
            }
        }
        return id
    }

    /**
     * Holds no value until the request has run.
     */
    fun getStatusByIdLiveData(id: UUID): LiveData<WorkStatus> = statuses.getValue(id)

    companion object {
        private var instance: Mailchimp? = null
        private val worker = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }
        private val statuses = ConcurrentHashMap<UUID, MutableLiveData<WorkStatus>>()

        /**
         * The contacts kept so far, by e-mail address; a later request for an address replaces it.
         */
        val contacts: MutableMap<String, Contact> = ConcurrentHashMap()

        @JvmStatic
        fun initialize(configuration: MailchimpSdkConfiguration) {
            instance = Mailchimp(configuration)
        }

        @JvmStatic
        fun sharedInstance(): Mailchimp =
            instance ?: throw IllegalStateException("Mailchimp.initialize was not called")
    }
}
