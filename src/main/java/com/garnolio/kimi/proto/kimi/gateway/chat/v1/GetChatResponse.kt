/*
 * Wraps an optional serialized chat: readers get a non-null chat plus a presence flag, and the
 * builder edits the chat through a nested chat builder.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.chat.v1.Chat
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetChatResponse(
    @SerialName("chat")
    val _chat: Chat? = null
) {
    /**
     * An absent chat reads as a default Chat, so check hasChat to tell it apart from one that was
     * sent.
     */
    val chat: Chat get() = _chat ?: Chat()
    val hasChat: Boolean get() = _chat != null

    fun newBuilder(): Builder = Builder(this)

    class Builder(response: GetChatResponse = GetChatResponse()) {
        // Stays null when the response has no chat, so build() keeps the chat absent.
        var _chat: com.garnolio.kimi.proto.kimi.chat.v1.Chat.Builder? = response._chat?.let { com.garnolio.kimi.proto.kimi.chat.v1.Chat.Builder(it) }

        fun build(): GetChatResponse = GetChatResponse(
            _chat = _chat?.build()
        )
    }
}
