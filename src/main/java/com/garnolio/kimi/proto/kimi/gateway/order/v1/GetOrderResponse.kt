/*
 * Holds an optional Order, serialized under the key "order", which reads back as an empty Order
 * when absent; newBuilder copies it into a Builder that rebuilds the nested order.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.order.v1.Order
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetOrderResponse(
  @SerialName("order") val _order: Order? = null,
) {
  val order: Order
    get() = _order ?: Order()

  /**
   * Tells a missing order apart from an empty one, since order never returns null.
   */
  val hasOrder: Boolean
    get() = _order != null

  fun newBuilder(): Builder = Builder(this)

  class Builder(response: GetOrderResponse = GetOrderResponse()) {
    var _order: Order.Builder? = response._order?.let { Order.Builder(it) }

    fun build(): GetOrderResponse = GetOrderResponse(
      _order = _order?.build(),
    )
  }
}
