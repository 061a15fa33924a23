/*
 * Same empty-response shape: stub is transient, so encoding writes no fields and decoding always
 * yields stub 0.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class CreateFavoriteResponse(
  // Placeholder for an empty message; never serialized.
  @Transient private val stub: Int = 0,
) {
  fun newBuilder() = Builder(this)

  class Builder(favoriteResponse: CreateFavoriteResponse = CreateFavoriteResponse()) {
    // Callers may change stub here, but the new value is never encoded.
    var stub: Int = favoriteResponse.stub
    fun build() = CreateFavoriteResponse(stub)
  }
}
