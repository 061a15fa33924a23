/*
 * Serializable card with a title, content, button text and a list of Interest values, plus a
 * mutable Builder for edited copies. newBuilder copies the card into a Builder, and build creates
 * a new InterestCard from its fields.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * - [title]: 标题
 * - [content]: 内容/描述文本
 * - [buttonText]: 按钮文本
 * - [interests]: 兴趣列表
 */
@Serializable
@Stable
public data class InterestCard(
    @SerialName("title")
    public val title: String = "",
    @SerialName("content")
    public val content: String = "",
    @SerialName("buttonText")
    public val buttonText: String = "",
    @SerialName("interests")
    public val interests: List<Interest> = efficientListOf(),
) {
    /**
     * Returns the same list instance as interests.
     */
    public val interestsList: List<Interest>
        get() = interests

    public val interestsCount: Int
        get() = interests.size

    public fun newBuilder(): Builder = Builder(this)

    public class Builder(card: InterestCard = InterestCard()) {
        public var title: String = card.title
        public var content: String = card.content
        public var buttonText: String = card.buttonText
        // Each Interest is wrapped in its own Interest.Builder so that individual items can be
        // edited before build.
        public var interests: List<Interest.Builder> =
            card.interests.map { Interest.Builder(it) }.toMutableList()

        // Calls build on every interest builder in order, so an empty builder list yields a card
        // with no interests.
        public fun build(): InterestCard = InterestCard(
            title = title,
            content = content,
            buttonText = buttonText,
            interests = interests.map { it.build() }
        )
    }
}
