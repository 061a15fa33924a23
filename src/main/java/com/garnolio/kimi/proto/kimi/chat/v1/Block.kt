/*
 * Holds one chat block read from or written to JSON: an id, optional parent and message ids, a set
 * of optional content variants, an optional error and a creation time. Each value is stored in a
 * nullable underscore-named field, so an absent key stays null. Public getters turn null into a
 * default, and the matching has* flag reports whether the value was really present. contentCase
 * names the first non-null variant in a fixed order. Builder mirrors every field with nested
 * builders for editing, and build() assembles a new Block from them.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.gateway.file.v1.File
import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each constructor parameter is bound to the JSON key in its SerialName, and every parameter has a
 * default, so decoding tolerates missing keys: id becomes "" and every other field stays null.
 */
@Serializable
@Stable
data class Block(
    @SerialName("id")
    val id: String = "",
    @SerialName("parentId")
    val _parentId: String? = null,
    @SerialName("messageId")
    val _messageId: String? = null,
    @SerialName("text")
    val _text: TextBlock? = null,
    @SerialName("search")
    val _search: SearchBlock? = null,
    @SerialName("file")
    val _file: File? = null,
    @SerialName("think")
    val _think: ThinkBlock? = null,
    @SerialName("exception")
    val _exception: ExceptionBlock? = null,
    @SerialName("memory")
    val _memory: MemoryBlock? = null,
    @SerialName("contractReview")
    val _contractReview: ContractReviewBlock? = null,
    @SerialName("tool")
    val _tool: ToolBlock? = null,
    @SerialName("artifact")
    val _artifact: ArtifactBlock? = null,
    @SerialName("slidesView")
    val _slidesView: SlidesViewBlock? = null,
    @SerialName("stage")
    val _stage: StageBlock? = null,
    @SerialName("multiStage")
    val _multiStage: MultiStageBlock? = null,
    @SerialName("elemeMenuCard")
    val _elemeMenuCard: ElemeMenuCardBlock? = null,
    @SerialName("elemeOrderCard")
    val _elemeOrderCard: ElemeOrderCardBlock? = null,
    @SerialName("videoCards")
    val _videoCards: VideoCardsBlock? = null,
    @SerialName("container")
    val _container: ContainerBlock? = null,
    @SerialName("explorerResearch")
    val _explorerResearch: ExplorerResearchBlock? = null,
    @SerialName("explorerResearchReanswer")
    val _explorerResearchReanswer: ExplorerResearchReanswerBlock? = null,
    @SerialName("aippt")
    val _aippt: AIPPTBlock? = null,
    @SerialName("contentViewZhidemaiCard")
    val _contentViewZhidemaiCard: ContentViewZhidemaiBlock? = null,
    @SerialName("error")
    val _error: Error? = null,
    @SerialName("createTime")
    val _createTime: String? = null,
) {
    // Each getter pair follows one pattern: the plain getter never returns null, and the has* flag
    // tells an absent value apart from one that matches the default; for example a parentId of ""
    // looks the same as a missing one unless hasParentId is checked.
    val parentId: String get() = _parentId ?: ""
    val hasParentId: Boolean get() = _parentId != null
    val messageId: String get() = _messageId ?: ""
    val hasMessageId: Boolean get() = _messageId != null
    // When _text is null, this returns a new empty TextBlock on every read and does not store it,
    // so edits to the returned default never reach this Block; the same holds for every
    // message-typed getter below.
    val text: TextBlock get() = _text ?: TextBlock()
    val hasText: Boolean get() = _text != null
    val search: SearchBlock get() = _search ?: SearchBlock()
    val hasSearch: Boolean get() = _search != null
    // File is the only variant that comes from the gateway file package rather than this chat
    // package, and it has its own Builder, used in Block.Builder.
    val file: File get() = _file ?: File()
    val hasFile: Boolean get() = _file != null
    val think: ThinkBlock get() = _think ?: ThinkBlock()
    val hasThink: Boolean get() = _think != null
    val exception: ExceptionBlock get() = _exception ?: ExceptionBlock()
    val hasException: Boolean get() = _exception != null
    val memory: MemoryBlock get() = _memory ?: MemoryBlock()
    val hasMemory: Boolean get() = _memory != null
    val contractReview: ContractReviewBlock get() = _contractReview ?: ContractReviewBlock()
    val hasContractReview: Boolean get() = _contractReview != null
    val tool: ToolBlock get() = _tool ?: ToolBlock()
    val hasTool: Boolean get() = _tool != null
    val artifact: ArtifactBlock get() = _artifact ?: ArtifactBlock()
    val hasArtifact: Boolean get() = _artifact != null
    val slidesView: SlidesViewBlock get() = _slidesView ?: SlidesViewBlock()
    val hasSlidesView: Boolean get() = _slidesView != null
    val stage: StageBlock get() = _stage ?: StageBlock()
    val hasStage: Boolean get() = _stage != null
    val multiStage: MultiStageBlock get() = _multiStage ?: MultiStageBlock()
    val hasMultiStage: Boolean get() = _multiStage != null
    val elemeMenuCard: ElemeMenuCardBlock get() = _elemeMenuCard ?: ElemeMenuCardBlock()
    val hasElemeMenuCard: Boolean get() = _elemeMenuCard != null
    val elemeOrderCard: ElemeOrderCardBlock get() = _elemeOrderCard ?: ElemeOrderCardBlock()
    val hasElemeOrderCard: Boolean get() = _elemeOrderCard != null
    val videoCards: VideoCardsBlock get() = _videoCards ?: VideoCardsBlock()
    val hasVideoCards: Boolean get() = _videoCards != null
    val container: ContainerBlock get() = _container ?: ContainerBlock()
    val hasContainer: Boolean get() = _container != null
    val explorerResearch: ExplorerResearchBlock get() = _explorerResearch ?: ExplorerResearchBlock()
    val hasExplorerResearch: Boolean get() = _explorerResearch != null
    val explorerResearchReanswer: ExplorerResearchReanswerBlock get() = _explorerResearchReanswer ?: ExplorerResearchReanswerBlock()
    val hasExplorerResearchReanswer: Boolean get() = _explorerResearchReanswer != null
    val aippt: AIPPTBlock get() = _aippt ?: AIPPTBlock()
    val hasAippt: Boolean get() = _aippt != null
    val contentViewZhidemaiCard: ContentViewZhidemaiBlock get() = _contentViewZhidemaiCard ?: ContentViewZhidemaiBlock()
    val hasContentViewZhidemaiCard: Boolean get() = _contentViewZhidemaiCard != null
    // The error is read independently of contentCase, so a block can carry an error alongside any
    // content variant or with none.
    val error: Error get() = _error ?: Error()
    val hasError: Boolean get() = _error != null
    // The fallback string is the epoch start, which matches the 0 that createTimeMillis returns
    // for a missing time; a present but blank value is still returned here as is.
    val createTime: String get() = _createTime ?: "1970-01-01T00:00:00Z"
    val hasCreateTime: Boolean get() = _createTime != null

    // Blank or unparsable timestamps yield 0.
    val createTimeMillis: Long get() = _createTime?.takeIf { it.isNotBlank() }?.let { runCatching { Instant.parse(it).toEpochMilliseconds() }.getOrNull() } ?: 0L

    // The checks run in this order and the first non-null field wins, so a block with both _text
    // and _tool set reports TEXT. id, the two ids, _error and _createTime are ignored, so a block
    // that holds only an error reports CONTENT_NOT_SET.
    val contentCase: ContentCase
        get() = when {
            _text != null -> ContentCase.TEXT
            _search != null -> ContentCase.SEARCH
            _file != null -> ContentCase.FILE
            _think != null -> ContentCase.THINK
            _exception != null -> ContentCase.EXCEPTION
            _memory != null -> ContentCase.MEMORY
            _contractReview != null -> ContentCase.CONTRACT_REVIEW
            _tool != null -> ContentCase.TOOL
            _artifact != null -> ContentCase.ARTIFACT
            _slidesView != null -> ContentCase.SLIDES_VIEW
            _stage != null -> ContentCase.STAGE
            _multiStage != null -> ContentCase.MULTI_STAGE
            _elemeMenuCard != null -> ContentCase.ELEME_MENU_CARD
            _elemeOrderCard != null -> ContentCase.ELEME_ORDER_CARD
            _videoCards != null -> ContentCase.VIDEO_CARDS
            _container != null -> ContentCase.CONTAINER
            _explorerResearch != null -> ContentCase.EXPLORER_RESEARCH
            _explorerResearchReanswer != null -> ContentCase.EXPLORER_RESEARCH_REANSWER
            _aippt != null -> ContentCase.AIPPT
            _contentViewZhidemaiCard != null -> ContentCase.CONTENT_VIEW_ZHIDEMAI_CARD
            else -> ContentCase.CONTENT_NOT_SET
        }

    // Each case carries an int number, and the numbers have gaps (7, 14 and 20 are unused, and the
    // last four start at 100). Code that stores or sends a case should use number and read it back
    // with forNumber, not rely on ordinal.
    @Serializable
    enum class ContentCase(val number: Int) {
        CONTENT_NOT_SET(0),
        TEXT(3),
        SEARCH(4),
        FILE(5),
        THINK(6),
        EXCEPTION(8),
        MEMORY(9),
        CONTRACT_REVIEW(10),
        TOOL(11),
        ARTIFACT(12),
        SLIDES_VIEW(13),
        STAGE(15),
        MULTI_STAGE(16),
        ELEME_MENU_CARD(17),
        ELEME_ORDER_CARD(18),
        VIDEO_CARDS(19),
        CONTAINER(21),
        EXPLORER_RESEARCH(100),
        EXPLORER_RESEARCH_REANSWER(101),
        AIPPT(102),
        CONTENT_VIEW_ZHIDEMAI_CARD(103),
        ;

        companion object {
            /**
             * This is the reverse of number: every entry maps back to itself, including
             * CONTENT_NOT_SET through the else branch. Any unlisted value, such as 7, 14 or a
             * negative number, falls to CONTENT_NOT_SET instead of throwing, so forNumber(21)
             * gives CONTAINER while forNumber(20) gives CONTENT_NOT_SET.
             */
            fun forNumber(number: Int): ContentCase =
                when (number) {
                    3 -> TEXT
                    4 -> SEARCH
                    5 -> FILE
                    6 -> THINK
                    8 -> EXCEPTION
                    9 -> MEMORY
                    10 -> CONTRACT_REVIEW
                    11 -> TOOL
                    12 -> ARTIFACT
                    13 -> SLIDES_VIEW
                    15 -> STAGE
                    16 -> MULTI_STAGE
                    17 -> ELEME_MENU_CARD
                    18 -> ELEME_ORDER_CARD
                    19 -> VIDEO_CARDS
                    21 -> CONTAINER
                    100 -> EXPLORER_RESEARCH
                    101 -> EXPLORER_RESEARCH_REANSWER
                    102 -> AIPPT
                    103 -> CONTENT_VIEW_ZHIDEMAI_CARD
                    else -> CONTENT_NOT_SET
                }
        }
    }

    // The builder starts from an existing block, or from an empty one by default. It keeps plain
    // values as they are and wraps each present nested message in that type's own Builder. An
    // absent variant stays a null builder, so a caller must assign a builder before editing that
    // variant's fields.
    class Builder(
        block: Block = Block(),
    ) {
        var id: String = block.id
        var _parentId: String? = block._parentId
        var _messageId: String? = block._messageId
        /**
         * Nested builders are made only for values that are present. Setting one of these
         * properties to null removes that variant from the next build, and assigning one adds it,
         * which can change what contentCase reports.
         */
        var _text: TextBlock.Builder? = block._text?.let { TextBlock.Builder(it) }
        var _search: SearchBlock.Builder? = block._search?.let { SearchBlock.Builder(it) }
        var _file: File.Builder? = block._file?.let { File.Builder(it) }
        var _think: ThinkBlock.Builder? = block._think?.let { ThinkBlock.Builder(it) }
        var _exception: ExceptionBlock.Builder? = block._exception?.let { ExceptionBlock.Builder(it) }
        var _memory: MemoryBlock.Builder? = block._memory?.let { MemoryBlock.Builder(it) }
        var _contractReview: ContractReviewBlock.Builder? = block._contractReview?.let { ContractReviewBlock.Builder(it) }
        var _tool: ToolBlock.Builder? = block._tool?.let { ToolBlock.Builder(it) }
        var _artifact: ArtifactBlock.Builder? = block._artifact?.let { ArtifactBlock.Builder(it) }
        var _slidesView: SlidesViewBlock.Builder? = block._slidesView?.let { SlidesViewBlock.Builder(it) }
        var _stage: StageBlock.Builder? = block._stage?.let { StageBlock.Builder(it) }
        var _multiStage: MultiStageBlock.Builder? = block._multiStage?.let { MultiStageBlock.Builder(it) }
        var _elemeMenuCard: ElemeMenuCardBlock.Builder? = block._elemeMenuCard?.let { ElemeMenuCardBlock.Builder(it) }
        var _elemeOrderCard: ElemeOrderCardBlock.Builder? = block._elemeOrderCard?.let { ElemeOrderCardBlock.Builder(it) }
        var _videoCards: VideoCardsBlock.Builder? = block._videoCards?.let { VideoCardsBlock.Builder(it) }
        var _container: ContainerBlock.Builder? = block._container?.let { ContainerBlock.Builder(it) }
        var _explorerResearch: ExplorerResearchBlock.Builder? = block._explorerResearch?.let { ExplorerResearchBlock.Builder(it) }
        var _explorerResearchReanswer: ExplorerResearchReanswerBlock.Builder? = block._explorerResearchReanswer?.let { ExplorerResearchReanswerBlock.Builder(it) }
        var _aippt: AIPPTBlock.Builder? = block._aippt?.let { AIPPTBlock.Builder(it) }
        var _contentViewZhidemaiCard: ContentViewZhidemaiBlock.Builder? = block._contentViewZhidemaiCard?.let { ContentViewZhidemaiBlock.Builder(it) }
        /**
         * The error is kept as a builder like the content variants, so it can be edited field by
         * field or cleared by setting it to null.
         */
        var _error: Error.Builder? = block._error?.let { Error.Builder(it) }
        /**
         * Kept as a raw string: a value put here is not parsed until createTimeMillis is read on
         * the built block.
         */
        var _createTime: String? = block._createTime

        /**
         * Each nested builder is built in turn and a null builder stays null, so every has* flag
         * on the result shows exactly which builders were set. The builder is not reset afterward,
         * so later edits followed by another build() produce a further Block.
         */
        fun build(): Block =
            Block(
                id = id,
                _parentId = _parentId,
                _messageId = _messageId,
                _text = _text?.build(),
                _search = _search?.build(),
                _file = _file?.build(),
                _think = _think?.build(),
                _exception = _exception?.build(),
                _memory = _memory?.build(),
                _contractReview = _contractReview?.build(),
                _tool = _tool?.build(),
                _artifact = _artifact?.build(),
                _slidesView = _slidesView?.build(),
                _stage = _stage?.build(),
                _multiStage = _multiStage?.build(),
                _elemeMenuCard = _elemeMenuCard?.build(),
                _elemeOrderCard = _elemeOrderCard?.build(),
                _videoCards = _videoCards?.build(),
                _container = _container?.build(),
                _explorerResearch = _explorerResearch?.build(),
                _explorerResearchReanswer = _explorerResearchReanswer?.build(),
                _aippt = _aippt?.build(),
                _contentViewZhidemaiCard = _contentViewZhidemaiCard?.build(),
                _error = _error?.build(),
                _createTime = _createTime,
            )
    }

    // Starts a builder seeded from this block, so newBuilder().build() gives a block equal to this
    // one. Edits go into the builder's own properties, and this Block's read-only fields stay as
    // they are.
    fun newBuilder(): Builder = Builder(this)
}
