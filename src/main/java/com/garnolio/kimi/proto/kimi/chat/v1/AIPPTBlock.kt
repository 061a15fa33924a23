/*
 * A chat block type that serializes with no fields, because its one property, stub, is @Transient.
 * Builder round-trips stub into an equal AIPPTBlock.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class AIPPTBlock(
    @Transient
    private val stub: Int = 0,
) {
    class Builder(block: AIPPTBlock = AIPPTBlock()) {
        var stub: Int = block.stub

        fun build(): AIPPTBlock = AIPPTBlock(stub)
    }

    fun newBuilder(): Builder = Builder(this)
}
