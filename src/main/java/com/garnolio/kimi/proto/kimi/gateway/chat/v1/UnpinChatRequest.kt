/*
 * Holds a serializable request that names the single chat to unpin.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class UnpinChatRequest(
    @SerialName("chatId")
    val chatId: String = ""
) {
    fun newBuilder(): Builder {
        return Builder(this)
    }

    /**
     * Starts from the given request, or from defaults if none is passed.
     */
    class Builder(request: UnpinChatRequest = UnpinChatRequest()) {
        var chatId: String = request.chatId

        /**
         * Returns a new request rather than changing the one the builder was made from.
         */
        fun build(): UnpinChatRequest =
            UnpinChatRequest(
                chatId = chatId,
            )
    }
}
