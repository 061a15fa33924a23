/*
 * Wraps an optional ChatBrief returned when a chat is updated. The chat getter falls back to an
 * empty ChatBrief when the field is absent, so hasChat is the only way to tell whether one was
 * sent.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable

import com.garnolio.kimi.proto.kimi.chat.v1.ChatBrief

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class UpdateChatResponse(
  @SerialName("chat") public val _chat: ChatBrief? = null,
) {
  public val chat: ChatBrief
    get() = _chat ?: ChatBrief()

  public val hasChat: Boolean
    get() = _chat != null

  public fun newBuilder(): Builder = Builder(this)

  public class Builder(response: UpdateChatResponse = UpdateChatResponse()) {
    // Left null when the response has no chat, so build() keeps it absent instead of adding an
    // empty brief.
    public var _chat: ChatBrief.Builder? = response._chat?.let { ChatBrief.Builder(it) }

    public fun build(): UpdateChatResponse = UpdateChatResponse(
      _chat = _chat?.build(),
    )
  }
}
