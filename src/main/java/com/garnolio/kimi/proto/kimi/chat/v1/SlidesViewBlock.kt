/*
 * A block type with no serialized fields: stub is private and @Transient, so encoding skips it.
 * Builder copies it, and build makes a new SlidesViewBlock.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class SlidesViewBlock(
    @Transient
    private val stub: Int = 0,
) {
    class Builder(slidesViewBlock: SlidesViewBlock = SlidesViewBlock()) {
        var stub: Int = slidesViewBlock.stub

        fun build(): SlidesViewBlock = SlidesViewBlock(stub)
    }

    fun newBuilder(): Builder = Builder(this)
}
