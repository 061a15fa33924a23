/*
 * Holds an optional chat message for serialization, with a never-null view, a presence check, and
 * a builder that round-trips it through ChatMessage.Builder.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.chat.v1.ChatMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetMessageResponse(
    @SerialName("message")
    val _message: ChatMessage? = null,
) {
    /**
     * An absent message yields a fresh default ChatMessage, so use hasMessage to tell the cases
     * apart.
     */
    val message: ChatMessage
        get() = _message ?: ChatMessage()

    val hasMessage: Boolean
        get() = _message != null

    fun newBuilder(): Builder = Builder(this)

    class Builder(message: GetMessageResponse = GetMessageResponse()) {
        // A missing message stays null here, so build() again yields a response without one.
        var _message: ChatMessage.Builder? = message._message?.let { ChatMessage.Builder(it) }

        fun build(): GetMessageResponse = GetMessageResponse(
            _message?.build(),
        )
    }
}
