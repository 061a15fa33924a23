/*
 * Carries a moment id and chat id for serialization; newBuilder() copies both into mutable fields
 * that build() turns back into a new request.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class GetOriginalMessageCountRequest(
  @SerialName("momentId") val momentId: String = "",
  @SerialName("chatId") val chatId: String = "",
) {
  fun newBuilder(): Builder = Builder(this)

  /**
   * With no argument the builder starts from empty strings for both ids.
   */
  class Builder(instance: GetOriginalMessageCountRequest = GetOriginalMessageCountRequest()) {
    var momentId: String = instance.momentId
    var chatId: String = instance.chatId

    fun build(): GetOriginalMessageCountRequest = GetOriginalMessageCountRequest(
      momentId = momentId,
      chatId = chatId,
    )
  }
}
