/*
 * Holds a shared chat as an immutable serializable value. Its optional nested parts are stored as
 * nullable fields under their wire names and exposed through getters that substitute default
 * instances. Paired has* flags let callers tell an absent part from a default one. Builder copies
 * a share into mutable nested builders, and build() assembles a new value from them.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class ChatShare(
    val id: String = "",
    @SerialName("chat") val _chat: Chat? = null,
    @SerialName("creator") val _creator: ChatShareCreator? = null,
    @SerialName("createTime") val _createTime: String? = null,
    val url: String = "",
    @SerialName("card") val _card: Card? = null,
    val messages: List<ChatMessage> = efficientListOf(),
) {
    val chat: Chat
        get() = _chat ?: Chat()

    val hasChat: Boolean
        get() = _chat != null

    val creator: ChatShareCreator
        get() = _creator ?: ChatShareCreator()

    val hasCreator: Boolean
        get() = _creator != null

    /**
     * An absent time reads as the Unix epoch string, while hasCreateTime still reports false.
     */
    val createTime: String
        get() = _createTime ?: "1970-01-01T00:00:00Z"

    val hasCreateTime: Boolean
        get() = _createTime != null

    val createTimeMillis: Long
        get() {
            val value = _createTime
            if (value.isNullOrBlank()) return 0L
            // Null, blank or unparsable text yields 0, and a valid ISO-8601 value such as
            // "1970-01-01T00:00:01Z" yields 1000.
            return runCatching { Instant.parse(value).toEpochMilliseconds() }.getOrElse { 0L }
        }

    val card: Card
        get() = _card ?: Card()

    val hasCard: Boolean
        get() = _card != null

    val messagesList: List<ChatMessage>
        get() = messages

    val messagesCount: Int
        get() = messages.size

    fun newBuilder(): Builder = Builder(this)

    class Builder(share: ChatShare = ChatShare()) {
        var id: String = share.id
        // Absent parts stay null here, so build() keeps them absent rather than writing default
        // instances.
        var _chat: Chat.Builder? = share._chat?.let { Chat.Builder(it) }
        var _creator: ChatShareCreator.Builder? = share._creator?.let { ChatShareCreator.Builder(it) }
        var _createTime: String? = share._createTime
        var url: String = share.url
        var _card: Card.Builder? = share._card?.let { Card.Builder(it) }
        // Each message is wrapped in its own builder, and build() rebuilds the list in the same
        // order.
        var messages: List<ChatMessage.Builder> = share.messages.map { ChatMessage.Builder(it) }.toMutableList()

        fun build(): ChatShare = ChatShare(
            id = id,
            _chat = _chat?.build(),
            _creator = _creator?.build(),
            _createTime = _createTime,
            url = url,
            _card = _card?.build(),
            messages = messages.map { it.build() },
        )
    }
}
