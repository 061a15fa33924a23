/*
 * Carries one order id string, serialized under the key orderId, with a Builder that copies an
 * instance, lets the id change and builds a new one.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class CreateSubscriptionByReceiptResponse(
    @SerialName("orderId")
    val orderId: String = "",
) {
    fun newBuilder(): Builder = Builder(this)

    class Builder(
        message: CreateSubscriptionByReceiptResponse = CreateSubscriptionByReceiptResponse(),
    ) {
        var orderId: String = message.orderId

        // Returns a new instance and leaves the copied message unchanged.
        fun build(): CreateSubscriptionByReceiptResponse = CreateSubscriptionByReceiptResponse(
            orderId = orderId,
        )
    }
}
