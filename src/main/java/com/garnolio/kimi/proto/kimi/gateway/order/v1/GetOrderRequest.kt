/*
 * Holds an order id serialized as "id"; newBuilder copies it into a mutable Builder, and build
 * returns a new request from the edited id.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetOrderRequest(
    @SerialName("id")
    val id: String = "",
) {
    fun newBuilder() = Builder(this)

    class Builder(request: GetOrderRequest = GetOrderRequest()) {
        var id: String = request.id

        fun build() = GetOrderRequest(
            id = id,
        )
    }
}
