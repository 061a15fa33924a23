/*
 * Carries a user search query, a page size and an optional page token serialized under the name
 * pageToken; newBuilder copies all three into a mutable Builder for editing.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class SearchUsersRequest(
    val query: String = "",
    val pageSize: Int = 0,
    @SerialName("pageToken") val _pageToken: String? = null,
) {
    /**
     * A missing token reads as an empty string, so only hasPageToken tells a missing token apart
     * from an empty one.
     */
    val pageToken: String
        get() = _pageToken ?: ""
    val hasPageToken: Boolean get() = _pageToken != null
    fun newBuilder() = Builder(this)

    class Builder(request: SearchUsersRequest = SearchUsersRequest()) {
        var query: String = request.query
        var pageSize: Int = request.pageSize
        var _pageToken: String? = request._pageToken

        fun build() = SearchUsersRequest(
            query = query,
            pageSize = pageSize,
            _pageToken = _pageToken,
        )
    }
}
