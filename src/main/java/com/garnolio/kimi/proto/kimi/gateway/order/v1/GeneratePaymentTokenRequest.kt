/*
 * Holds a payment token request with a goods id and an optional discount id. Builder copies a
 * request's fields so they can be changed and rebuilt.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class GeneratePaymentTokenRequest(
    @SerialName("goodsId") public val goodsId: String = "",
    @SerialName("discountId") public val _discountId: String? = null,
) {
    /**
     * Returns an empty string when unset, so use hasDiscountId to tell an unset value from an
     * explicit empty one.
     */
    public val discountId: String
        get() = _discountId ?: ""

    public val hasDiscountId: Boolean
        get() = _discountId != null

    public fun newBuilder(): Builder = Builder(this)

    public class Builder(
        request: GeneratePaymentTokenRequest = GeneratePaymentTokenRequest(),
    ) {
        public var goodsId: String = request.goodsId

        public var _discountId: String? = request._discountId

        public fun build(): GeneratePaymentTokenRequest =
            GeneratePaymentTokenRequest(
                goodsId = goodsId,
                _discountId = _discountId,
            )
    }
}
