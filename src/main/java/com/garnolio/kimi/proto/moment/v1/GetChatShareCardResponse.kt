/*
 * Holds an optional chat share card for serialization and rebuilds it through a mutable Builder,
 * which wraps the card in its own builder.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class GetChatShareCardResponse(
    @SerialName(value = "chatShareCard") public val _chatShareCard: ChatShareCard? = null,
) {
  // Falls back to an empty card when the field is absent
  public val chatShareCard: ChatShareCard
    get() = _chatShareCard ?: ChatShareCard()

  /**
   * Tells an absent card apart from an empty one, which the getter above cannot do.
   */
  public val hasChatShareCard: Boolean
    get() = _chatShareCard != null

  public fun newBuilder(): GetChatShareCardResponse.Builder = Builder(this)

  public class Builder(response: GetChatShareCardResponse = GetChatShareCardResponse()) {
    // A null card stays null, so build() leaves the field absent.
    public var _chatShareCard: ChatShareCard.Builder? = response._chatShareCard?.let {
        ChatShareCard.Builder(it) }

    public fun build(): GetChatShareCardResponse = GetChatShareCardResponse(
        _chatShareCard = this._chatShareCard?.build()
    )
  }
}
