/*
 * Holds the hashtags returned for a search, serialized under "hashtags" and empty when absent. The
 * Builder wraps each item in a HashtagItem.Builder, and build converts them back in order.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ListHotHashtagsInSearchResponse(
    @SerialName("hashtags")
    val hashtags: List<HashtagItem> = efficientListOf()
) {

    val hashtagsList: List<HashtagItem> get() = hashtags
    val hashtagsCount: Int get() = hashtags.size

    fun newBuilder() = Builder(this)

    class Builder(response: ListHotHashtagsInSearchResponse = ListHotHashtagsInSearchResponse()) {
        // Typed as List, so changes are made by reassigning it or editing the item builders.
        var hashtags: List<HashtagItem.Builder> = response.hashtags.map { HashtagItem.Builder(it) }.toMutableList()

        fun build(): ListHotHashtagsInSearchResponse = ListHotHashtagsInSearchResponse(
            hashtags = hashtags.map { it.build() }
        )
    }
}
