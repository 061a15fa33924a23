/*
 * Serializable request with no wire fields: the private stub is transient, so it is never written
 * or read and only survives through Builder copies.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class ListHashtagsRequest(
  @Transient
  @Suppress("UNUSED_PARAMETER")
  private val stub: Int = 0,
) {
  fun newBuilder(): Builder = Builder(this)

  class Builder(
    message: ListHashtagsRequest = ListHashtagsRequest(),
  ) {
    var stub: Int = message.stub

    fun build(): ListHashtagsRequest = ListHashtagsRequest(
      stub = stub,
    )
  }
}
