// Stand-in for the Mailchimp Android SDK (not served here): the outcome of a request.
package com.mailchimp.sdk.core.work

enum class WorkStatus {
    FINISHED,
    FAILED
}
