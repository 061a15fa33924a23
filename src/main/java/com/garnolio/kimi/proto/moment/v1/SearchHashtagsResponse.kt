/*
 * Holds one page of hashtag search results, related hashtags and an optional token for the next
 * page, and is read from serialized data with empty defaults. Getters expose the lists, their
 * sizes and the token. Builder copies a response into per-item builders so that it can be edited
 * and turned back into a new response.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class SearchHashtagsResponse(
    @SerialName("nextPageToken")
    val _nextPageToken: String? = null,
    
    @SerialName("hashtags")
    val hashtags: List<SearchHashtagsResponseItem> = efficientListOf(),
    
    @SerialName("relatedHashtags")
    val relatedHashtags: List<HashtagItem> = efficientListOf()
) {
    /**
     * A missing token reads as an empty string, so use hasNextPageToken to tell a missing token
     * from one that was sent empty.
     */
    val nextPageToken: String
        get() = _nextPageToken ?: ""

    val hasNextPageToken: Boolean
        get() = _nextPageToken != null

    val hashtagsList: List<SearchHashtagsResponseItem>
        get() = hashtags

    val hashtagsCount: Int
        get() = hashtags.size

    val relatedHashtagsList: List<HashtagItem>
        get() = relatedHashtags

    val relatedHashtagsCount: Int
        get() = relatedHashtags.size

    class Builder(response: SearchHashtagsResponse = SearchHashtagsResponse()) {
        var _nextPageToken: String? = response._nextPageToken
        /**
         * Each item gets its own builder, and build() rebuilds every one of them in order.
         */
        var hashtags: List<SearchHashtagsResponseItem.Builder> = response.hashtags.map { SearchHashtagsResponseItem.Builder(it) }.toMutableList<SearchHashtagsResponseItem.Builder>()
        var relatedHashtags: List<HashtagItem.Builder> = response.relatedHashtags.map { HashtagItem.Builder(it) }.toMutableList<HashtagItem.Builder>()

        fun build(): SearchHashtagsResponse {
            return SearchHashtagsResponse(_nextPageToken, hashtags.map { it.build() }, relatedHashtags.map { it.build() })
        }
    }

    fun newBuilder(): Builder {
        return Builder(this)
    }
}
