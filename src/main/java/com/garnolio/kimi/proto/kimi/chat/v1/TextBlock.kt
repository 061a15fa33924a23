/*
 * Models a serializable text block whose optional tips are stored nullable under the JSON name
 * tips. newBuilder copies a block into mutable fields, and build turns them back into a new block.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class TextBlock (
    val content: String = "",
    @SerialName(value = "tips")
    val _tips: String? = null,
) {
    public val tips: String
        get() = _tips ?: ""

    /**
     * Also true for an empty string, since only null counts as absent.
     */
    public val hasTips: Boolean
        get() = _tips != null

    public fun newBuilder(): Builder = Builder(this)

    public companion object

    public class Builder(
        block: TextBlock = TextBlock(),
    ) {
        public var content: String = block.content

        public var _tips: String? = block._tips

        public fun build(): TextBlock = TextBlock(
            content = content,
            _tips = _tips,
        )
    }
}
