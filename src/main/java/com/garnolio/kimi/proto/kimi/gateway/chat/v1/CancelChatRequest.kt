/*
 * Models a cancel request holding chat and message identifiers; newBuilder copies an instance into
 * a mutable Builder, and build returns a new immutable request.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class CancelChatRequest(
    @SerialName("chatId") val chatId: String = "",
    @SerialName("messageId") val messageId: String = "",
) {
    /**
     * The default argument starts from an empty request, so any field left unset builds as an
     * empty string.
     */
    class Builder(request: CancelChatRequest = CancelChatRequest()) {
        var chatId: String = request.chatId
        var messageId: String = request.messageId

        fun build(): CancelChatRequest = CancelChatRequest(chatId = chatId, messageId = messageId)
    }

    fun newBuilder(): Builder = Builder(this)

    companion object
}
