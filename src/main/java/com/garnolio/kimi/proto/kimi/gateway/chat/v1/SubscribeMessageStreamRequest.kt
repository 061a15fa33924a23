/*
 * Holds a serializable request naming a chat, a message in it and an optional event offset.
 * newBuilder copies every field into a mutable Builder, whose build returns a new instance, so the
 * data class itself is never changed.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class SubscribeMessageStreamRequest(
    @SerialName("chatId")
    val chatId: String = "",
    @SerialName("messageId")
    val messageId: String = "",
    @SerialName("eventOffset")
    val _eventOffset: Int? = null
) {
    /**
     * A missing offset reads as 0, so use hasEventOffset to tell an unset offset apart from an
     * explicit 0.
     */
    val eventOffset: Int
        get() = _eventOffset ?: 0

    val hasEventOffset: Boolean
        get() = _eventOffset != null

    fun newBuilder(): Builder {
        return Builder(this)
    }

    class Builder(request: SubscribeMessageStreamRequest = SubscribeMessageStreamRequest()) {
        var chatId: String = request.chatId

        var messageId: String = request.messageId

        /**
         * Copies the nullable raw value so that an unset offset stays unset after build.
         */
        var _eventOffset: Int? = request._eventOffset

        fun build(): SubscribeMessageStreamRequest =
            SubscribeMessageStreamRequest(
                chatId = chatId,
                messageId = messageId,
                _eventOffset = _eventOffset,
            )
    }
}
