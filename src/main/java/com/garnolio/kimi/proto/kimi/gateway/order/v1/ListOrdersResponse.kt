/*
 * Holds one page of orders plus the token for the next page, under the serial names
 * "nextPageToken" and "orders". Builder turns each order into an Order.Builder, and build() turns
 * them back into a new response, so edits go through newBuilder() and build().
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.order.v1.Order
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ListOrdersResponse(
    @SerialName("nextPageToken") val nextPageToken: String = "",
    @SerialName("orders") val orders: List<Order> = efficientListOf(),
) {

    val ordersList: List<Order>
        get() = orders

    /**
     * Read from the list, so a default response gives zero.
     */
    val ordersCount: Int
        get() = orders.size

    fun newBuilder() = Builder(this)

    class Builder(response: ListOrdersResponse = ListOrdersResponse()) {
        public var nextPageToken: String = response.nextPageToken

        public var orders: MutableList<Order.Builder> =
            response.orders.map { Order.Builder(it) }.toMutableList()


        // Builds every order builder in list order, so the result keeps their sequence.
        fun build(): ListOrdersResponse {
            return ListOrdersResponse(
                nextPageToken = nextPageToken,
                orders = orders.map { it.build() },
            )
        }
    }
}
