/*
 * Holds a share creator's name and avatar URL, both defaulting to empty strings when absent.
 * Builder copies an instance into mutable fields, and build returns a new instance.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ChatShareCreator(
  @SerialName("name")
  val name: String = "",
  @SerialName("avatarUrl")
  val avatarUrl: String = "",
) {
  fun newBuilder(): Builder = Builder(this)

  /**
   * With no argument, the builder starts from an empty creator.
   */
  class Builder(
    creator: ChatShareCreator = ChatShareCreator(),
  ) {
    var name: String = creator.name
    var avatarUrl: String = creator.avatarUrl

    fun build(): ChatShareCreator = ChatShareCreator(
      name = name,
      avatarUrl = avatarUrl,
    )
  }
}
