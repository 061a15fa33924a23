/*
 * Serializes with no fields: stub is transient, so it is skipped when encoding and defaults to 0
 * when decoding, while the Builder copies it and rebuilds the request.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class GetSubscriptionRequest(
  @Transient private val stub: Int = 0,
) {
  fun newBuilder(): Builder = Builder(this)

  class Builder(request: GetSubscriptionRequest = GetSubscriptionRequest()) {
    var stub: Int = request.stub

    fun build(): GetSubscriptionRequest = GetSubscriptionRequest(
      stub = stub,
    )
  }
}
