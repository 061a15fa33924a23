/*
 * Holds a chat id, message id and optional interaction reply for serialization. Reading
 * interaction yields a default InteractionReply when none is set, so hasInteraction tells absence
 * apart; Builder copies these into mutable fields and build() assembles a new request.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.chatty.v1.InteractionReply
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ReplyInteractionRequest(@SerialName("chatId") val chatId: String = "",
                                   @SerialName("messageId") val messageId: String = "",
                                   @SerialName("interaction") val _interaction: InteractionReply? = null) {
  val interaction: InteractionReply
    get() = this._interaction ?: InteractionReply()
  val hasInteraction: Boolean
    get() = _interaction != null

  fun newBuilder() = Builder(this)
  class Builder(request: ReplyInteractionRequest = ReplyInteractionRequest()) {
    var chatId: String = request.chatId
    var messageId: String = request.messageId
    // Null when the source request has no interaction, so build() keeps the interaction null in
    // the new request.
    var _interaction: InteractionReply.Builder? = request._interaction?.let { InteractionReply.Builder(it) }

    fun build() = ReplyInteractionRequest(
        chatId,
        messageId,
        _interaction?.build()
    )
  }
}
