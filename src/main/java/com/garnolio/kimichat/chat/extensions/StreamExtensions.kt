/*
 * Folds streamed chat response fragments into a mutable message builder, so one message grows as
 * deltas arrive. mergeMessage copies the scalar fields a fragment actually carries, then replaces
 * or appends list fields depending on the response operator, and adds any refs through mergeRefs.
 * mergeBlock matches an incoming block to an existing one by id: an unknown id is appended, and a
 * known id is dispatched by content case to a per-type merger. Per-type mergers either concatenate
 * streamed strings, append to lists or overwrite the field outright. All state lives in the
 * builder's data and its block builders, which are changed in place.
 */
package com.garnolio.kimichat.chat.extensions

import com.garnolio.kimi.proto.kimi.chat.v1.ArtifactBlock
import com.garnolio.kimi.proto.kimi.chat.v1.Block
import com.garnolio.kimi.proto.kimi.chat.v1.ExplorerResearchBlock
import com.garnolio.kimi.proto.kimi.chat.v1.Refs
import com.garnolio.kimi.proto.kimi.chat.v1.Role
import com.garnolio.kimi.proto.kimi.chat.v1.Scenario
import com.garnolio.kimi.proto.kimi.chat.v1.SearchBlock
import com.garnolio.kimi.proto.kimi.chat.v1.StageBlock
import com.garnolio.kimi.proto.kimi.chat.v1.TextBlock
import com.garnolio.kimi.proto.kimi.chat.v1.ThinkBlock
import com.garnolio.kimi.proto.kimi.chat.v1.ToolBlock
import com.garnolio.kimi.proto.kimi.chatty.v1.ToolErrorCode
import com.garnolio.kimi.proto.kimi.gateway.chat.v1.ChatResponse
import com.garnolio.kimi.proto.kimi.gateway.chat.v1.Operator
import com.garnolio.kimi.proto.kimi.gateway.chat.v1.Ref
import com.garnolio.kimichat.chat.model.MessageItem
import com.garnolio.kimichat.chat.model.MessageLocalStatusType
import com.garnolio.kimichat.common.log.Log

// ======================================================================================
// 响应流合并转换函数
// ======================================================================================

/**
 * 合并消息内容 - 核心合并函数
 *
 * @param response 流式响应
 */
fun MessageItem.Builder.mergeMessage(response: ChatResponse) {
  val delta = response.message

  // 清除临时状态
  localStatus.type = MessageLocalStatusType.Unspecified
  localStatus.errorDetail = null

  // 复制字段（除了 blocks, labels, labelsValue, hasRefs和childrenMessageIds）
  if (delta.scenario != Scenario.SCENARIO_UNSPECIFIED && delta.scenario != Scenario.UNRECOGNIZED) {
    data.scenario = delta.scenario
  }
  // An empty string means the id was not sent, so the stored id is kept.
  if (delta.id.isNotEmpty()) {
    data.id = delta.id
  }
  if (delta.parentId.isNotEmpty()) {
    data.parentId = delta.parentId
  }
  if (delta.role != Role.ROLE_UNSPECIFIED && delta.role != Role.UNRECOGNIZED) {
    data.role = delta.role
  }
  // For these optional fields, null in the delta keeps the old value. Message fields go through
  // newBuilder so the builder holds its own mutable copy.
  data._status = delta._status ?: data._status
  data._createTime = delta._createTime ?: data._createTime
  data._kimiPlus = delta._kimiPlus?.newBuilder() ?: data._kimiPlus
  data._vote = delta._vote ?: data._vote
  data._error = delta._error?.newBuilder() ?: data._error

  // 按操作类型处理 blocks 等列表字段 - 深拷贝
  when (response.op) {
    // Under set, a list is replaced only when the delta's list is non-empty, so a set can never
    // clear a list.
    Operator.set -> {
      if (delta.blocks.isNotEmpty()) {
        data.blocks = delta.blocks.map { it.newBuilder() }.toMutableList()
      }
      if (delta.labels.isNotEmpty()) {
        data.labels = delta.labels.toMutableList()
      }
      if (delta.labelsValue.isNotEmpty()) {
        data.labelsValue = delta.labelsValue.toMutableList()
      }
      if (delta.childrenMessageIds.isNotEmpty()) {
        data.childrenMessageIds = delta.childrenMessageIds.toMutableList()
      }
    }
    // Append concatenates without checking ids. For example, blocks [a, b] plus delta [c] gives
    // [a, b, c], and a block sent twice appears twice.
    Operator.append -> {
      data.blocks = (data.blocks + delta.blocks.map { it.newBuilder() }).toMutableList()
      data.labels = (data.labels + delta.labels).toMutableList()
      data.labelsValue = (data.labelsValue + delta.labelsValue).toMutableList()
      data.childrenMessageIds = (data.childrenMessageIds + delta.childrenMessageIds).toMutableList()
    }
    else -> Unit
  }

  // Refs are always accumulated, never replaced, whatever the operator.
  if (delta.hasRefs) {
    mergeRefs(delta.refs)
  }
}

/**
 * 合并单个引用
 *
 * @param ref 单个引用
 */
fun MessageItem.Builder.mergeRef(ref: Ref) {
  // 获取现有引用，如果不存在则创建新的
  val refs = data._refs ?: Refs.Builder()

  // 根据引用类型添加到对应的列表中
  if (ref.hasSearch) {
    // One ref can carry several kinds at once, and each kind that is present is added to its own
    // list. Used search chunks are not handled here, unlike in mergeRefs.
    refs.searchChunks.add(ref.search.newBuilder())
  }
  if (ref.hasImage) {
    refs.images.add(ref.image.newBuilder())
  }
  if (ref.hasUrl) {
    refs.urls.add(ref.url.newBuilder())
  }
  if (ref.hasProduct) {
    refs.products.add(ref.product.newBuilder())
  }

  // Writing the builder back is needed when it was freshly created above.
  data._refs = refs
}

/**
 * 合并引用信息
 *
 * @param refs 引用集合
 */
fun MessageItem.Builder.mergeRefs(refs: Refs) {
  // 获取现有引用，如果不存在则创建新的
  val mergedRefs = data._refs ?: Refs.Builder()

  // 追加新的引用（而不是覆盖）
  mergedRefs.searchChunks.addAll(refs.searchChunks.map { it.newBuilder() })
  mergedRefs.images.addAll(refs.images.map { it.newBuilder() })
  mergedRefs.urls.addAll(refs.urls.map { it.newBuilder() })
  mergedRefs.products.addAll(refs.products.map { it.newBuilder() })
  // Each list is appended to, so refs repeated across fragments are stored again.
  mergedRefs.usedSearchChunks.addAll(refs.usedSearchChunks.map { it.newBuilder() })

  data._refs = mergedRefs
}

/**
 * 合并内容块
 *
 * @param operator 操作类型
 * @param block 内容块
 */
fun MessageItem.Builder.mergeBlock(operator: Operator, block: Block) {
  // A block without an id cannot be matched later, so it is dropped entirely.
  if (block.id.isEmpty()) {
    return
  }

  val index = data.blocks.indexOfFirst { it.id == block.id }
  if (index == -1) {
    // 添加新块
    val newBlock = block.newBuilder()

    // Stage Block 特殊处理：给每个不是stage的内容块加上parentId，指向最近一个已开始的 stage block
    if (newBlock._stage == null) {
      // Scans from the end for the newest stage still in START. With blocks [stage A START, text,
      // stage B START], a new text block gets parent B. Once B moves to another status, later
      // blocks go to A.
      val lastStageStartId = data.blocks.lastOrNull {
        it._stage?.status == StageBlock.StageStatus.STAGE_STATUS_START
      }?.id
      // With no started stage, the block keeps whatever parentId it arrived with.
      lastStageStartId?.let { newBlock._parentId = it }
    }

    data.blocks.add(newBlock)
    Log.d("MessageItemV2") { "Add new block: ${block.id}, type: ${block.contentCase}, parentId: ${newBlock._parentId}, block: $block" }
  } else {
    // 合并到已有块中
    val target = data.blocks[index]

    // 合并错误信息和各类型内容
    if (block.hasError) mergeError(target, block)
    // The error has already been merged, so content-not-set and container blocks change nothing
    // further.
    when (block.contentCase) {
      Block.ContentCase.TEXT -> mergeTextBlock(target, block)
      Block.ContentCase.SEARCH -> mergeSearchBlock(target, block)
      Block.ContentCase.FILE -> mergeFileBlock(target, block)
      Block.ContentCase.THINK -> mergeThinkBlock(target, block)
      Block.ContentCase.EXCEPTION -> mergeExceptionBlock(target, block)
      Block.ContentCase.MEMORY -> mergeMemoryBlock(target, block)
      Block.ContentCase.CONTRACT_REVIEW -> mergeContractReviewBlock(target, block)
      // Only the tool merger needs the operator, because set and append treat its args
      // differently.
      Block.ContentCase.TOOL -> mergeToolBlock(target, block, operator)
      Block.ContentCase.ARTIFACT -> mergeArtifactBlock(target, block)
      Block.ContentCase.SLIDES_VIEW -> mergeSlidesViewBlock(target, block)
      // The stage merger needs the whole list to find and update its multi-stage parent.
      Block.ContentCase.STAGE -> mergeStageBlock(data.blocks, target, block)
      Block.ContentCase.MULTI_STAGE -> mergeMultiStageBlock(target, block)
      Block.ContentCase.ELEME_MENU_CARD -> mergeElemeMenuCardBlock(target, block)
      Block.ContentCase.ELEME_ORDER_CARD -> mergeElemeOrderCardBlock(target, block)
      Block.ContentCase.VIDEO_CARDS -> mergeVideoCardsBlock(target, block)
      Block.ContentCase.EXPLORER_RESEARCH -> mergeExplorerResearchBlock(target, block)
      Block.ContentCase.EXPLORER_RESEARCH_REANSWER -> mergeExplorerResearchReanswerBlock(target, block)
      Block.ContentCase.AIPPT -> mergeAIPPTBlock(target, block)
      Block.ContentCase.CONTENT_VIEW_ZHIDEMAI_CARD -> mergeContentViewZhiDeMaiCardBlock(target, block)
      Block.ContentCase.CONTENT_NOT_SET,
      Block.ContentCase.CONTAINER -> Unit
    }
  }
}

/**
 * 合并错误信息
 *
 * @param target 目标内容块构建器
 * @param block 源内容块
 */
fun mergeError(target: Block.Builder, block: Block) {
  // 直接覆盖错误信息
  target._error = block._error?.newBuilder()
}

/**
 * The incoming value replaces the old one outright, so a fragment without a file sets the field to
 * null.
 */
fun mergeFileBlock(target: Block.Builder, block: Block) {
  target._file = block._file?.newBuilder()
}

fun mergeTextBlock(target: Block.Builder, block: Block) {
  // A target without text starts from an empty builder, so the first chunk becomes the whole
  // content.
  val text = target._text ?: TextBlock.Builder()

  // 文本内容累加
  text.content += block.text.content

  // _tips 字段只在不为空白时才更新
  val newTips = block.text.tips
  // A blank tips value keeps the earlier tips, so later chunks that omit tips do not erase them.
  text._tips = if (newTips.isNotBlank()) newTips else text._tips

  target._text = text
}

fun mergeArtifactBlock(target: Block.Builder, block: Block) {
  val artifact = target._artifact ?: ArtifactBlock.Builder()

  // 内容累加
  artifact.content += block.artifact.content

  // version 和 artifactId 字段只在不为空白时才更新
  val newVersion = block.artifact.version
  // Blank version or id values never overwrite earlier ones, while content keeps growing chunk by
  // chunk.
  artifact.version = if (newVersion.isNotBlank()) newVersion else artifact.version

  val newArtifactId = block.artifact.artifactId
  artifact.artifactId = if (newArtifactId.isNotBlank()) newArtifactId else artifact.artifactId

  target._artifact = artifact
}

fun mergeThinkBlock(target: Block.Builder, block: Block) {
  val think = target._think ?: ThinkBlock.Builder()

  // 内容累加
  think.content += block.think.content

  // summary 字段只在不为空白时才更新
  val newSummary = block.think.summary
  // The summary behaves like a sticky field, and only the think content is concatenated.
  think.summary = if (newSummary.isNotBlank()) newSummary else think.summary

  target._think = think
}

fun mergeToolBlock(target: Block.Builder, block: Block, operator: Operator) {
  val tool = target._tool ?: ToolBlock.Builder()

  // toolCallId 和 name 只在不为空白时才更新
  val newToolCallId = block.tool.toolCallId
  // Blank identifiers keep the earlier values, so the id and name from the first chunk survive
  // argument-only chunks.
  tool.toolCallId = if (newToolCallId.isNotBlank()) newToolCallId else tool.toolCallId
  val newName = block.tool.name
  tool.name = if (newName.isNotBlank()) newName else tool.name

  // Under append, argument chunks are concatenated, for example "ab" then "cd" gives "abcd". Under
  // set, only non-empty args replace the old ones. Any other operator leaves args as they are.
  if (operator == Operator.append) {
    tool.args += block.tool.args
  } else if (operator == Operator.set) {
    if (block.tool.args.length > 0) {
      tool.args = block.tool.args
    }
  }

  // The error flag is sticky: once any fragment reports an error, it stays true.
  tool.isError = block.tool.isError || tool.isError
  // Only a known, non-default error code replaces the stored one.
  if (block.tool.errorCode != ToolErrorCode.TOOL_ERROR_CODE_UNSPECIFIED &&
    block.tool.errorCode != ToolErrorCode.UNRECOGNIZED) {
    tool.errorCode = block.tool.errorCode
  }

  // The MCP detail is kept when the fragment lacks it.
  tool._mcp = block.tool._mcp?.newBuilder() ?: tool._mcp
  // Contents are appended regardless of operator, so a set fragment still adds to them.
  tool.contents.addAll(block.tool.contents.map { it.newBuilder() })

  target._tool = tool
}

fun mergeSearchBlock(target: Block.Builder, block: Block) {
  val search = target._search ?: SearchBlock.Builder()

  // 搜索关键词和结果追加到已有列表
  search.keywords.addAll(block.search.keywords)
  // Keywords and web pages are both appended with no de-duplication.
  search.webPages.addAll(block.search.webPages.map { it.newBuilder() })

  target._search = search
}

/**
 * A fragment without an exception clears the stored exception.
 */
fun mergeExceptionBlock(target: Block.Builder, block: Block) {
  // 直接覆盖异常信息
  target._exception = block._exception?.newBuilder()
}

fun mergeMemoryBlock(target: Block.Builder, block: Block) {
  // 直接覆盖记忆信息
  target._memory = block._memory?.newBuilder()
}

fun mergeContractReviewBlock(target: Block.Builder, block: Block) {
  // 直接覆盖合同审查信息
  target._contractReview = block._contractReview?.newBuilder()
}

fun mergeSlidesViewBlock(target: Block.Builder, block: Block) {
  // 直接覆盖幻灯片视图信息
  target._slidesView = block._slidesView?.newBuilder()
}

fun mergeStageBlock(blocks: MutableList<Block.Builder>, target: Block.Builder, block: Block) {
  // 更新步骤状态
  val stage = target._stage ?: block.stage.newBuilder()
  // The status always follows the incoming block. The stage body comes from the incoming block
  // only when the target had none.
  stage.status = block.stage.status
  target._stage = stage

  // 看看当前 stage 是否属于某个 MultiStageBlock，如果不是的话，则挂到最后一个 MultiStageBlock 下。
  val parentMultiStageBlock = blocks.find { it._multiStage != null && it.id == block.parentId }
  if (parentMultiStageBlock == null) {
    // With no matching parent, the stage is attached to the newest multi-stage block, or to "" if
    // there is none. For blocks [M1, M2, S], stage S gets parent M2.
    val lastMultiStageBlockId = blocks.findLast { it._multiStage != null }?.id ?: ""
    target._parentId = lastMultiStageBlockId
  }

  // 如果父块是 MultiStage 类型，更新其中同名 stage 的状态
  val multiTaskBlock = blocks.find { block.parentId == it.id && it._multiStage != null }
  // Only the first stage with a matching name is updated.
  multiTaskBlock?._multiStage?.stages?.find { it.name == block.stage.name }?.apply {
    status = block.stage.status
    _createTime = block.stage.createTime
  }
}

/**
 * Unlike the nullable overwrites, this reads the non-null accessor, so the field is always set,
 * never cleared.
 */
fun mergeMultiStageBlock(target: Block.Builder, block: Block) {
  // MultiStageBlock 直接覆盖
  target._multiStage = block.multiStage.newBuilder()
}

fun mergeElemeMenuCardBlock(target: Block.Builder, block: Block) {
  // 直接覆盖饿了么菜单卡片信息
  target._elemeMenuCard = block._elemeMenuCard?.newBuilder()
}

fun mergeElemeOrderCardBlock(target: Block.Builder, block: Block) {
  // 直接覆盖饿了么订单卡片信息
  target._elemeOrderCard = block._elemeOrderCard?.newBuilder()
}

fun mergeVideoCardsBlock(target: Block.Builder, block: Block) {
  // 直接覆盖视频卡片信息
  target._videoCards = block._videoCards?.newBuilder()
}

fun mergeExplorerResearchBlock(target: Block.Builder, block: Block) {
  // 首次直接使用 ExplorerResearch 信息，之后只更新状态和步骤
  if (target._explorerResearch == null) {
    // The first fragment is taken whole.
    target._explorerResearch = block.explorerResearch.newBuilder()
  } else {
    // Later fragments change the status only with a known, non-default value.
    if (block.explorerResearch.status != ExplorerResearchBlock.Status.STATUS_UNSPECIFIED && block.explorerResearch.status != ExplorerResearchBlock.Status.UNRECOGNIZED) {
      target._explorerResearch!!.status = block.explorerResearch.status
    }
    // Steps are replaced as a whole list, not appended, and an empty list keeps the previous
    // steps.
    if (block.explorerResearch.steps.isNotEmpty()) {
      target._explorerResearch!!.steps = block.explorerResearch.steps.map { it.newBuilder() }.toMutableList()
    }
  }
}

/**
 * No field-wise merging happens here: each fragment replaces the whole value, and null clears it.
 */
fun mergeExplorerResearchReanswerBlock(target: Block.Builder, block: Block) {
  // 直接覆盖 ExplorerResearchReanswer 信息
  target._explorerResearchReanswer = block._explorerResearchReanswer?.newBuilder()
}

fun mergeAIPPTBlock(target: Block.Builder, block: Block) {
  // 直接覆盖 AIPPT 信息
  target._aippt = block._aippt?.newBuilder()
}

/**
 * Same whole-value replacement as above, so any partial card in a fragment discards earlier card
 * data.
 */
fun mergeContentViewZhiDeMaiCardBlock(target: Block.Builder, block: Block) {
  // 直接覆盖 ContentViewZhidemaiCard 信息
  target._contentViewZhidemaiCard = block._contentViewZhidemaiCard?.newBuilder()
}
