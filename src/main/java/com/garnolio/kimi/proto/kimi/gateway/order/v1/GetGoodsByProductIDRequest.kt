/*
 * Carries a product ID string, serialized as "productId" and defaulting to empty, with a Builder
 * that copies it for edits and then builds a new request.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetGoodsByProductIDRequest(
    @get:JvmName("getProductId")
    @SerialName("productId")
    val productId: String = "",
) {
    fun newBuilder(): Builder = Builder(this)

    class Builder(request: GetGoodsByProductIDRequest = GetGoodsByProductIDRequest()) {
        var productId: String = request.productId

        fun build(): GetGoodsByProductIDRequest =
            GetGoodsByProductIDRequest(productId)
    }
}
