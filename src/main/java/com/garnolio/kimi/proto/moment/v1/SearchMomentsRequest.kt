/*
 * Serializable paged search request holding a query, page size and optional page token; newBuilder
 * copies every field into a mutable Builder whose build() returns a new request.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class SearchMomentsRequest(
    @SerialName("query") val query: String = "",
    @SerialName("pageSize") val pageSize: Int = 0,
    @SerialName("pageToken") val _pageToken: String? = null,
) {
    /**
     * A missing token reads as empty here, so only hasPageToken tells null apart from a token set
     * to "".
     */
    val pageToken: String
        get() = _pageToken.orEmpty()
    val hasPageToken: Boolean
        get() = _pageToken != null

    fun newBuilder(): Builder {
        return Builder(request = this)
    }

    class Builder(request: SearchMomentsRequest = SearchMomentsRequest()) {
        var query: String = request.query
        var pageSize: Int = request.pageSize
        /**
         * The builder keeps the nullable form, so rebuilding keeps a missing token missing.
         */
        var _pageToken: String? = request._pageToken

        fun build(): SearchMomentsRequest {
            return SearchMomentsRequest(
                query = query,
                pageSize = pageSize,
                _pageToken = _pageToken,
            )
        }
    }
}
