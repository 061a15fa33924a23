/*
 * Wraps the redirect URL returned when a subscription is created from a payment token; newBuilder
 * copies it into a mutable Builder whose build() returns a new immutable instance.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class CreateSubscriptionByPaymentTokenResponse(
  val redirectUrl: String = "",
) {
  fun newBuilder(): Builder = Builder(this)

  class Builder(message: CreateSubscriptionByPaymentTokenResponse = CreateSubscriptionByPaymentTokenResponse()) {
    var redirectUrl: String = message.redirectUrl

    fun build(): CreateSubscriptionByPaymentTokenResponse = CreateSubscriptionByPaymentTokenResponse(
      redirectUrl = redirectUrl,
    )
  }
}
