/*
 * Turns a chat message's blocks into a list of forests for display. Blocks with an empty id are
 * dropped first. Blocks without a slides view are linked into trees by parentId, starting from
 * blocks whose parentId is empty. Slides-view blocks form their own flat forest. Finished
 * OK-computer messages add a flat forest of tool-result artifacts. The forests always come in that
 * order: tree, slides, artifacts.
 */
package com.garnolio.kimichat.chat.model

import com.garnolio.kimi.proto.kimi.chat.v1.Block
import com.garnolio.kimi.proto.kimi.chat.v1.ChatMessage
import com.garnolio.kimi.proto.kimi.chat.v1.MessageStatus
import com.garnolio.kimi.proto.kimi.chat.v1.Scenario
import com.garnolio.kimichat.chat.extensions.ToolDefine
import com.garnolio.kimichat.common.efficientListOf
import com.garnolio.kimichat.common.mutableEfficientListOf
import com.garnolio.kimichat.common.mutableEfficientSet

fun ChatMessage.buildForests(): List<BlockForest> {
    val blocks = this.blocks
        .filter { it.id.isNotEmpty() }
    val ret = mutableEfficientListOf<BlockForest>()

    // Shared by every buildTree call for this message, so a block built once is not listed again
    // as a child.
    val consumed = mutableEfficientSet<Block>()

    blocks.filter { !it.hasSlidesView }
        .groupBy { it.parentId }
        .let { map ->
            val rootBlocks = map[""] ?: emptyList()
            // With no root blocks the tree forest is left out entirely, and blocks whose parent is
            // absent never appear in any tree.
            if (rootBlocks.isNotEmpty()) {
                ret.add(
                    BlockForest(
                        children = rootBlocks.map { buildTree(map, consumed, it) }
                    )
                )
            }
        }

    if (blocks.any { it.hasSlidesView }) {
        ret.add(
            BlockForest(
                type = BlockForestType.Slides,
                children = blocks
                    .filter { it.hasSlidesView }
                    .map {
                        BlockTreeNode(
                            block = it,
                            children = efficientListOf()
                        )
                    }
            )
        )
    }

    // This forest is added even when no block qualifies, leaving it with an empty children list.
    if (status != MessageStatus.MESSAGE_STATUS_GENERATING && scenario == Scenario.SCENARIO_OK_COMPUTER) {
        ret.add(
            BlockForest(
                type = BlockForestType.OkcArtifacts,
                children = blocks
                    .filter { it.isOkcArtifacts() }
                    .map {
                        BlockTreeNode(
                            block = it,
                            children = emptyList()
                        )
                    }
            )
        )
    }

    return ret
}

private fun Block.isOkcArtifacts(): Boolean {
    return isOkcSlidesGenerator() || isOkcDeploy()
}

private fun Block.isOkcSlidesGenerator(): Boolean {
    if (!hasTool) return false
    return if (ToolDefine.fromToolName(tool.name) == ToolDefine.SLIDES_GENERATOR) {
        // The block counts only if some content carries a non-empty slides id.
        tool.contents.any { it.slides.slidesId.isNotEmpty() }
    } else false
}

private fun Block.isOkcDeploy(): Boolean {
    if (!hasTool) return false
    return if (ToolDefine.fromToolName(tool.name) == ToolDefine.DEPLOY_WEBSITE) {
        // The block counts only if some content has non-empty text.
        tool.contents.any { it.text.isNotEmpty() }
    } else false
}

private fun buildTree(
    map: Map<String, List<Block>>,
    consumed: MutableSet<Block>,
    block: Block,
): BlockTreeNode {
    // A block with no map entry gets an empty child list and becomes a leaf.
    val children = map[block.id]
        ?.filter { !it.hasSlidesView && !consumed.contains(it) }
        ?: efficientListOf<Block>()
    // The block is marked before its children recurse. A child whose parentId equals its own id is
    // therefore built once and then filtered out one level down.
    consumed += block
    return BlockTreeNode(
        block = block,
        children = children.map { buildTree(map, consumed, it) }
    )
}
