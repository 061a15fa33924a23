/*
 * Holds a serializable request carrying a sync token, which defaults to an empty string, plus a
 * Builder for making edited copies.
 */
package com.garnolio.kimi.proto.kimi.gateway.config.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetConfigRequest (
    @SerialName("syncToken")
    val syncToken: String = "",
) {
    class Builder() {

        var syncToken: String = ""

        /**
         * Copies the token, so a builder from newBuilder starts with the existing request's value.
         */
        constructor(message: GetConfigRequest) : this() {
            this.syncToken = message.syncToken
        }

        fun build(): GetConfigRequest {
            return GetConfigRequest(
                syncToken = syncToken,
            )
        }
    }

    fun newBuilder(): Builder {
        return Builder(this)
    }
}
