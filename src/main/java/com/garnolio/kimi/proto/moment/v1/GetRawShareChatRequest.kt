/*
 * Wraps a share id in a serializable request; newBuilder seeds a mutable Builder whose build
 * returns a new request with the current id.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetRawShareChatRequest(
    @SerialName("chatShareId")
    val chatShareId: String = ""
) {
    fun newBuilder(): Builder = Builder(this)

    /**
     * Called without an argument, the builder starts from a default-constructed request.
     */
    class Builder(message: GetRawShareChatRequest = GetRawShareChatRequest()) {
        var chatShareId: String = message.chatShareId

        fun build(): GetRawShareChatRequest = GetRawShareChatRequest(
            chatShareId = chatShareId
        )
    }
}
