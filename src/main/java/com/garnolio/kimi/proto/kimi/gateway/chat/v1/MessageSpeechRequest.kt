/*
 * Serializable request naming a chat, a message and a voice by string IDs, each empty by default.
 * Its Builder copies all three from a source request and lets them be reassigned, and build makes
 * a new request from the current values.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Stable
@Serializable
public data class MessageSpeechRequest(
    public val chatId: String = "",
    public val messageId: String = "",
    public val voiceId: String = ""
) {
    public class Builder(
        request: MessageSpeechRequest = MessageSpeechRequest()
    ) {
        public var chatId: String = request.chatId

        public var messageId: String = request.messageId

        public var voiceId: String = request.voiceId

        public fun build() = MessageSpeechRequest(
            chatId = chatId,
            messageId = messageId,
            voiceId = voiceId
        )
    }

    public fun newBuilder(): Builder = Builder(this)
}
