/*
 * Carries the receipt, payment channel and goods id for creating a subscription from a receipt;
 * newBuilder copies current values into a mutable Builder, and build() makes a new instance while
 * the original stays unchanged.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.growth.pay.v1.PaymentChannel
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class CreateSubscriptionByReceiptRequest(
  val receipt: String = "",
  val paymentChannel: PaymentChannel = PaymentChannel.forNumber(0),
  val goodsId: String = "",
) {
  /**
   * Computed on each read from the channel's number, so it always matches paymentChannel and is
   * never stored separately.
   */
  val paymentChannelValue: Int
    get() = paymentChannel.number

  fun newBuilder(): Builder = Builder(this)

  class Builder(message: CreateSubscriptionByReceiptRequest = CreateSubscriptionByReceiptRequest()) {
    var receipt: String = message.receipt
    var paymentChannel: PaymentChannel = message.paymentChannel
    var goodsId: String = message.goodsId

    fun build(): CreateSubscriptionByReceiptRequest = CreateSubscriptionByReceiptRequest(
      receipt = receipt,
      paymentChannel = paymentChannel,
      goodsId = goodsId,
    )
  }
}
