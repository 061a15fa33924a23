/*
 * Models the serialized reply to creating a subscription: an optional subscription, optional
 * WeChat passthrough parameters, and a redirect URL and order ID that default to empty. Getters
 * substitute fresh instances for absent nested messages, while the has-flags report presence; the
 * Builder copies a response into mutable fields and build() assembles a new response from them.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.growth.pay.v1.WechatPassthroughParams
import com.garnolio.kimi.proto.kimi.order.v1.Subscription
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class CreateSubscriptionResponse(
  @SerialName(value = "subscription")
  val _subscription: Subscription? = null,
  @SerialName(value = "redirectUrl")
  val redirectUrl: String = "",
  @SerialName(value = "orderId")
  val orderId: String = "",
  @SerialName(value = "wechatPassthroughParams")
  val _wechatPassthroughParams: WechatPassthroughParams? = null,
) {
  /**
   * An absent subscription yields a newly constructed Subscription(), so check hasSubscription to
   * tell a missing subscription from an empty one.
   */
  public val subscription: Subscription
    get() = _subscription ?: Subscription()

  public val hasSubscription: Boolean
    get() = _subscription != null

  public val wechatPassthroughParams: WechatPassthroughParams
    get() = _wechatPassthroughParams ?: WechatPassthroughParams()

  public val hasWechatPassthroughParams: Boolean
    get() = _wechatPassthroughParams != null

  public fun newBuilder(): Builder = Builder(this)

  public class Builder(message: CreateSubscriptionResponse = CreateSubscriptionResponse()) {
    // Nested messages are held as their own builders so callers can edit them in place; a null
    // stays null through build().
    public var _subscription: Subscription.Builder? =
        message._subscription?.let { Subscription.Builder(it) }

    public var redirectUrl: String = message.redirectUrl

    public var orderId: String = message.orderId

    public var _wechatPassthroughParams: WechatPassthroughParams.Builder? =
        message._wechatPassthroughParams?.let { WechatPassthroughParams.Builder(it) }

    public fun build(): CreateSubscriptionResponse = CreateSubscriptionResponse(
      _subscription = _subscription?.build(),
      redirectUrl = redirectUrl,
      orderId = orderId,
      _wechatPassthroughParams = _wechatPassthroughParams?.build(),
    )
  }

  public companion object
}
