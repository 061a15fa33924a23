/*
 * A block with nothing on the wire: stub is @Transient, so serialization skips it and a decoded
 * ContainerBlock has stub 0. Builder copies and rebuilds it.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class ContainerBlock(
    @Transient
    private val stub: Int = 0,
) {
    class Builder(containerBlock: ContainerBlock = ContainerBlock()) {
        var stub: Int = containerBlock.stub

        fun build(): ContainerBlock = ContainerBlock(stub)
    }

    fun newBuilder(): Builder = Builder(this)
}
