/*
 * Holds the bots returned for a mentionable-bots request. The Builder wraps each MentionedUser in
 * its own MentionedUser.Builder so entries can be edited, and build() rebuilds them into a new
 * response.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ListMentionableBotsResponse(
    @SerialName("bots")
    val bots: List<MentionedUser> = efficientListOf()
) {
    val botsList: List<MentionedUser>
        get() = bots

    val botsCount: Int
        get() = bots.size

    class Builder(message: ListMentionableBotsResponse = ListMentionableBotsResponse()) {
        /**
         * Creates a new list with one builder per bot, in the original order; build() maps them
         * back in that same order.
         */
        var bots: List<MentionedUser.Builder> = message.bots.mapTo(mutableListOf<MentionedUser.Builder>()) {
            MentionedUser.Builder(it)
        }

        fun build(): ListMentionableBotsResponse = ListMentionableBotsResponse(
            bots = bots.map {
                it.build()
            },
        )
    }

    fun newBuilder(): Builder = Builder(this)
}
