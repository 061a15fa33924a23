/*
 * Holds a serializable price whose cents arrive as an optional string and exposes them as a Long;
 * the Builder copies an instance so an edited copy can be built.
 */
package com.garnolio.kimi.proto.kimi.order.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 金额信息
 */
@Serializable
@Stable
data class Money(
  /** 价格ID */
  @SerialName(value = "priceId") val priceId: String = "",

  /** 货币类型 (如: ["EUR", "USD"])  */
  @SerialName(value = "currency") val currency: String = "",

  @SerialName(value = "priceInCents") val _priceInCents: String? = null,
) {
  /**
   * Yields 0 when the string is null or not a whole number, so "12.5" gives 0; use hasPriceInCents
   * to tell missing from zero.
   */
  val priceInCents: Long
    get() = _priceInCents?.toLongOrNull() ?: 0L

  val hasPriceInCents: Boolean
    get() = _priceInCents != null

  class Builder(
    money: Money = Money(),
  ) {
    var priceId: String = money.priceId
    var currency: String = money.currency
    var _priceInCents: String? = money._priceInCents

    fun build(): Money = Money(
      priceId = priceId,
      currency = currency,
      _priceInCents = _priceInCents,
    )
  }

  fun newBuilder(): Builder = Builder(this)
}
