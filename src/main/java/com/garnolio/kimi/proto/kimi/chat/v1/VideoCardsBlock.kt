/*
 * Immutable serializable list of video cards, edited through a Builder that holds one
 * VideoCard.Builder per card and rebuilds them, in order, into a new block.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class VideoCardsBlock(
    val cards: List<VideoCard> = efficientListOf(),
) {
    val cardsList: List<VideoCard> get() = cards
    val cardsCount: Int get() = cards.size
    fun newBuilder(): Builder = Builder(this)

    class Builder(
        block: VideoCardsBlock = VideoCardsBlock()
    ) {
        // Card order is kept, and an empty block yields an empty mutable list.
        var cards: MutableList<VideoCard.Builder> = block.cards.map { VideoCard.Builder(it) }.toMutableList()

        fun build(): VideoCardsBlock =
            VideoCardsBlock(
                cards = cards.map { it.build() },
            )
    }
}
