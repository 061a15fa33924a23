/*
 * Carries a payment token under the JSON key "paymentToken"; its Builder starts from an existing
 * or default request, and build produces a new immutable request from the edited token.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetGoodsByPaymentTokenRequest(
    @SerialName("paymentToken")
    val paymentToken: String = "",
) {
    fun newBuilder(): Builder = Builder(this)

    class Builder(request: GetGoodsByPaymentTokenRequest = GetGoodsByPaymentTokenRequest()) {
        var paymentToken: String = request.paymentToken

        fun build(): GetGoodsByPaymentTokenRequest = GetGoodsByPaymentTokenRequest(
            paymentToken = paymentToken,
        )
    }
}
