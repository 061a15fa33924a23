/*
 * Wraps an optional serialized Money; money falls back to a default Money and hasMoney tells
 * whether one was set.
 */
package com.garnolio.kimi.proto.kimi.order.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class Discount(
  @SerialName("money")
  public val _money: Money? = null,
) {
  public val money: Money
    get() = _money ?: Money()

  public val hasMoney: Boolean
    get() = _money != null

  public fun newBuilder(): Builder = Builder(this)

  public class Builder(discount: Discount = Discount()) {
    // Converts the stored Money into its Builder, keeping null so build preserves absence.
    public var _money: Money.Builder? = discount._money?.let { Money.Builder(it) }

    public fun build(): Discount = Discount(
      _money = _money?.build(),
    )
  }
}
