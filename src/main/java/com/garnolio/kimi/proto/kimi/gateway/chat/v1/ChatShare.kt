/*
 * Models a shared chat as an immutable serializable value. Nested parts are stored as nullable
 * fields and read through non-null getters that fall back to default instances, while the has*
 * flags tell a missing part from a default one. A mutable Builder copies a share into nested
 * builders and turns them back into a value, so edits go through newBuilder(), then field changes,
 * then build().
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.chat.v1.Chat
import com.garnolio.kimi.proto.kimi.chat.v1.ChatMessage
import com.garnolio.kimichat.common.efficientListOf
import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class ChatShare(
    @SerialName("id")
    val id: String = "",
    @SerialName("chat")
    val _chat: Chat? = null,
    @SerialName("creator")
    val _creator: ChatShareCreator? = null,
    @SerialName("createTime")
    val _createTime: String? = null,
    @SerialName("url")
    val url: String = "",
    @SerialName("card")
    val _card: Card? = null,
    @SerialName("messages")
    val messages: List<ChatMessage> = efficientListOf(),
) {

    /**
     * Returns a fresh default Chat when absent, so reading this alone cannot show that the share
     * had no chat.
     */
    val chat: Chat
        get() = _chat ?: Chat()

    val hasChat: Boolean
        get() = _chat != null

    val creator: ChatShareCreator
        get() = _creator ?: ChatShareCreator()

    val hasCreator: Boolean
        get() = _creator != null

    /**
     * A missing time reads as the epoch string, so use hasCreateTime to tell it apart from a real
     * value.
     */
    val createTime: String
        get() = _createTime ?: "1970-01-01T00:00:00Z"

    val hasCreateTime: Boolean
        get() = _createTime != null

    // 0 when the timestamp is missing, blank or unparsable
    val createTimeMillis: Long
        get() = _createTime?.takeIf { it.isNotBlank() }
            ?.let { runCatching { Instant.parse(it).toEpochMilliseconds() }.getOrNull() }
            ?: 0L

    val card: Card
        get() = _card ?: Card()

    val hasCard: Boolean
        get() = _card != null

    val messagesList: List<ChatMessage>
        get() = messages

    val messagesCount: Int
        get() = messages.size

    /**
     * Each nested value and every message is wrapped in its own builder; null nested fields stay
     * null instead of becoming defaults.
     */
    class Builder(share: ChatShare = ChatShare()) {
        var id: String = share.id
        var _chat: Chat.Builder? = share._chat?.let { Chat.Builder(it) }
        var _creator: ChatShareCreator.Builder? = share._creator?.let { ChatShareCreator.Builder(it) }
        var _createTime: String? = share._createTime
        var url: String = share.url
        var _card: Card.Builder? = share._card?.let { Card.Builder(it) }
        var messages: MutableList<ChatMessage.Builder> =
            share.messages.map { ChatMessage.Builder(it) }.toMutableList()

        /**
         * Arguments are positional and must match the constructor's parameter order; messages are
         * rebuilt into a new list.
         */
        fun build() = ChatShare(
            id,
            _chat?.build(),
            _creator?.build(),
            _createTime,
            url,
            _card?.build(),
            messages.map { it.build() }
        )
    }

    fun newBuilder() = Builder(this)
}
