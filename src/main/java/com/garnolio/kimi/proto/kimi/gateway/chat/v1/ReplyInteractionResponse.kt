/*
 * Serializable response with no serialized fields: its only property, stub, is private and
 * transient, and Builder carries it over into a new instance.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class ReplyInteractionResponse(@Transient private val stub: Int = 0) {
  fun newBuilder() = Builder(this)
  class Builder(response: ReplyInteractionResponse = ReplyInteractionResponse()) {
    var stub: Int = response.stub

    fun build() = ReplyInteractionResponse(
        stub
    )
  }
}
