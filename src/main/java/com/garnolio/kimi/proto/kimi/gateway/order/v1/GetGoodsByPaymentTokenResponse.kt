/*
 * Wraps an optional Goods serialized as "goods"; a Builder copies it into a Goods.Builder and
 * rebuilds an immutable response.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.order.v1.Goods
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetGoodsByPaymentTokenResponse(
    @get:JvmName("get_goods")
    @SerialName("goods")
    val _goods: Goods? = null,
) {
    /**
     * Yields a default Goods when the field is null; hasGoods distinguishes absent from empty.
     */
    val goods: Goods
        get() = _goods ?: Goods()

    val hasGoods: Boolean get() = _goods != null

    fun newBuilder(): Builder = Builder(this)

    class Builder(response: GetGoodsByPaymentTokenResponse = GetGoodsByPaymentTokenResponse()) {
        // Stays null if the source lacked goods, so build keeps the field absent.
        var _goods: Goods.Builder? = response._goods?.let { Goods.Builder(it) }

        fun build(): GetGoodsByPaymentTokenResponse =
            GetGoodsByPaymentTokenResponse(_goods?.build())
    }
}
