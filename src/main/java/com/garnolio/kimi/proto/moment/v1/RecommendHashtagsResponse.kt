/*
 * Holds a serializable list of recommended hashtags. Its Builder wraps each item in a mutable
 * HashtagItem.Builder, and build() turns them back into an immutable response.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class RecommendHashtagsResponse(@SerialName("hashtags") val hashtags: List<HashtagItem> = efficientListOf()) {

    val hashtagsList: List<HashtagItem>
        get() = hashtags
    val hashtagsCount: Int
        get() = hashtags.size

    fun newBuilder(): Builder = Builder(this)

    class Builder(response: RecommendHashtagsResponse = RecommendHashtagsResponse()) {
        // map creates a new list, so adding or removing builders here leaves the source response's
        // list unchanged.
        var hashtags: MutableList<HashtagItem.Builder> = response.hashtags.map { HashtagItem.Builder(it) }.toMutableList()
		fun build(): RecommendHashtagsResponse =
            RecommendHashtagsResponse(
                hashtags = this.hashtags.map { it.build() },
            )
	}

}
