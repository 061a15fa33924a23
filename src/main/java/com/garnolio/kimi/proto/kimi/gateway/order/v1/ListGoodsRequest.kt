package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request to list goods.
 */
@Serializable
@Stable
public data class ListGoodsRequest(
    /** The number of goods to retrieve. */
    @SerialName("pageSize") public val pageSize: Int = 0,
    /** The page token for pagination. */
    @SerialName("pageToken") public val pageToken: String = "",
    /** Optional discount ID. */
    @SerialName("discountId") public val _discountId: String? = null,
) {
    /**
     * Presence is tracked by null alone, so an explicitly set empty string still counts as present
     * and is serialized, unlike an unset value.
     */
    public val hasDiscountId: Boolean get() = _discountId != null
    /**
     * Reads as "" when unset, so an empty result cannot tell an absent discount from an explicit
     * empty one; check hasDiscountId for that.
     */
    public val discountId: String get() = _discountId ?: ""

    /**
     * Builder for this message.
     */
    public class Builder(
        request: ListGoodsRequest = ListGoodsRequest(),
    ) {
        /** The number of goods to retrieve. */
        public var pageSize: Int = request.pageSize

        /** The page token for pagination. */
        public var pageToken: String = request.pageToken

        /** Optional discount ID. */
        public var _discountId: String? = request._discountId

        /**
         * Returns an immutable instance of [ListGoodsRequest] created from the fields set on this builder.
         */
        public fun build(): ListGoodsRequest = ListGoodsRequest(
            pageSize = pageSize,
            pageToken = pageToken,
            _discountId = _discountId,
        )
    }

    /**
     * Returns the new builder initialized with the current message.
     */
    public fun newBuilder(): Builder = Builder(this)
}
