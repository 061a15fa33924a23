/*
 * Carries an optional Goods serialized as "goods"; goods returns an empty Goods when absent, so
 * hasGoods is what tells a missing value from an empty one.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.order.v1.Goods
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetGoodsResponse(
    @SerialName("goods")
    val _goods: Goods? = null,
) {
    val goods: Goods
        get() = _goods ?: Goods()

    val hasGoods: Boolean
        get() = _goods != null

    fun newBuilder() = Builder(this)

    class Builder(response: GetGoodsResponse = GetGoodsResponse()) {
        // Stays null when the response has no goods, so build keeps the field absent instead of
        // storing an empty Goods.
        var _goods: Goods.Builder? = response._goods?.let { Goods.Builder(it) }

        fun build() = GetGoodsResponse(
            _goods = _goods?.build(),
        )
    }
}
