/*
 * Holds the id of a chat to delete as a serializable value, which a mutable Builder can copy and
 * rebuild.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class DeleteChatRequest(
    @SerialName("chatId")
    val chatId: String = "",
) {
    fun newBuilder(): Builder = Builder(this)
    /**
     * With no argument the builder starts from a default request, so chatId begins empty.
     */
    class Builder(request: DeleteChatRequest = DeleteChatRequest()) {
        var chatId: String = request.chatId
        fun build(): DeleteChatRequest = DeleteChatRequest(
            chatId = chatId,
        )
    }
}
