/*
 * Serializes as an empty object since stub is transient, yet stub still counts in equals and
 * hashCode, and Builder copies it in and out unchanged.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class NotificationConfig(
    @Transient
    private val stub: Int = 0,
) {
    class Builder(notificationConfig: NotificationConfig = NotificationConfig()) {
        var stub: Int = notificationConfig.stub

        fun build(): NotificationConfig = NotificationConfig(stub)
    }

    fun newBuilder(): Builder = Builder(this)
}
