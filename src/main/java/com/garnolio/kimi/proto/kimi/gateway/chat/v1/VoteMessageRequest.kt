/*
 * Asks for a vote on one message, identified by chatId and messageId. voteTypeValue gives the
 * vote's number, and Builder holds editable copies of all three fields that build() turns into a
 * new request.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable

import com.garnolio.kimi.proto.kimi.chat.v1.ChatMessage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class VoteMessageRequest(
  @SerialName("chatId") public val chatId: String = "",
  @SerialName("messageId") public val messageId: String = "",
  @SerialName("voteType") public val voteType: ChatMessage.Vote = ChatMessage.Vote.forNumber(0),
) {
  /**
   * Computed from voteType on each read, so it always matches the current vote.
   */
  public val voteTypeValue: Int
    get() = voteType.number

  public fun newBuilder(): Builder = Builder(this)

  /**
   * With no argument the builder starts from a default request, with blank ids and the vote from
   * forNumber(0).
   */
  public class Builder(request: VoteMessageRequest = VoteMessageRequest()) {
    public var chatId: String = request.chatId

    public var messageId: String = request.messageId

    public var voteType: ChatMessage.Vote = request.voteType

    public fun build(): VoteMessageRequest = VoteMessageRequest(
      chatId = chatId,
      messageId = messageId,
      voteType = voteType,
    )
  }
}
