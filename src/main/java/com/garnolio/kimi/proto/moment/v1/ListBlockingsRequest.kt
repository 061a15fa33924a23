/*
 * Serializable immutable request holding a page size and a page token, which default to zero and
 * empty, and which is changed by copying it into a mutable Builder.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class ListBlockingsRequest(
  val pageSize: Int = 0,
  val pageToken: String = "",
) {
  fun newBuilder(): Builder = Builder(this)

  class Builder(src: ListBlockingsRequest = ListBlockingsRequest()) {
    var pageSize: Int = src.pageSize
    var pageToken: String = src.pageToken

    fun build(): ListBlockingsRequest = ListBlockingsRequest(pageSize, pageToken)
  }
}
