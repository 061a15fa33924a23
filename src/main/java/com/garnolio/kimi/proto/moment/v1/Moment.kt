/*
 * Holds one serializable post record whose optional sub-messages and timestamps sit in nullable
 * underscore properties. For each of these, a getter returns a default instance, an empty string
 * or the epoch string when the value is absent, and a has-flag reports whether it was actually
 * set. Timestamps can be read either as the raw string or as epoch milliseconds. The nested
 * Builder is reached through newBuilder(): it copies a Moment into mutable builders for every
 * sub-message and list element, and build() turns them back into a new immutable Moment.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.moment.type.v1.CommentCard
import com.garnolio.kimi.proto.moment.type.v1.CommentPreset
import com.garnolio.kimi.proto.moment.type.v1.InteractionStatus
import com.garnolio.kimi.proto.moment.type.v1.MomentStat
import com.garnolio.kimichat.common.efficientListOf
import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding succeeds when a key is missing, and each SerialName
 * maps the JSON key without the underscore onto the underscore property.
 */
@Stable
@Serializable
data class Moment(
    val id: String = "",
    @SerialName(value = "content")
    val _content: MomentContent? = null,
    @SerialName(value = "stat")
    val _stat: MomentStat? = null,
    @SerialName(value = "createTime")
    val _createTime: String? = null,
    @SerialName(value = "updateTime")
    val _updateTime: String? = null,
    @SerialName(value = "publishTime")
    val _publishTime: String? = null,
    @SerialName(value = "author")
    val _author: MomentAuthor? = null,
    @SerialName(value = "interactionStatus")
    val _interactionStatus: InteractionStatus? = null,
    val commentPermission: CommentPermission = CommentPermission.forNumber(0),
    @SerialName(value = "askKimiQuestion")
    val _askKimiQuestion: AskKimiQuestion? = null,
    @SerialName(value = "refMomentId")
    val _refMomentId: String? = null,
    @SerialName(value = "hotComment")
    val _hotComment: CommentCard? = null,
    @SerialName(value = "chatShareCard")
    val _chatShareCard: ChatShareCard? = null,
    @SerialName(value = "coverImage")
    val _coverImage: ImageInfo? = null,
    val hashtags: List<HashtagItem> = efficientListOf(),
    val askKimiQuestions: List<AskKimiQuestion> = efficientListOf(),
    val commentPresets: List<CommentPreset> = efficientListOf(),
) {
    /**
     * An absent field yields a new empty MomentContent, so callers cannot tell unset from empty
     * without checking hasContent.
     */
    fun getContent(): MomentContent = _content ?: MomentContent()
    val hasContent: Boolean get() = _content != null

    fun getStat(): MomentStat = _stat ?: MomentStat()
    val hasStat: Boolean get() = _stat != null

    // Millis getters parse the ISO-8601 timestamp and fall back to 0 when it is absent, blank or malformed.
    fun getCreateTime(): String = _createTime ?: "1970-01-01T00:00:00Z"
    /**
     * hasCreateTime is true even for a blank string, while getCreateTimeMillis returns 0 for it,
     * so a set-but-blank time counts as set yet reads as the epoch.
     */
    val hasCreateTime: Boolean get() = _createTime != null
    fun getCreateTimeMillis(): Long = _createTime?.takeIf { it.isNotBlank() }?.let { runCatching { Instant.parse(it).toEpochMilliseconds() }.getOrNull() } ?: 0L

    fun getUpdateTime(): String = _updateTime ?: "1970-01-01T00:00:00Z"
    val hasUpdateTime: Boolean get() = _updateTime != null
    fun getUpdateTimeMillis(): Long = _updateTime?.takeIf { it.isNotBlank() }?.let { runCatching { Instant.parse(it).toEpochMilliseconds() }.getOrNull() } ?: 0L

    fun getPublishTime(): String = _publishTime ?: "1970-01-01T00:00:00Z"
    val hasPublishTime: Boolean get() = _publishTime != null
    fun getPublishTimeMillis(): Long = _publishTime?.takeIf { it.isNotBlank() }?.let { runCatching { Instant.parse(it).toEpochMilliseconds() }.getOrNull() } ?: 0L

    /**
     * The same default-or-flag pattern is used here: getAuthor never returns null, and only
     * hasAuthor shows whether an author came with the record.
     */
    fun getAuthor(): MomentAuthor = _author ?: MomentAuthor()
    val hasAuthor: Boolean get() = _author != null

    fun getInteractionStatus(): InteractionStatus = _interactionStatus ?: InteractionStatus()
    val hasInteractionStatus: Boolean get() = _interactionStatus != null

    /**
     * Exposes the enum's integer number; when the key is missing, the property falls back to
     * CommentPermission.forNumber(0).
     */
    val commentPermissionValue: Int get() = commentPermission.number
    fun getAskKimiQuestion(): AskKimiQuestion = _askKimiQuestion ?: AskKimiQuestion()
    val hasAskKimiQuestion: Boolean get() = _askKimiQuestion != null

    /**
     * An unset id reads as an empty string, and hasRefMomentId is the only way to tell it apart
     * from an id that was explicitly set to empty.
     */
    fun getRefMomentId(): String = _refMomentId ?: ""
    val hasRefMomentId: Boolean get() = _refMomentId != null

    fun getHotComment(): CommentCard = _hotComment ?: CommentCard()
    val hasHotComment: Boolean get() = _hotComment != null

    fun getChatShareCard(): ChatShareCard = _chatShareCard ?: ChatShareCard()
    val hasChatShareCard: Boolean get() = _chatShareCard != null

    fun getCoverImage(): ImageInfo = _coverImage ?: ImageInfo()
    val hasCoverImage: Boolean get() = _coverImage != null

    val hashtagsList: List<HashtagItem> get() = hashtags
    val hashtagsCount: Int get() = hashtags.size

    val askKimiQuestionsList: List<AskKimiQuestion> get() = askKimiQuestions
    val askKimiQuestionsCount: Int get() = askKimiQuestions.size

    val commentPresetsList: List<CommentPreset> get() = commentPresets
    val commentPresetsCount: Int get() = commentPresets.size
    /**
     * When both extras are set, CHAT_SHARE_CARD wins because it is checked first; with neither
     * set, the result is DISPLAYEXTRA_NOT_SET.
     */
    fun getDisplayExtraCase(): DisplayExtraCase = when {
        _chatShareCard != null -> DisplayExtraCase.CHAT_SHARE_CARD
        _coverImage != null -> DisplayExtraCase.COVER_IMAGE
        else -> DisplayExtraCase.DISPLAYEXTRA_NOT_SET
    }

    @Serializable
    enum class DisplayExtraCase(val number: Int) {
        DISPLAYEXTRA_NOT_SET(0),
        CHAT_SHARE_CARD(16),
        COVER_IMAGE(17);
        companion object {
            /**
             * Maps 16 and 17 to their cases; every other value, including 0, becomes
             * DISPLAYEXTRA_NOT_SET rather than failing.
             */
            fun forNumber(value: Int): DisplayExtraCase = when (value) {
                16 -> CHAT_SHARE_CARD
                17 -> COVER_IMAGE
                else -> DISPLAYEXTRA_NOT_SET
            }
        }
    }

    /**
     * Returns a builder preloaded with this record's values; the original Moment is left
     * unchanged.
     */
    fun newBuilder(): Builder = Builder(this)

    /**
     * Each sub-message is held as its own Builder rather than as a message, so nested values can
     * be edited in place before build().
     */
    class Builder() {
        var id: String = ""
        var _content: MomentContent.Builder? = null
        var _stat: MomentStat.Builder? = null
        var _createTime: String? = null
        var _updateTime: String? = null
        var _publishTime: String? = null
        var _author: MomentAuthor.Builder? = null
        var _interactionStatus: InteractionStatus.Builder? = null
        var commentPermission: CommentPermission = CommentPermission.forNumber(0)
        var _askKimiQuestion: AskKimiQuestion.Builder? = null
        var _refMomentId: String? = null
        var _hotComment: CommentCard.Builder? = null
        var _chatShareCard: ChatShareCard.Builder? = null
        var _coverImage: ImageInfo.Builder? = null
        // The lists start empty; the copy constructor replaces them with fresh mutable lists of
        // per-element builders.
        var hashtags: List<HashtagItem.Builder> = mutableListOf()
        var askKimiQuestions: List<AskKimiQuestion.Builder> = mutableListOf()
        var commentPresets: List<CommentPreset.Builder> = mutableListOf()

        // Each non-null sub-message is wrapped in its own Builder, and each null stays null, so
        // every has-flag keeps its value through a newBuilder().build() round trip. Strings and
        // the enum are copied as they are.
        constructor(message: Moment) : this() {
            this.id = message.id
            this._content = message._content?.let { MomentContent.Builder(it) }
            this._stat = message._stat?.let { MomentStat.Builder(it) }
            this._createTime = message._createTime
            this._updateTime = message._updateTime
            this._publishTime = message._publishTime
            this._author = message._author?.let { MomentAuthor.Builder(it) }
            this._interactionStatus = message._interactionStatus?.let { InteractionStatus.Builder(it) }
            this.commentPermission = message.commentPermission
            this._askKimiQuestion = message._askKimiQuestion?.let { AskKimiQuestion.Builder(it) }
            this._refMomentId = message._refMomentId
            this._hotComment = message._hotComment?.let { CommentCard.Builder(it) }
            this._chatShareCard = message._chatShareCard?.let { ChatShareCard.Builder(it) }
            this._coverImage = message._coverImage?.let { ImageInfo.Builder(it) }
            // Each hashtag becomes its own builder, so a message with three hashtags yields a
            // three-element list of builders in the same order.
            this.hashtags = message.hashtags.map { HashtagItem.Builder(it) }.toMutableList()
            this.askKimiQuestions = message.askKimiQuestions.map { AskKimiQuestion.Builder(it) }.toMutableList()
            this.commentPresets = message.commentPresets.map { CommentPreset.Builder(it) }.toMutableList()
        }

        // Builds every nested builder recursively and each list element in order; a null builder
        // gives a null field, so an unset sub-message stays unset. Each call creates a new Moment
        // from the builder's current state.
        fun build(): Moment = Moment(
            id = id,
            _content = _content?.build(),
            _stat = _stat?.build(),
            _createTime = _createTime,
            _updateTime = _updateTime,
            _publishTime = _publishTime,
            _author = _author?.build(),
            _interactionStatus = _interactionStatus?.build(),
            commentPermission = commentPermission,
            _askKimiQuestion = _askKimiQuestion?.build(),
            _refMomentId = _refMomentId,
            _hotComment = _hotComment?.build(),
            _chatShareCard = _chatShareCard?.build(),
            _coverImage = _coverImage?.build(),
            hashtags = hashtags.map { it.build() },
            askKimiQuestions = askKimiQuestions.map { it.build() },
            commentPresets = commentPresets.map { it.build() },
        )
    }
}
