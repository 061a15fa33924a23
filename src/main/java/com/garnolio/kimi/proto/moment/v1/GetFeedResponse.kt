/*
 * Models a serialized feed reply holding an optional Feed and a list of similar moment cards, with
 * a Builder that wraps each nested message in its own builder and calls build() on each again when
 * rebuilding.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.moment.type.v1.MomentCard
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetFeedResponse(
    @SerialName("feed") val _feed: Feed? = null,
    @SerialName("similarMoments") val similarMoments: List<MomentCard> = efficientListOf(),
) {
    /**
     * Returns a default Feed() when the serialized field was absent, so only hasFeed tells a
     * missing feed from an empty one.
     */
    val feed: Feed
        get() = _feed ?: Feed()

    val hasFeed: Boolean
        get() = _feed != null

    val similarMomentsList: List<MomentCard>
        get() = similarMoments

    val similarMomentsCount: Int
        get() = similarMoments.size

    fun newBuilder(): Builder = Builder(this)

    class Builder(
        response: GetFeedResponse = GetFeedResponse(),
    ) {
        var _feed: Feed.Builder? = response._feed?.let { Feed.Builder(it) }
        var similarMoments: List<MomentCard.Builder> =
            response.similarMoments.map { MomentCard.Builder(it) }.toMutableList()

        // An unset _feed stays null in the result instead of becoming a default Feed.
        fun build(): GetFeedResponse =
            GetFeedResponse(
                _feed?.build(),
                similarMoments.map { it.build() },
            )
    }
}
