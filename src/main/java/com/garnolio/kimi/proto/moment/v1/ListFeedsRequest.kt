/*
 * Carries the serializable parameters for a paged feed listing. Three optional strings stay null
 * when absent, while public getters turn them into empty or zero values and has-flags report
 * whether each was set. Edits go through newBuilder, which copies every field, and then build.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ListFeedsRequest(
    @SerialName("sessionId") val sessionId: String = "",
    @SerialName("pageSize") val pageSize: Int = 0,
    @SerialName("pageToken") val pageToken: String = "",
    @SerialName("category") val category: FeedCategory = FeedCategory.forNumber(0),
    @SerialName("userId") val _userId: String? = null,
    @SerialName("pinnedMomentId") val _pinnedMomentId: String? = null,
    @SerialName("hashtagId") val _hashtagId: String? = null,
) {
    val categoryValue: Int get() = category.number

    val userId: String get() = _userId ?: ""
    /**
     * Tells an explicit empty user id apart from an absent one, which userId alone cannot do,
     * since both read as empty.
     */
    val hasUserId: Boolean get() = _userId != null

    val pinnedMomentId: String get() = _pinnedMomentId ?: ""
    val hasPinnedMomentId: Boolean get() = _pinnedMomentId != null

    // Hashtag ids travel as strings; unparsable or missing values read as 0.
    val hashtagId: Long get() = _hashtagId?.toLongOrNull() ?: 0L
    /**
     * Checks only presence, not parsing, so "abc" gives hashtagId 0 while this still reports true.
     */
    val hasHashtagId: Boolean get() = _hashtagId != null

    // Mutable builder seeded from an existing request.
    class Builder(request: ListFeedsRequest = ListFeedsRequest()) {
        var sessionId: String = request.sessionId
        var pageSize: Int = request.pageSize
        var pageToken: String = request.pageToken
        var category: FeedCategory = request.category
        var _userId: String? = request._userId
        var _pinnedMomentId: String? = request._pinnedMomentId
        var _hashtagId: String? = request._hashtagId

        /**
         * Passes each field straight through, so building an unchanged builder yields a request
         * equal to its source.
         */
        fun build(): ListFeedsRequest = ListFeedsRequest(
            sessionId = sessionId,
            pageSize = pageSize,
            pageToken = pageToken,
            category = category,
            _userId = _userId,
            _pinnedMomentId = _pinnedMomentId,
            _hashtagId = _hashtagId
        )
    }

    // Builder helper
    fun newBuilder(): Builder = Builder(this)
}
