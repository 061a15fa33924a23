/*
 * Serializable request holding a chat id and the message ids to share, both defaulting to empty.
 * Its Builder copies an existing request into mutable fields, and build() returns a new immutable
 * request.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ShareChatToCommunityRequest(
  @SerialName("chatId")
  val chatId: String = "",
  @SerialName("messageIds")
  val messageIds: List<String> = efficientListOf(),
) {

  val messageIdsList: List<String>
    get() = messageIds

  val messageIdsCount: Int
    get() = messageIds.size

  fun newBuilder(): Builder = Builder(this)

  class Builder(
    request: ShareChatToCommunityRequest = ShareChatToCommunityRequest()
  ) {
    var chatId: String = request.chatId
    // Copying into a new mutable list lets callers add or remove ids without changing the request
    // the builder came from.
    var messageIds: MutableList<String> = request.messageIds.toMutableList()

    fun build(): ShareChatToCommunityRequest = ShareChatToCommunityRequest(
      chatId = chatId,
      messageIds = messageIds.toList(),
    )
  }
}
