/*
 * Wraps a single chat share ID as a serializable request, defaulting to empty if the JSON key is
 * missing; newBuilder() copies it into a mutable Builder whose build() makes a fresh instance.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetChatShareCardRequest(
    @SerialName("chatShareId")
    val chatShareId: String = ""
) {
    fun newBuilder(): Builder {
        return Builder(this)
    }

    class Builder(request: GetChatShareCardRequest = GetChatShareCardRequest()) {
        var chatShareId: String = request.chatShareId

        fun build(): GetChatShareCardRequest {
            return GetChatShareCardRequest(
                chatShareId = chatShareId,
            )
        }
    }
}
