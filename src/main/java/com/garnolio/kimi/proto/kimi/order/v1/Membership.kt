package com.garnolio.kimi.proto.kimi.order.v1

import androidx.compose.runtime.Stable
import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each nullable underscore field keeps "absent" apart from "present but default". The matching
 * public getter substitutes a default value, and the has flag reports whether the field was
 * actually present.
 */
@Serializable
@Stable
data class Membership(
    @SerialName("id")
    val id: String = "",
    @SerialName("userId")
    val userId: String = "",
    @SerialName("feature")
    val feature: Feature = Feature.forNumber(0),
    @SerialName("leftCount")
    val leftCount: Int = 0,
    @SerialName("totalCount")
    val totalCount: Int = 0,
    @SerialName("level")
    val level: com.garnolio.kimi.proto.userctx.v1.Membership.Level =
        com.garnolio.kimi.proto.userctx.v1.Membership.Level.forNumber(0),
    @SerialName("startTime")
    val _startTime: String? = null,
    @SerialName("endTime")
    val _endTime: String? = null,
    @SerialName("goods")
    val _goods: Goods? = null,
    @SerialName("status")
    val status: MembershipStatus = MembershipStatus.forNumber(0),
    @SerialName("unlimited")
    val unlimited: Boolean = false,
    @SerialName("deepResearch")
    val _deepResearch: DeepResearchExtra? = null,
    @SerialName("okComputer")
    val _okComputer: OkComputerExtra? = null,
    @SerialName("thinkingMode")
    val _thinkingMode: ThinkingModeExtra? = null,
) {
    /**
     * An absent start time reads as the epoch string. An empty string still counts as present, so
     * hasStartTime is true for "" even though startTimeMillis yields 0L for it.
     */
    val startTime: String get() = _startTime ?: "1970-01-01T00:00:00Z"
    val hasStartTime: Boolean get() = _startTime != null
    /**
     * A null, blank or unparseable value gives 0L instead of throwing, because runCatching
     * swallows the parse failure. For example, "" gives 0L and "abc" gives 0L, the same result as
     * an unset field, so 0L alone cannot tell these cases apart.
     */
    val startTimeMillis: Long get() = _startTime?.takeIf { it.isNotBlank() }?.let { runCatching { Instant.parse(it).toEpochMilliseconds() }.getOrNull() } ?: 0L

    val endTime: String get() = _endTime ?: "1970-01-01T00:00:00Z"
    val hasEndTime: Boolean get() = _endTime != null
    /**
     * The end time is parsed the same way as the start time: a null, blank or unparseable value
     * gives 0L.
     */
    val endTimeMillis: Long get() = _endTime?.takeIf { it.isNotBlank() }?.let { runCatching { Instant.parse(it).toEpochMilliseconds() }.getOrNull() } ?: 0L

    /**
     * When goods is absent, each read builds a new default Goods. Check hasGoods rather than
     * comparing against the returned object.
     */
    val goods: Goods get() = _goods ?: Goods()
    val hasGoods: Boolean get() = _goods != null

    /**
     * This is the numeric code of the status enum, so callers can compare or store it without the
     * enum type.
     */
    val statusValue: Int get() = status.number
    val deepResearch: DeepResearchExtra get() = _deepResearch ?: DeepResearchExtra()
    val hasDeepResearch: Boolean get() = _deepResearch != null
    val okComputer: OkComputerExtra get() = _okComputer ?: OkComputerExtra()
    val hasOkComputer: Boolean get() = _okComputer != null
    val thinkingMode: ThinkingModeExtra get() = _thinkingMode ?: ThinkingModeExtra()
    val hasThinkingMode: Boolean get() = _thinkingMode != null

    // The first set extra wins, in field order.
    val extraCase: ExtraCase
        get() = when {
            _deepResearch != null -> ExtraCase.DEEP_RESEARCH
            _okComputer != null -> ExtraCase.OK_COMPUTER
            _thinkingMode != null -> ExtraCase.THINKING_MODE
            else -> ExtraCase.EXTRA_NOT_SET
        }

    val featureValue: Int get() = feature.number
    val levelValue: Int get() = level.number

    /**
     * The numbers mirror the extra's case codes, and 0 stands for no extra.
     */
    @Serializable
    enum class ExtraCase(val number: Int) {
        EXTRA_NOT_SET(0),
        DEEP_RESEARCH(20),
        OK_COMPUTER(21),
        THINKING_MODE(22);

        companion object {
            /**
             * Any code other than 20, 21 or 22 maps to EXTRA_NOT_SET instead of failing. For
             * example, forNumber(23) and forNumber(-1) both return EXTRA_NOT_SET.
             */
            fun forNumber(number: Int): ExtraCase = when (number) {
                20 -> DEEP_RESEARCH
                21 -> OK_COMPUTER
                22 -> THINKING_MODE
                else -> EXTRA_NOT_SET
            }
        }
    }

    /**
     * The Builder starts from a copy of every field of the source, which defaults to an empty
     * Membership. Edits to the Builder never touch the source, because Membership holds only vals.
     */
    class Builder(source: Membership = Membership()) {
        var id: String = source.id
        var userId: String = source.userId
        var feature: Feature = source.feature
        var leftCount: Int = source.leftCount
        var totalCount: Int = source.totalCount
        var level: com.garnolio.kimi.proto.userctx.v1.Membership.Level = source.level
        var _startTime: String? = source._startTime
        var _endTime: String? = source._endTime
        /**
         * Each nested message gets its own Builder, so its fields can be changed in place. An
         * absent message stays null, so build() keeps it absent.
         */
        var _goods: Goods.Builder? = source._goods?.let { Goods.Builder(it) }
        var status: MembershipStatus = source.status
        var unlimited: Boolean = source.unlimited
        var _deepResearch: DeepResearchExtra.Builder? = source._deepResearch?.let { DeepResearchExtra.Builder(it) }
        var _okComputer: OkComputerExtra.Builder? = source._okComputer?.let { OkComputerExtra.Builder(it) }
        var _thinkingMode: ThinkingModeExtra.Builder? = source._thinkingMode?.let { ThinkingModeExtra.Builder(it) }

        /**
         * build() does not clear the other extras when one is set. If several are non-null, all of
         * them are kept, and extraCase reports only the first in field order.
         */
        fun build(): Membership = Membership(
            id = id,
            userId = userId,
            feature = feature,
            leftCount = leftCount,
            totalCount = totalCount,
            level = level,
            _startTime = _startTime,
            _endTime = _endTime,
            _goods = _goods?.build(),
            status = status,
            unlimited = unlimited,
            _deepResearch = _deepResearch?.build(),
            _okComputer = _okComputer?.build(),
            _thinkingMode = _thinkingMode?.build(),
        )
    }

    /**
     * newBuilder() gives a mutable copy of this instance. Calling build() on it returns a new
     * Membership, and this one is left as it was.
     */
    fun newBuilder(): Builder = Builder(this)
}
