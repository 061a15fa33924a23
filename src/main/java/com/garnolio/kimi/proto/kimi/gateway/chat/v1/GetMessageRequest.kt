/*
 * Names one message by chat id and message id as a serializable request; the Builder copies both
 * ids from an existing request, takes edits, and build creates a new request from them.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetMessageRequest(
    val chatId: String = "",
    val messageId: String = "",
) {
    fun newBuilder(): Builder = Builder(this)

    class Builder() {
        var chatId: String = ""

        var messageId: String = ""

        constructor(message: GetMessageRequest) : this() {
            this.chatId = message.chatId
            this.messageId = message.messageId
        }

        fun build(): GetMessageRequest = GetMessageRequest(chatId, messageId)
    }
}
