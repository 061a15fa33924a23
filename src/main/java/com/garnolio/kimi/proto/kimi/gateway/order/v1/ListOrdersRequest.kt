/*
 * Serializable paging request with an optional subscription id, plus a mutable Builder that copies
 * a request's fields and builds a new immutable one.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ListOrdersRequest(
    @SerialName("pageSize")
    val pageSize: Int = 0,
    @SerialName("pageToken")
    val pageToken: String = "",
    @SerialName("subscriptionId")
    val _subscriptionId: String? = null,
) {
    /**
     * Unset reads as an empty string, so use hasSubscriptionId to tell null apart from an explicit
     * empty id.
     */
    val subscriptionId: String
        get() = _subscriptionId ?: ""

    val hasSubscriptionId: Boolean
        get() = _subscriptionId != null

    fun newBuilder(): Builder = Builder(this)

    /**
     * With no argument, build() yields pageSize 0, an empty token and no subscription id.
     */
    class Builder(
        request: ListOrdersRequest = ListOrdersRequest(),
    ) {
        var pageSize: Int = request.pageSize
        var pageToken: String = request.pageToken
        var _subscriptionId: String? = request._subscriptionId

        fun build(): ListOrdersRequest = ListOrdersRequest(
            pageSize = pageSize,
            pageToken = pageToken,
            _subscriptionId = _subscriptionId,
        )
    }
}
