/*
 * Represents one page of chat messages plus a token for the next page, serialized with
 * kotlinx.serialization; the nested builder turns each message into a ChatMessage.Builder so a
 * page can be edited and rebuilt.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.chat.v1.ChatMessage
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class ListMessagesResponse(
    @SerialName("nextPageToken")
    val nextPageToken: String = "",
    @SerialName("messages")
    val messages: List<ChatMessage> = efficientListOf()
) {
    val messagesList: List<ChatMessage> get() = messages

    val messagesCount: Int get() = messages.size

    fun newBuilder() = Builder(this)

    class Builder(response: ListMessagesResponse = ListMessagesResponse()) {

        var nextPageToken: String = response.nextPageToken

        var messages: MutableList<ChatMessage.Builder> = response.messages.map { ChatMessage.Builder(it) }
            .toMutableList()

        // Each message builder is built again here, so edits made through the builders show up in
        // the new response.
        fun build() = ListMessagesResponse(nextPageToken = nextPageToken, messages = messages.map { it.build() })
    }
}
