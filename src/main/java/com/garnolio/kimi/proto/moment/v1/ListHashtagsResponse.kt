/*
 * Holds a response of pinned, commonly used and all hashtags, which kotlinx.serialization maps by
 * the given field names, with each list defaulting to empty when absent. To edit it, newBuilder
 * wraps every item in a HashtagItem.Builder, and build turns those back into a new immutable
 * response.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ListHashtagsResponse(
    /**
     * 置顶话题
     */
    @SerialName("topUpHashtags")
    val topUpHashtags: List<HashtagItem> = efficientListOf(),
    /**
     * 常用话题
     */
    @SerialName("recentUsedHashtags")
    val recentUsedHashtags: List<HashtagItem> = efficientListOf(),
    /**
     * 全部话题
     */
    @SerialName("allHashtags")
    val allHashtags: List<HashtagItem> = efficientListOf(),
) {
    /**
     * Each list is copied into a fresh mutable list of item builders, so adding, removing or
     * reordering entries here leaves the source response's lists unchanged.
     */
    class Builder(response: ListHashtagsResponse = ListHashtagsResponse()) {
        var topUpHashtags: MutableList<HashtagItem.Builder> = response.topUpHashtags.map { HashtagItem.Builder(it) }.toMutableList()
        var recentUsedHashtags: MutableList<HashtagItem.Builder> = response.recentUsedHashtags.map { HashtagItem.Builder(it) }.toMutableList()
        var allHashtags: MutableList<HashtagItem.Builder> = response.allHashtags.map { HashtagItem.Builder(it) }.toMutableList()

        /**
         * Calls build on every item builder in order, so two pinned builders yield two pinned
         * items in the same positions.
         */
        fun build() = ListHashtagsResponse(
            topUpHashtags = topUpHashtags.map { it.build() },
            recentUsedHashtags = recentUsedHashtags.map { it.build() },
            allHashtags = allHashtags.map { it.build() },
        )
    }

    fun newBuilder(): Builder {
        return Builder(this)
    }

    /**
     * 置顶话题
     */
    val topUpHashtagsList: List<HashtagItem>
        get() = topUpHashtags
    val topUpHashtagsCount: Int
        get() = topUpHashtags.size
    /**
     * 常用话题
     */
    val recentUsedHashtagsList: List<HashtagItem>
        get() = recentUsedHashtags
    val recentUsedHashtagsCount: Int
        get() = recentUsedHashtags.size
    /**
     * 全部话题
     */
    val allHashtagsList: List<HashtagItem>
        get() = allHashtags
    val allHashtagsCount: Int
        get() = allHashtags.size
}
