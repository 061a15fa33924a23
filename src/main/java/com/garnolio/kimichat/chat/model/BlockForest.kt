/*
 * A forest is a typed list of block trees: each BlockTreeNode pairs a block with its child nodes,
 * and the forest's type selects how the group is laid out.
 */
package com.garnolio.kimichat.chat.model

import com.garnolio.kimi.proto.kimi.chat.v1.Block

/**
 * One group of a message's blocks as a chat screen lays them out (see buildForests).
 */
data class BlockForest(
    val type: BlockForestType = BlockForestType.Default,
    val children: List<BlockTreeNode>,
)

data class BlockTreeNode(
    val block: Block,
    val children: List<BlockTreeNode>,
)

enum class BlockForestType {
    /** The blocks nested by parentId. */
    Default,
    Slides,
    OkcArtifacts,
}
