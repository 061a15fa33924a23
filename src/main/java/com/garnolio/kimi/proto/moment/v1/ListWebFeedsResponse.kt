/*
 * Models one page of web feeds with a title, categories and an optional next-page token, read from
 * JSON fields of the same names; newBuilder copies these values into a mutable Builder whose build
 * yields a new response.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ListWebFeedsResponse(
    @SerialName("nextPageToken")
    val _nextPageToken: String? = null,
    @SerialName("title")
    val title: String = "",
    @SerialName("feeds")
    val feeds: List<Feed> = efficientListOf(),
    @SerialName("categories")
    val categories: List<String> = efficientListOf(),
) {
    class Builder(
        response: ListWebFeedsResponse = ListWebFeedsResponse(),
    ) {
        var _nextPageToken: String? = response._nextPageToken

        var title: String = response.title

        /**
         * Each feed gets its own Feed.Builder so entries can be edited; build turns them back one
         * by one.
         */
        var feeds: MutableList<Feed.Builder> = response.feeds.map { Feed.Builder(it) }.toMutableList()

        var categories: MutableList<String> = response.categories.toMutableList()

        /**
         * Copies the categories list, so later builder edits do not reach the built response.
         */
        fun build(): ListWebFeedsResponse =
            ListWebFeedsResponse(
                _nextPageToken,
                title,
                feeds.map { it.build() },
                categories.toList(),
            )
    }

    // Empty string when no token is set.
    val nextPageToken: String
        get() = _nextPageToken ?: ""

    /**
     * Separates an absent token from an empty one, which nextPageToken reports alike.
     */
    val hasNextPageToken: Boolean
        get() = _nextPageToken != null

    val feedsList: List<Feed>
        get() = feeds

    val feedsCount: Int
        get() = feeds.size

    val categoriesList: List<String>
        get() = categories

    val categoriesCount: Int
        get() = categories.size

    fun newBuilder(): Builder = Builder(this)
}
