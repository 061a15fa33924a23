/*
 * Wraps an optional Goods serialized under the JSON key "goods" and round-trips it through a
 * Builder: newBuilder wraps any present value in a Goods.Builder, and build turns it back, leaving
 * the field null if unset.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.order.v1.Goods
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetGoodsByGroupIDResponse(
    @SerialName("goods")
    val _goods: Goods?=null,
) {
    // Falls back to an empty Goods when the field is unset
    val goods: Goods get() = _goods ?: Goods()
    /**
     * Tells an absent field apart from an empty one, which goods alone cannot, since it never
     * returns null.
     */
    val hasGoods: Boolean get() = _goods != null

    fun newBuilder(): Builder = Builder(this)

    class Builder(response: GetGoodsByGroupIDResponse = GetGoodsByGroupIDResponse()) {
        var _goods: Goods.Builder? = response._goods?.let { Goods.Builder(it) }

        fun build(): GetGoodsByGroupIDResponse = GetGoodsByGroupIDResponse(
            _goods = _goods?.build(),
        )
    }
}
