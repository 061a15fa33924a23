/*
 * Serializable title-and-abstract card whose builder copies an existing card's fields, allows
 * edits, and builds a new immutable card.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class Card(
    @SerialName("title")
    val title: String = "",
    @SerialName("abstract")
    val `abstract`: String = "",
) {
    public fun newBuilder(): Builder = Builder(this)

    /**
     * With no argument, the builder starts from empty strings, the card's defaults.
     */
    public class Builder(
        card: Card = Card(),
    ) {
        public var title: String = card.title

        public var `abstract`: String = card.`abstract`

        public fun build(): Card = Card(
            title = this.title,
            `abstract` = this.`abstract`,
        )
    }
}
