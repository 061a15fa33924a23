/*
 * Immutable serializable request naming the chat and message to continue; to change it, copy it
 * into a Builder with newBuilder().
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ContinueChatRequest(
    val chatId: String = "",
    val messageId: String = "",
) {
    fun newBuilder(): Builder = Builder(this)
    class Builder(from: ContinueChatRequest = ContinueChatRequest()) {
        var chatId: String = from.chatId
        var messageId: String = from.messageId
        // Creates a new instance, so the request the builder was copied from stays unchanged.
        fun build(): ContinueChatRequest =
            ContinueChatRequest(chatId = chatId, messageId = messageId)
    }
}
