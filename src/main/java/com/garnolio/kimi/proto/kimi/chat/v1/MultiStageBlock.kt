/*
 * Wraps an ordered list of StageBlock values serialized under the "stages" key; newBuilder turns
 * each stage into its own StageBlock.Builder for editing, and Builder.build converts them back in
 * the same order.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class MultiStageBlock(
    @SerialName("stages")
    val stages: List<StageBlock> = efficientListOf()
) {
    val stagesList: List<StageBlock> get() = stages

    val stagesCount: Int
        get() = stages.size

    fun newBuilder() = Builder(this)

    class Builder(
        block: MultiStageBlock = MultiStageBlock()
    ) {

        // The default empty block gives an empty, still mutable list.
        var stages: MutableList<StageBlock.Builder> =
            block.stages.map { StageBlock.Builder(it) }.toMutableList()

        fun build(): MultiStageBlock {
            return MultiStageBlock(stages = stages.map { it.build() })
        }
    }
}
