/*
 * Response to pinning a chat, with no serialized fields. stub is Transient, so it is skipped when
 * encoding and is 0 after decoding. Builder copies stub and rebuilds the response.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * 置顶会话响应
 */
@Serializable
@Stable
data class PinChatResponse(
  @Transient private val stub: Int = 0,
) {
  fun newBuilder(): Builder = Builder(this)

  class Builder(
    response: PinChatResponse = PinChatResponse(),
  ) {
    var stub: Int = response.stub

    fun build(): PinChatResponse = PinChatResponse(stub)
  }
}
