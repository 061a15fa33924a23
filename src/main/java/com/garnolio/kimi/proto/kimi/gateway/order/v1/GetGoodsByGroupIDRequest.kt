/*
 * Immutable serializable request carrying one group ID, edited by copying it into a mutable
 * Builder and building a new instance.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetGoodsByGroupIDRequest(
  val groupId: String = "",
) {

  fun newBuilder() = Builder(this)

  /**
   * With no argument, starts from the default field values.
   */
  class Builder(message: GetGoodsByGroupIDRequest = GetGoodsByGroupIDRequest()) {
    var groupId = message.groupId

    fun build() = GetGoodsByGroupIDRequest(groupId)
  }
}
