/*
 * Serializable response carrying an optional chat, stored as nullable under the key "chat" but
 * exposed through non-null accessors and a Builder that holds a nested chat builder.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.chat.v1.Chat
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class CreateChatFromArtifactShareResponse(
    @SerialName("chat")
    val _chat: Chat? = null,
) {
    /**
     * An absent chat reads as a new default Chat, so check hasChat to tell it apart from a real
     * one.
     */
    val chat: Chat get() = _chat ?: Chat()
    val hasChat: Boolean get() = _chat != null

    fun newBuilder(): Builder = Builder(this)

    class Builder(instance: CreateChatFromArtifactShareResponse = CreateChatFromArtifactShareResponse()) {
        var _chat: Chat.Builder? = instance._chat?.let { Chat.Builder(it) }

        fun build(): CreateChatFromArtifactShareResponse =
            CreateChatFromArtifactShareResponse(
                _chat = _chat?.build(),
            )
    }
}
