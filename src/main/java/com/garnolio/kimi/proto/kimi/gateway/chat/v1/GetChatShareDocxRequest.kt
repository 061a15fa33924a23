/*
 * Serializable request that carries one share id, with a builder that copies the id out for
 * editing and back in.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// GetChatShareDocxRequest
@Serializable
@Stable
data class GetChatShareDocxRequest(
    @SerialName("shareId")
    val shareId: String = ""
) {
    fun newBuilder(): Builder = Builder(this)

    class Builder(request: GetChatShareDocxRequest = GetChatShareDocxRequest()) {
        // Starts from the source request's id, or an empty string for a default builder.
        var shareId: String = request.shareId

        fun build(): GetChatShareDocxRequest = GetChatShareDocxRequest(
            shareId = shareId
        )
    }
}
