/*
 * Holds the chat id returned for a delete as a serializable value, which a mutable Builder can
 * copy and rebuild.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class DeleteChatResponse(
    @SerialName("chatId")
    val chatId: String = "",
) {
    /**
     * Calling build() on this builder without edits yields a response equal to this one.
     */
    fun newBuilder(): Builder = Builder(this)
    class Builder(response: DeleteChatResponse = DeleteChatResponse()) {
        var chatId: String = response.chatId
        fun build(): DeleteChatResponse = DeleteChatResponse(
            chatId = chatId,
        )
    }
}
