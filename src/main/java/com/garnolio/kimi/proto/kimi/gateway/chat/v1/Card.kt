/*
 * Immutable serializable title-and-abstract value; newBuilder copies its fields into a mutable
 * Builder, and build returns a fresh Card.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class Card(
  val title: String = "",
  @SerialName(value = "abstract")
  val `abstract`: String = "",
) {
  @Suppress("DEPRECATION")
  fun newBuilder(): Card.Builder = Card.Builder(this)

  class Builder(
    card: Card = Card(),
  ) {
    var title: String = card.title

    var `abstract`: String = card.`abstract`

    fun build(): Card {
      return Card(title, `abstract`)
    }
  }
}
