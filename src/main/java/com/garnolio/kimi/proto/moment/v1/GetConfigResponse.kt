/*
 * Holds a serializable response whose optional notification config is read through a getter that
 * fills in a default, while hasNotification tells an absent field from a sent default; newBuilder,
 * edits, then build yield a modified copy.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class GetConfigResponse(
    @SerialName(value = "notification")
    public val _notification: NotificationConfig? = null,
) {
    public val notification: NotificationConfig
        get() = this._notification ?: NotificationConfig()

    public val hasNotification: Boolean
        get() = this._notification != null

    public fun newBuilder(): Builder = Builder(this)

    public class Builder(
        response: GetConfigResponse = GetConfigResponse(),
    ) {
        // Stays null when the source had no notification, so build keeps the field absent unless
        // the caller assigns a builder.
        public var _notification: NotificationConfig.Builder? =
            response._notification?.let { NotificationConfig.Builder(it) }

        public fun build(): GetConfigResponse = GetConfigResponse(
            _notification = this._notification?.build(),
        )
    }
}
