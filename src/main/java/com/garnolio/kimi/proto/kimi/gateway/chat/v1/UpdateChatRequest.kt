/*
 * Wraps an optional ChatBrief, keeping a missing chat distinct from an empty one so that hasChat
 * can report presence.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.chat.v1.ChatBrief
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class UpdateChatRequest(
    @SerialName(value = "chat")
    val _chat: ChatBrief? = null
) {
    /**
     * Reads fall back to a fresh default brief that is not stored, so hasChat stays false.
     */
    val chat: ChatBrief
        get() = _chat ?: ChatBrief()

    val hasChat: Boolean
        get() = _chat != null

    fun newBuilder() = Builder(this)
    class Builder(request: UpdateChatRequest) {
        // Null stays null through build(), so an unset chat is never serialized as an empty brief.
        var _chat: ChatBrief.Builder? = request._chat?.let { ChatBrief.Builder(it) }

        constructor(): this(UpdateChatRequest())

        fun build() = UpdateChatRequest(
            _chat = _chat?.build()
        )
    }
}
