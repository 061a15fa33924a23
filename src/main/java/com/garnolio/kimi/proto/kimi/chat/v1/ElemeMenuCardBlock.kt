/*
 * Holds a serializable, immutable menu card with text fields, two amounts and a list of
 * ElemeCardSKU entries, plus a mutable Builder for editing it. A Builder copies each field from a
 * block and wraps each SKU in its own ElemeCardSKU.Builder; build() turns them back into a new
 * block.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so fields missing from serialized input become empty strings, 0.0
 * or an empty list.
 */
@Serializable
@Stable
data class ElemeMenuCardBlock(
    val query: String = "",
    val title: String = "",
    val description: String = "",
    val minOrderAmount: Double = 0.0,
    val deliveryTime: String = "",
    val deliveryFee: Double = 0.0,
    val clickUrl: String = "",
    val sku: List<ElemeCardSKU> = efficientListOf(),
) {
    /**
     * Returns the same list instance as sku, not a copy.
     */
    val skuList: List<ElemeCardSKU> get() = sku

    val skuCount: Int get() = sku.size

    class Builder(block: ElemeMenuCardBlock = ElemeMenuCardBlock()) {
        var query: String = block.query

        var title: String = block.title

        var description: String = block.description

        var minOrderAmount: Double = block.minOrderAmount

        var deliveryTime: String = block.deliveryTime

        var deliveryFee: Double = block.deliveryFee

        var clickUrl: String = block.clickUrl

        /**
         * Holds builders rather than SKUs, so each entry can be edited before build() converts it.
         */
        var sku: List<ElemeCardSKU.Builder> = block.sku.map { ElemeCardSKU.Builder(it) }.toMutableList()

        fun build(): ElemeMenuCardBlock = ElemeMenuCardBlock(
            query = query,
            title = title,
            description = description,
            minOrderAmount = minOrderAmount,
            deliveryTime = deliveryTime,
            deliveryFee = deliveryFee,
            clickUrl = clickUrl,
            sku = sku.map { it.build() },
        )
    }

    fun newBuilder(): Builder = Builder(this)
}
