/*
 * An immutable response value whose one property is transient, so serialization writes no fields
 * for it; the nested builder copies and rebuilds it.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class VoteMessageResponse(
  @Transient
  private val stub: Int = 0,
) {
  class Builder(message: VoteMessageResponse = VoteMessageResponse()) {
    var stub: Int = message.stub

    fun build(): VoteMessageResponse = VoteMessageResponse(stub)
  }

  /**
   * Seeding from this instance means build() with no edits returns an equal copy.
   */
  fun newBuilder(): Builder = Builder(this)

}
