/*
 * Holds one page of feeds returned for an artifact share, plus an optional token for the next
 * page. The Builder wraps each feed in a Feed.Builder for editing, and build() turns them back
 * into a new response.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class ListFeedsByArtifactShareResponse(
    @SerialName("nextPageToken") val _nextPageToken: String? = null,
    @SerialName("feeds") val feeds: List<Feed> = efficientListOf(),
) {
    /**
     * Returns an empty string when the token is null, so use hasNextPageToken to tell an absent
     * token from an empty one.
     */
    inline val nextPageToken: String
        get() = this._nextPageToken.orEmpty()

    inline val hasNextPageToken: Boolean
        get() = this._nextPageToken != null

    /**
     * aka: feeds
     */
    inline val feedsList: List<Feed>
        get() = this.feeds

    inline val feedsCount: Int
        get() = this.feeds.size

    fun newBuilder(): Builder = Builder(this)

    @Suppress("DataClassShouldBeImmutable")
    class Builder(response: ListFeedsByArtifactShareResponse = ListFeedsByArtifactShareResponse()) {
        var _nextPageToken: String? = response._nextPageToken

        // This is a new mutable list, so adding or removing builders here does not change the
        // feeds list of the source response.
        var feeds: MutableList<Feed.Builder> = response.feeds.map { Feed.Builder(it) }.toMutableList()

        fun build(): ListFeedsByArtifactShareResponse {
            return ListFeedsByArtifactShareResponse(
                _nextPageToken = _nextPageToken,
                feeds = feeds.map { it.build() },
            )
        }
    }
}
