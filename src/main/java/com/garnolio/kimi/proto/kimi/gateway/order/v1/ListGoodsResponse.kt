/*
 * Holds one page of goods and a next-page token, with a Builder that edits a copy and rebuilds a
 * new response.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.order.v1.Goods
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ListGoodsResponse(
	val nextPageToken: String = "",
	val goods: List<Goods> = efficientListOf(),
) {

	val goodsList: List<Goods> get() = goods

	val goodsCount: Int get() = goods.size

	fun newBuilder(): Builder = Builder(this)

	class Builder(
		message: ListGoodsResponse = ListGoodsResponse()
	) {
		var nextPageToken: String = message.nextPageToken
		// Each entry is wrapped in its own Goods.Builder, and build() calls build() on each in
		// list order.
		var goods: List<Goods.Builder> = message.goods.map { Goods.Builder(it) }.toMutableList()

		fun build(): ListGoodsResponse = ListGoodsResponse(
			nextPageToken = nextPageToken,
			goods = goods.map { it.build() },
		)
	}

	companion object

}
