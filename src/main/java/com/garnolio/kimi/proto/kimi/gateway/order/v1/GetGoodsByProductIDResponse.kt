/*
 * Holds an optional Goods whose wire field stays nullable while callers get a non-null view.
 * newBuilder() copies it into a Builder that holds a nested Goods.Builder, and build() turns that
 * back into a Goods.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.order.v1.Goods
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class GetGoodsByProductIDResponse(
  @SerialName("goods")
  val _goods: Goods? = null,
) {
  /**
   * Falls back to a new default Goods when unset, so use hasGoods to tell unset from default.
   */
  public val goods: Goods
    get() = _goods ?: Goods()

  /** Returns true if field [goods] is set. */
  public val hasGoods: Boolean
    get() = _goods != null

  public fun newBuilder(): Builder = Builder(this)

  /** Builder for [GetGoodsByProductIDResponse]. */
  public class Builder(response: GetGoodsByProductIDResponse = GetGoodsByProductIDResponse()) {
    // Null when the source had no goods, which keeps the field unset after build().
    public var _goods: Goods.Builder? = response._goods?.let { Goods.Builder(it) }

    public fun build(): GetGoodsByProductIDResponse = GetGoodsByProductIDResponse(
      _goods?.build(),
    )
  }
}
