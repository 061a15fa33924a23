/*
 * Wraps a protocol chat message with local send state, an event offset, a stream id and
 * environment data, and answers the chat UI's questions by reading the message's role, status,
 * scenario and blocks. Copies are made through Builder, which turns every field into a mutable
 * builder and, on request, drops the server id and draws a fresh stream id. The block forests are
 * built once, when the item is constructed, so any change to the message means building a new
 * item. The companion supplies fixed sentinel items that the checks below recognise only by their
 * ids.
 */
package com.garnolio.kimichat.chat.model

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.artifact.v1.ArtifactType
import com.garnolio.kimi.proto.kimi.chat.v1.Block
import com.garnolio.kimi.proto.kimi.chat.v1.ChatMessage
import com.garnolio.kimi.proto.kimi.chat.v1.KimiPlus
import com.garnolio.kimi.proto.kimi.chat.v1.KimiPlusBrief
import com.garnolio.kimi.proto.kimi.chat.v1.MessageStatus
import com.garnolio.kimi.proto.kimi.chat.v1.Role
import com.garnolio.kimi.proto.kimi.chat.v1.Scenario
import com.garnolio.kimi.proto.kimi.chat.v1.TextBlock
import com.garnolio.kimi.proto.kimi.gateway.chat.v1.Tool
import com.garnolio.kimi.proto.kimi.order.v1.Feature
import com.garnolio.kimichat.chat.extensions.getErrorMessage
import com.garnolio.kimichat.chat.extensions.hasError
import com.garnolio.kimichat.chat.extensions.needRetractMessage
import com.garnolio.kimichat.chat.extensions.ToolDefine
import com.garnolio.kimichat.chat.viewmodel.state.KimiSize
import com.garnolio.kimichat.common.randomUUID
import com.garnolio.kimichat.data.KimiDataCenter
import com.garnolio.kimichat.data.config.ConfigManager
import com.garnolio.kimichat.subscription.getFeature
import kotlinx.serialization.Transient

@Stable
data class MessageItem(
    val data: ChatMessage,
    val localStatus: MessageLocalStatus = MessageLocalStatus(),
    val eventOffset: Int = 0,
    @Transient
    val streamId: String = generateStreamId(),
    @Transient
    val envData: EnvData = EnvData()
) {

    /**
     * The default keeps both the message id and the stream id. Passing false produces a copy that
     * reads as a new message.
     */
    fun newBuilder(keepId: Boolean = true): Builder {
        return Builder(this, keepId)
    }

    class Builder(item: MessageItem, keepId: Boolean) {
        /**
         * Clearing the id leaves the copy without a server id, so isParentOf and the sentinel id
         * checks no longer match it.
         */
        var data: ChatMessage.Builder = item.data.newBuilder().apply {
            if (!keepId) {
                id = ""
            }
        }
        var localStatus: MessageLocalStatus.Builder = item.localStatus.newBuilder()
        var eventOffset: Int = item.eventOffset
        /**
         * The stream id follows keepId: a kept copy shares its stream with the source, while an
         * unkept copy gets a new random UUID.
         */
        var streamId: String = if (keepId) item.streamId else generateStreamId()
        var envData: EnvData.Builder = item.envData.newBuilder()

        fun build() = MessageItem(
            data.build(),
            localStatus.build(),
            eventOffset,
            streamId,
            envData.build()
        )

    }

    /**
     * This is evaluated eagerly in the constructor, so it never reflects later changes and it
     * costs a tree build for every copy.
     */
    val blockForests: List<BlockForest> = data.buildForests()

    fun needShowWaiting(): Boolean {
        // This is true for an assistant reply that has no blocks yet and is still generating or
        // cancelling, which is the only case that shows the waiting state.
        return isAssistant() && data.blocks.isEmpty() && isStreamingOrCancelingMessage()
    }

    /**
     * Returns the content of the first block that carries text, or an empty string when no block
     * does.
     */
    val userContent: String
        get() = data.blocks.firstOrNull { it.hasText }?.text?.content ?: ""

    /**
     * Prompts are offered only after a completed assistant reply that is not the welcome message
     * and has no slides-view block.
     */
    fun needRecommendPrompts(): Boolean = isAssistant() && !isWelcomeMessage()
            && data.blocks.none { it.hasSlidesView } && isComplete()

    fun needShowFooter(): Boolean = isCanInteractiveAssistant()

    /**
     * A preview item, or one still generating, or one with an error block, fails this check. That
     * also hides its footer and blocks sharing it.
     */
    fun isCanInteractiveAssistant(): Boolean =
        isAssistant() && !isWelcomeMessage() && !isPreviewMessage()
                && !isGenerating() && !hasError()

    fun disableTts(): Boolean = isDeepResearch() || isOkc()

    fun hasError(): Boolean = data.blocks.any { it.hasError() }

    /**
     * When the message has no blocks, the safe call yields null, so the method returns false.
     */
    fun isFirstBlock(block: Block): Boolean = data.blocks.firstOrNull()?.id == block.id

    fun isLastBlock(block: Block): Boolean = isLastBlock(block.id)

    fun isLastBlock(id: String): Boolean = data.blocks.lastOrNull()?.id == id

    fun hasSearch(): Boolean = data.blocks.any { it.hasSearch }

    fun hasThink(): Boolean = data.blocks.any { it.hasThink }

    fun hasSlidesArtifact(): Boolean = data.blocks.any {
        it.hasArtifact && it.artifact.type == ArtifactType.ARTIFACT_TYPE_SLIDES_JSON
    }

    fun hasOkc(): Boolean = data.scenario == Scenario.SCENARIO_OK_COMPUTER

    fun hasResearch(): Boolean = data.blocks.any { it.hasExplorerResearch }

    fun hasGenImage(): Boolean {
        // Matching the image tool name alone is not enough; the message must also be in the K2
        // scenario.
        val genImage = data.blocks.any { it.tool.name == ToolDefine.GENERATE_IMAGE.toolName }
        return genImage && data.scenario == Scenario.SCENARIO_K2
    }

    fun hasArtifact(): Boolean = data.blocks.any { it.hasArtifact }

    /**
     * This depends on the shared map in KimiDataCenter, keyed by message id, and not on anything
     * held by this item.
     */
    fun hasHtml(): Boolean = KimiDataCenter.containHtmlMap.containsKey(data.id)

    fun hasPhoto(): Boolean {
        return data.refs.images.isNotEmpty() || hasGenImage()
    }

    fun hasVideoCards(): Boolean = data.blocks.any { it.hasVideoCards }

    fun hasMemoryUpdate(): Boolean = data.blocks.any { it.hasMemory }

    /**
     * Since && binds tighter than ||, this reads as (user and complete) or interactive assistant.
     */
    fun canShare(): Boolean = isUser() && isComplete() || isCanInteractiveAssistant()

    fun isUser(): Boolean = data.role == Role.user

    fun isAssistant(): Boolean = data.role == Role.assistant

    fun isPreviewMessage(): Boolean = envData.isPreviewMessage

    fun isParentOf(item: MessageItem): Boolean = data.id == item.data.parentId

    fun isSending(): Boolean =
        isUser() && localStatus.type == MessageLocalStatusType.Sending

    fun isSendFailed(): Boolean =
        isUser() && (localStatus.type == MessageLocalStatusType.SendFailed
                || localStatus.type == MessageLocalStatusType.SendTimeout)

    fun isGenerating(): Boolean = data.status == MessageStatus.MESSAGE_STATUS_GENERATING

    fun isTruncated(): Boolean = data.status == MessageStatus.MESSAGE_STATUS_TRUNCATED

    fun isComplete(): Boolean = data.status == MessageStatus.MESSAGE_STATUS_COMPLETED

    fun isError(): Boolean = data.status == MessageStatus.MESSAGE_STATUS_ERROR

    /**
     * A local Cancelled status still counts as cancelling while the server status says generating,
     * which keeps the waiting state visible until the stream stops.
     */
    fun isCancelling(): Boolean = localStatus.type == MessageLocalStatusType.Cancelling
            || (localStatus.type == MessageLocalStatusType.Cancelled
            && data.status == MessageStatus.MESSAGE_STATUS_GENERATING)

    fun isCancelled(): Boolean = data.status == MessageStatus.MESSAGE_STATUS_CANCELLED

    /**
     * A truncated message is not counted as finished.
     */
    fun isFinished(): Boolean = isComplete() || isCancelled() || isError()

    fun isStreamingOrCancelingMessage(): Boolean = isGenerating() || isCancelling()

    fun isVoteUp(): Boolean = data.vote == ChatMessage.Vote.VOTE_UP

    fun isVoteDown(): Boolean = data.vote == ChatMessage.Vote.VOTE_DOWN

    fun isWelcomeMessage(): Boolean = data.id == WELCOME_MESSAGE_ID

    fun isCommunityHomeCaseMessage(): Boolean = data.id == COMMUNITY_HOME_CASE_MESSAGE_ID

    fun isLocalMessage(): Boolean = isWelcomeMessage() || isCommunityHomeCaseMessage()

    fun isDeepResearch(): Boolean = data.scenario == Scenario.SCENARIO_DEEP_RESEARCH

    fun isOkc(): Boolean = data.scenario == Scenario.SCENARIO_OK_COMPUTER

    fun getFeature(): Feature? = data.scenario.getFeature()

    fun needRetractMessage(): Boolean = data.blocks.any { it.needRetractMessage() }

    /**
     * With exactly one block, that block's error is returned even if it does not need a retract.
     * Otherwise the first block that needs a retract supplies the error, and the result is empty
     * when none does.
     */
    fun getRetractMessageError(): String {
        return if (data.blocks.size == 1) {
            data.blocks.first().getErrorMessage()
        } else {
            data.blocks.firstOrNull { it.needRetractMessage() }?.getErrorMessage() ?: ""
        }
    }

    fun contentString() = data.blocks.filter { it.hasText }.joinToString("\n") { it.text.content }

    /**
     * The mode is "talk" only when the request context holds a non-empty TTS voice id. A missing
     * request, context or voice config gives "text".
     */
    val outputMode: String
        get() = if (envData.request?.context?.voiceConfig?.ttsVoiceId.isNullOrEmpty()) "text" else "talk"

    /**
     * Picks the first block whose tool has image content with positive width and height, takes
     * that first valid image, and turns its size into a ratio. For example, a 1024 by 768 image
     * becomes KimiSize(1024, 768). The result is null when no such image exists.
     */
    val imageGenerateRatio: Tool.GenImage.Ratio?
        get() = data.blocks
            .firstOrNull { blk -> blk.tool.contents.any { it.image.width > 0 && it.image.height > 0 } }
            ?.tool?.contents?.firstOrNull { it.image.width > 0 && it.image.height > 0 }
            ?.let { KimiSize(it.image.width, it.image.height) }
            ?.getRatio()

    companion object {
        val Empty: MessageItem = MessageItem(data = ChatMessage())

        // This is a user-role placeholder with a fixed id, so isUser checks treat it like a sent
        // message.
        val ScrollToBottomPlaceholder: MessageItem =
            MessageItem(data = ChatMessage(id = "empty_for_scroll_to_bottom", role = Role.user))

        fun generateStreamId(): String = randomUUID()

        private const val WELCOME_MESSAGE_ID = "welcome_message_id"

        val COMMUNITY_HOME_CASE_MESSAGE_ID: String = "community_home_case_id"

        // Setting the preview flag makes isCanInteractiveAssistant false, which hides the footer
        // and sharing for this item.
        fun previewMessage(message: ChatMessage): MessageItem {
            return MessageItem(message, envData = EnvData(isPreviewMessage = true))
        }

        fun welcomeMessage(
            text: String = ConfigManager.getWelcomeText(),
            plus: KimiPlus? = null
        ): MessageItem {
            // When plus is null, the KimiPlus brief still gets built, with blank id, avatar and
            // name.
            val messageData = ChatMessage(
                id = WELCOME_MESSAGE_ID,
                role = Role.assistant,
                blocks = listOf(
                    Block().newBuilder().apply {
                        // The assistant's greeting wins over the default welcome text when present
                        _text = TextBlock().newBuilder().apply {
                            // takeIf with isNullOrEmpty also treats an empty greeting as absent,
                            // so the default text is used instead.
                            content = plus?.greeting.takeIf { !it.isNullOrEmpty() } ?: text
                        }
                        id = "0_1"
                    }.build()
                ),
                _kimiPlus = KimiPlusBrief(
                    id = plus?.id ?: "",
                    avatarUrl = plus?.avatarUrl ?: "",
                    name = plus?.name ?: ""
                )
            )
            return MessageItem(messageData)
        }

        // This item has no blocks and is told apart only by its fixed id through
        // isCommunityHomeCaseMessage and isLocalMessage.
        fun communityHomeCaseMessage(): MessageItem {
            return MessageItem(
                ChatMessage(
                    id = COMMUNITY_HOME_CASE_MESSAGE_ID,
                    role = Role.assistant,
                    blocks = emptyList()
                )
            )
        }
    }
}
