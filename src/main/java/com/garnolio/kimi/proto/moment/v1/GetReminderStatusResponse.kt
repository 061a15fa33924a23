/*
 * Carries one boolean serialized under the key "hasUnread", false when absent, and a Builder that
 * copies it for editing and builds a new response.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetReminderStatusResponse(
    @SerialName("hasUnread")
    val hasUnread: Boolean = false
) {
    fun newBuilder(): Builder = Builder(this)

    class Builder(response: GetReminderStatusResponse = GetReminderStatusResponse()) {
        var hasUnread: Boolean = response.hasUnread

        fun build(): GetReminderStatusResponse =
            GetReminderStatusResponse(hasUnread)
    }
}
