/*
 * Holds the scene type for a mentionable-bots list request as a serializable, Compose-stable
 * value. Its Builder copies the field, lets it be reassigned, and builds a new request.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.moment.type.v1.MentionableSceneType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ListMentionableBotsRequest(
    @SerialName("sceneType")
    val sceneType: MentionableSceneType = MentionableSceneType.forNumber(0)
) {
    /**
     * Gives the enum's numeric form, read again from sceneType on every access.
     */
    val sceneTypeValue: Int
        get() = sceneType.number

    class Builder(message: ListMentionableBotsRequest = ListMentionableBotsRequest()) {
        var sceneType: MentionableSceneType = message.sceneType

        fun build(): ListMentionableBotsRequest = ListMentionableBotsRequest(
            sceneType = sceneType,
        )
    }

    fun newBuilder(): Builder = Builder(this)
}
