/*
 * A chat block type that encodes with no fields, since its only property, stub, is @Transient.
 * newBuilder copies stub, and an unchanged build returns an ExplorerResearchReanswerBlock equal to
 * the original.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class ExplorerResearchReanswerBlock(
    @Transient
    private val stub: Int = 0,
) {
    class Builder(explorerResearchReanswerBlock: ExplorerResearchReanswerBlock = ExplorerResearchReanswerBlock()) {
        var stub: Int = explorerResearchReanswerBlock.stub

        fun build(): ExplorerResearchReanswerBlock = ExplorerResearchReanswerBlock(stub)
    }

    fun newBuilder(): Builder = Builder(this)
}
