/*
 * Holds a serializable hashtag search request (query, page size, optional page token) and a
 * mutable Builder that copies an existing request's fields and produces a new request from them.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 搜索话题请求参数
 */
@Serializable
@Stable
data class SearchHashtagsRequest(
    @SerialName(value = "query")
    val query: String = "",
    @SerialName(value = "pageSize")
    val pageSize: Int = 0,
    @SerialName(value = "pageToken")
    val _pageToken: String? = null,
) {
    /**
     * A null token reads as "", so check hasPageToken to tell an unset token from one explicitly
     * set to "".
     */
    val pageToken: String get() = _pageToken ?: ""
    val hasPageToken: Boolean get() = _pageToken != null

    fun newBuilder(): Builder = Builder(this)

    /**
     * Passes _pageToken through unchanged, so null stays unset after build().
     */
    class Builder(request: SearchHashtagsRequest = SearchHashtagsRequest()) {
        var query: String = request.query
        var pageSize: Int = request.pageSize
        var _pageToken: String? = request._pageToken

        fun build(): SearchHashtagsRequest = SearchHashtagsRequest(
            query = query,
            pageSize = pageSize,
            _pageToken = _pageToken,
        )
    }

    companion object
}
