/*
 * Carries optional paging parameters as nullable serialized fields, exposed through defaulting
 * getters and presence flags; the builder copies the raw nullable values, so an unset field stays
 * unset after rebuilding.
 */
package com.garnolio.kimi.proto.kimi.gateway.memory.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ListMemoriesRequest(
    @SerialName("pageSize") val _pageSize: Int? = null,
    @SerialName("pageToken") val _pageToken: String? = null,
) {
    /**
     * Absent and explicit 0 both read as 0 here; only hasPageSize tells them apart.
     */
    val pageSize: Int get() = _pageSize ?: 0
    val hasPageSize: Boolean get() = _pageSize != null
    val pageToken: String get() = _pageToken ?: ""
    val hasPageToken: Boolean get() = _pageToken != null

    fun newBuilder(): Builder = Builder(this)

    class Builder(
        request: ListMemoriesRequest = ListMemoriesRequest(),
    ) {
        var _pageSize = request._pageSize
        var _pageToken = request._pageToken
        fun build(): ListMemoriesRequest = ListMemoriesRequest(
            _pageSize = _pageSize,
            _pageToken = _pageToken,
        )
    }
}
