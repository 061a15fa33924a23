/*
 * Holds a serializable subscription record that stores its optional fields as nullable underscore
 * properties and exposes them through non-null getters with defaults. Each optional field has a
 * has-flag, because the getters alone cannot show whether a value was present. The four timestamps
 * are kept as raw strings, and the Millis getters parse them into epoch milliseconds on every
 * access. To change a record, call newBuilder, set fields on the Builder, then call build for a
 * new instance.
 */
package com.garnolio.kimi.proto.kimi.order.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.growth.pay.v1.PaymentChannel
import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class Subscription(
  @SerialName("subscriptionId")
  public val subscriptionId: String = "",
  @SerialName("goods")
  public val _goods: Goods? = null,
  @SerialName("subscriptionTime")
  public val _subscriptionTime: String? = null,
  @SerialName("currentStartTime")
  public val _currentStartTime: String? = null,
  @SerialName("currentEndTime")
  public val _currentEndTime: String? = null,
  @SerialName("nextBillingTime")
  public val _nextBillingTime: String? = null,
  @SerialName("status")
  public val status: SubscriptionStatus = SubscriptionStatus.forNumber(0),
  @SerialName("paymentChannel")
  public val _paymentChannel: PaymentChannel? = null,
) {
  /**
   * Returns a fresh Goods() when absent instead of null, so check hasGoods to tell missing from
   * default.
   */
  public val goods: Goods
    get() = _goods ?: Goods()

  public val hasGoods: Boolean
    get() = _goods != null

  public val subscriptionTime: String
    get() = _subscriptionTime ?: "1970-01-01T00:00:00Z"

  public val hasSubscriptionTime: Boolean
    get() = _subscriptionTime != null

  /**
   * Parses the stored string rather than the epoch fallback; null, blank or unparsable text all
   * yield 0 through runCatching, so 0 cannot distinguish absent from invalid. The other three
   * Millis getters follow the same pattern.
   */
  public val subscriptionTimeMillis: Long
    get() {
      val v = _subscriptionTime
      if (v.isNullOrBlank()) return 0L
      return runCatching {
        Instant.parse(v).toEpochMilliseconds()
      }.getOrElse { 0L }
    }

  public val currentStartTime: String
    get() = _currentStartTime ?: "1970-01-01T00:00:00Z"

  public val hasCurrentStartTime: Boolean
    get() = _currentStartTime != null

  public val currentStartTimeMillis: Long
    get() {
      val v = _currentStartTime
      if (v.isNullOrBlank()) return 0L
      return runCatching {
        Instant.parse(v).toEpochMilliseconds()
      }.getOrElse { 0L }
    }

  public val currentEndTime: String
    get() = _currentEndTime ?: "1970-01-01T00:00:00Z"

  public val hasCurrentEndTime: Boolean
    get() = _currentEndTime != null

  public val currentEndTimeMillis: Long
    get() {
      val v = _currentEndTime
      if (v.isNullOrBlank()) return 0L
      return runCatching {
        Instant.parse(v).toEpochMilliseconds()
      }.getOrElse { 0L }
    }

  public val nextBillingTime: String
    get() = _nextBillingTime ?: "1970-01-01T00:00:00Z"

  public val hasNextBillingTime: Boolean
    get() = _nextBillingTime != null

  public val nextBillingTimeMillis: Long
    get() {
      val v = _nextBillingTime
      if (v.isNullOrBlank()) return 0L
      return runCatching {
        Instant.parse(v).toEpochMilliseconds()
      }.getOrElse { 0L }
    }

  public val statusValue: Int
    get() = status.number

  /**
   * Falls back to the channel with number 0, so paymentChannelValue is 0 whether the channel is
   * absent or explicitly that entry.
   */
  public val paymentChannel: PaymentChannel
    get() = _paymentChannel ?: PaymentChannel.forNumber(0)

  public val hasPaymentChannel: Boolean
    get() = _paymentChannel != null

  public val paymentChannelValue: Int
    get() = paymentChannel.number

  public fun newBuilder(): Builder = Builder(this)

  public class Builder(
    message: Subscription = Subscription(),
  ) {
    public var subscriptionId: String = message.subscriptionId

    // Nested goods are held as a builder so they can be edited in place; build converts them back,
    // and null stays null.
    public var _goods: Goods.Builder? = message._goods?.let { Goods.Builder(it) }

    public var _subscriptionTime: String? = message._subscriptionTime

    public var _currentStartTime: String? = message._currentStartTime

    public var _currentEndTime: String? = message._currentEndTime

    public var _nextBillingTime: String? = message._nextBillingTime

    public var status: SubscriptionStatus = message.status

    public var _paymentChannel: PaymentChannel? = message._paymentChannel

    // Passes the nullable fields through unchanged, so presence flags survive a builder round
    // trip.
    public fun build(): Subscription = Subscription(
      subscriptionId = subscriptionId,
      _goods = _goods?.build(),
      _subscriptionTime = _subscriptionTime,
      _currentStartTime = _currentStartTime,
      _currentEndTime = _currentEndTime,
      _nextBillingTime = _nextBillingTime,
      status = status,
      _paymentChannel = _paymentChannel,
    )
  }
}
