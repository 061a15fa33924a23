/*
 * A serializable, immutable request holding a payment token, a payment channel and an optional
 * in-pay-app flag, which is stored as nullable so an unset flag differs from false. Builder copies
 * a request into mutable fields, and build() returns a new instance.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class CreateSubscriptionByPaymentTokenRequest(
  @SerialName("paymentToken")
  val paymentToken: String = "",
  @SerialName("paymentChannel")
  val paymentChannel: com.garnolio.kimi.proto.growth.pay.v1.PaymentChannel =
      com.garnolio.kimi.proto.growth.pay.v1.PaymentChannel.forNumber(0),
  @kotlinx.serialization.SerialName("inPayApp")
  val _inPayApp: Boolean? = null,
) {
  val paymentChannelValue: Int
    get() = paymentChannel.number

  /**
   * Null reads as false; use hasInPayApp to tell unset from an explicit false.
   */
  val inPayApp: Boolean
    get() = _inPayApp ?: false

  val hasInPayApp: Boolean
    get() = _inPayApp != null

  class Builder(
    request: CreateSubscriptionByPaymentTokenRequest = CreateSubscriptionByPaymentTokenRequest(),
  ) {
    var paymentToken: String = request.paymentToken

    var paymentChannel: com.garnolio.kimi.proto.growth.pay.v1.PaymentChannel =
        request.paymentChannel

    /**
     * Kept nullable so build() keeps the flag unset when it was unset.
     */
    var _inPayApp: Boolean? = request._inPayApp

    fun build(): CreateSubscriptionByPaymentTokenRequest = CreateSubscriptionByPaymentTokenRequest(
      paymentToken = paymentToken,
      paymentChannel = paymentChannel,
      _inPayApp = _inPayApp)
  }

  /**
   * The original is left unchanged, because all its fields are vals.
   */
  fun newBuilder(): Builder = Builder(this)
}
