/*
 * Serializable request holding a chat id and the message ids to share, with empty defaults for
 * fields missing from JSON. newBuilder copies it into a mutable Builder, and build() returns a new
 * immutable request.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class CreateChatShareRequest(
    @SerialName("chatId")
    val chatId: String = "",
    @SerialName("messageIds")
    val messageIds: List<String> = efficientListOf(),
) {
    public val messageIdsList: List<String>
        get() = messageIds

    public val messageIdsCount: Int
        get() = messageIds.size

    public fun newBuilder(): Builder = Builder(this)

    public class Builder(
        request: CreateChatShareRequest = CreateChatShareRequest(),
    ) {
        public var chatId: String = request.chatId

        // Copied into a new mutable list, so edits made through the builder leave the source
        // request's list unchanged.
        public var messageIds: List<String> = request.messageIds.toMutableList()

        public fun build(): CreateChatShareRequest = CreateChatShareRequest(
            chatId = chatId,
            messageIds = messageIds.toList(),
        )
    }
}
