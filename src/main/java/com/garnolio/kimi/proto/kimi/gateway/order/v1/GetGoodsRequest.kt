/*
 * Carries a goods id and an optional payment channel. The channel is stored nullable so that its
 * absence survives serialization, while the getters return a default instead. The Builder copies
 * both fields so they can be edited, and build() creates a new request from them.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.growth.pay.v1.PaymentChannel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class GetGoodsRequest(
  @SerialName("id")
  val id: String = "",
  @SerialName("paymentChannel")
  val _paymentChannel: PaymentChannel? = null,
) {
  /**
   * When the channel is unset, this returns the channel with number 0 instead of null.
   */
  public val paymentChannel: PaymentChannel
    get() = _paymentChannel ?: PaymentChannel.forNumber(0)

  /** Returns true if field [paymentChannel] is set. */
  public val hasPaymentChannel: Boolean
    get() = _paymentChannel != null

  /** Retrieve the raw numeric value of the enum. */
  public val paymentChannelValue: Int
    get() = paymentChannel.number

  public fun newBuilder(): Builder = Builder(this)

  /** Builder for [GetGoodsRequest]. */
  public class Builder(request: GetGoodsRequest = GetGoodsRequest()) {
    public var id: String = request.id

    // Copied without change, so a null here keeps the channel unset after build().
    public var _paymentChannel: PaymentChannel? = request._paymentChannel

    public fun build(): GetGoodsRequest = GetGoodsRequest(
      id,
      _paymentChannel,
    )
  }
}
