/*
 * Models an order whose optional parts (goods, timestamps, charged amount) sit in nullable
 * serialized fields, read through getters that substitute defaults, with has-flags reporting real
 * presence. Timestamps stay as ISO-8601 strings and are parsed to epoch milliseconds only on
 * request. Edits go through newBuilder(), whose build() yields a new Order.
 */
package com.garnolio.kimi.proto.kimi.order.v1

import androidx.compose.runtime.Stable
import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class Order(
    val id: String = "",
    @SerialName(value = "goods")
    val _goods: Goods? = null,
    val status: OrderStatus = OrderStatus.forNumber(0),
    @SerialName(value = "createTime")
    val _createTime: String? = null,
    @SerialName(value = "updateTime")
    val _updateTime: String? = null,
    @SerialName(value = "chargedAmount")
    val _chargedAmount: Money? = null,
) {
    /**
     * Falls back to an empty Goods, so callers must check hasGoods to tell an absent value from a
     * default one.
     */
    fun getGoods(): Goods = this._goods ?: Goods()

    val hasGoods: Boolean get() = _goods != null

    fun getStatusValue(): Int = this.status.number

    /**
     * A missing value reads as the epoch string, while an empty stored string is returned as is
     * and gives 0 millis.
     */
    fun getCreateTime(): String = this._createTime ?: "1970-01-01T00:00:00Z"

    val hasCreateTime: Boolean get() = _createTime != null

    // Yields 0 when the timestamp is missing, blank or not a valid ISO-8601 instant.
    fun getCreateTimeMillis(): Long {
        val timestamp = _createTime
        if (timestamp.isNullOrBlank()) return 0L
        // A failure thrown by Instant.parse is caught and mapped to 0, so 0 cannot tell bad input
        // from the epoch itself.
        return runCatching { Instant.parse(timestamp).toEpochMilliseconds() }.getOrNull() ?: 0L
    }

    fun getUpdateTime(): String = this._updateTime ?: "1970-01-01T00:00:00Z"

    val hasUpdateTime: Boolean get() = _updateTime != null

    // Yields 0 when the timestamp is missing, blank or not a valid ISO-8601 instant.
    fun getUpdateTimeMillis(): Long {
        val timestamp = _updateTime
        if (timestamp.isNullOrBlank()) return 0L
        return runCatching { Instant.parse(timestamp).toEpochMilliseconds() }.getOrNull() ?: 0L
    }

    fun getChargedAmount(): Money = this._chargedAmount ?: Money()

    val hasChargedAmount: Boolean get() = _chargedAmount != null

    fun newBuilder(): Builder = Builder(this)

    class Builder(
        order: Order = Order()
    ) {
        var id: String = order.id

        // Nested messages are held as builders so they can be edited in place; a null field stays
        // null through build().
        var _goods: Goods.Builder? = order._goods?.let { Goods.Builder(it) }

        var status: OrderStatus = order.status

        var _createTime: String? = order._createTime

        var _updateTime: String? = order._updateTime

        var _chargedAmount: Money.Builder? = order._chargedAmount?.let { Money.Builder(it) }

        fun build(): Order = Order(
            id = this.id,
            _goods = this._goods?.build(),
            status = this.status,
            _createTime = this._createTime,
            _updateTime = this._updateTime,
            _chargedAmount = this._chargedAmount?.build(),
        )
    }
}
