/*
 * Immutable serializable message carrying a payment token and order ID; newBuilder copies both
 * into a mutable Builder, whose build makes a new instance.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GeneratePaymentTokenResponse(
  val paymentToken: String = "",
  val orderId: String = "",
) {

  fun newBuilder() = Builder(this)

  class Builder(message: GeneratePaymentTokenResponse = GeneratePaymentTokenResponse()) {
    var paymentToken = message.paymentToken
    var orderId = message.orderId

    // Leaves the message the Builder was copied from unchanged.
    fun build() = GeneratePaymentTokenResponse(paymentToken, orderId)
  }
}
