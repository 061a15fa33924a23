/*
 * Holds a serializable thinking block of content and summary, both empty by default. newBuilder
 * copies a block into mutable fields, and build returns a new block without changing the original.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class ThinkBlock (
    val content: String = "",
    val summary: String = "",
) {
    public fun newBuilder(): Builder = Builder(this)

    public companion object

    public class Builder(
        block: ThinkBlock = ThinkBlock(),
    ) {
        public var content: String = block.content

        public var summary: String = block.summary

        public fun build(): ThinkBlock = ThinkBlock(
            content = content,
            summary = summary,
        )
    }
}
