/*
 * Request to pin a chat, carrying only its chat id, which defaults to empty. Builder copies an
 * existing request's field so it can be changed, and build returns a new instance.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 置顶会话请求
 */
@Serializable
@Stable
data class PinChatRequest(
  @SerialName("chatId")
  val chatId: String = "",
) {
  fun newBuilder(): Builder = Builder(this)

  class Builder(
    request: PinChatRequest = PinChatRequest(),
  ) {
    var chatId: String = request.chatId

    fun build(): PinChatRequest = PinChatRequest(chatId)
  }
}
