/*
 * Holds a serializable block of product cards under a source string, where each card carries a
 * title, price, mall name, url and picture. Each data class has a mutable Builder. newBuilder
 * copies the current values into it, callers change its vars, and build returns a new immutable
 * instance. Nested cards are edited through their own builders.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ContentViewZhidemaiBlock(
    @SerialName("source") val source: String = "",
    @SerialName("list") val list: List<Card> = efficientListOf()
) {
    fun newBuilder(): Builder = Builder(this)

    class Builder(block: ContentViewZhidemaiBlock = ContentViewZhidemaiBlock()) {
        var source: String = block.source
        // Each card becomes its own builder, so cards can be edited in place; adding or removing
        // cards means assigning a new list.
        var list: List<Card.Builder> = block.list.map { it.newBuilder() }.toMutableList()

        // Calls build on every card builder in order, so card order is kept.
        fun build(): ContentViewZhidemaiBlock = ContentViewZhidemaiBlock(
            source = source,
            list = list.map { it.build() }
        )
    }

    /**
     * Returns the same list object as list, not a copy.
     */
    val listList: List<Card>
        get() = list

    val listCount: Int
        get() = list.size

    @Serializable
    @Stable
    data class Card(
        @SerialName("title") val title: String = "",
        @SerialName("price") val price: Double = 0.0,
        @SerialName("mallName") val mallName: String = "",
        @SerialName("url") val url: String = "",
        @SerialName("pic") val pic: String = ""
    ) {
        fun newBuilder(): Builder = Builder(this)

        class Builder(card: Card = Card()) {
            var title: String = card.title
            // Defaults to 0.0, which is also the value used when the JSON omits price.
            var price: Double = card.price
            var mallName: String = card.mallName
            var url: String = card.url
            var pic: String = card.pic

            fun build(): Card = Card(
                title = title,
                price = price,
                mallName = mallName,
                url = url,
                pic = pic
            )
        }
    }
}
