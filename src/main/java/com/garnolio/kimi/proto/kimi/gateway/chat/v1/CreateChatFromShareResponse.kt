/*
 * Response holding an optional Chat under the key "chat"; chat reads a missing one as a default
 * Chat, while hasChat tells a missing chat apart from an empty one.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.chat.v1.Chat
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class CreateChatFromShareResponse(
    @SerialName("chat")
    public val _chat: Chat? = null,
) {
    /**
     * Never returns null: when _chat is absent, each read constructs a new default Chat.
     */
    public val chat: Chat
        get() = _chat ?: Chat()

    public val hasChat: Boolean
        get() = _chat != null

    public fun newBuilder(): Builder = Builder(this)

    public class Builder(response: CreateChatFromShareResponse = CreateChatFromShareResponse()) {
        // A null chat stays null here, so a response without a chat still has hasChat false after
        // build.
        public var _chat: Chat.Builder? = response._chat?.let { Chat.Builder(it) }

        public fun build(): CreateChatFromShareResponse = CreateChatFromShareResponse(_chat = _chat?.build())
    }
}
