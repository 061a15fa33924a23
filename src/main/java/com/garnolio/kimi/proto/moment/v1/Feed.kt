/*
 * Models a serializable feed entry with a type, an id and three optional nested messages stored
 * under their serialized names. Accessors replace an absent message with an empty instance, while
 * the has flags report real presence. Builder turns a Feed into mutable builders and rebuilds an
 * immutable copy, and DataCase reports whether moment or interest card is set.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class Feed(
    val feedType: FeedType = FeedType.forNumber(0),
    val feedId: String = "",
    @SerialName("moment")
    val _moment: Moment? = null,
    @SerialName("interestCard")
    val _interestCard: InterestCard? = null,
    @SerialName("recEventLog")
    val _recEventLog: RecEventLog? = null,
) {
    val feedTypeValue: Int get() = feedType.number

    /**
     * An absent moment reads as an empty Moment, so check hasMoment to tell missing from empty.
     */
    val moment: Moment
        get() = _moment ?: Moment()

    val hasMoment: Boolean
        get() = _moment != null

    val interestCard: InterestCard
        get() = _interestCard ?: InterestCard()

    val hasInterestCard: Boolean
        get() = _interestCard != null

    val recEventLog: RecEventLog
        get() = _recEventLog ?: RecEventLog()

    val hasRecEventLog: Boolean
        get() = _recEventLog != null

    /**
     * Moment is checked first, so a feed with both moment and interest card reports MOMENT;
     * recEventLog never changes the case.
     */
    val dataCase: DataCase
        get() = if (_moment != null) DataCase.MOMENT else if (_interestCard != null) DataCase.INTEREST_CARD else DataCase.DATA_NOT_SET

    fun newBuilder(): Builder = Builder(this)

    /**
     * Only present messages get a builder; absent ones stay null through build(), so copying keeps
     * presence.
     */
    class Builder(feed: Feed = Feed()) {
        var feedType: FeedType = feed.feedType
        var feedId: String = feed.feedId
        var _moment: Moment.Builder? = feed._moment?.let { Moment.Builder(it) }
        var _interestCard: InterestCard.Builder? = feed._interestCard?.let { InterestCard.Builder(it) }
        var _recEventLog: RecEventLog.Builder? = feed._recEventLog?.let { RecEventLog.Builder(it) }

        fun build(): Feed = Feed(
            feedType = feedType,
            feedId = feedId,
            _moment = _moment?.build(),
            _interestCard = _interestCard?.build(),
            _recEventLog = _recEventLog?.build(),
        )
    }

    @Serializable
    enum class DataCase(val number: Int) {
        DATA_NOT_SET(0),
        MOMENT(3),
        INTEREST_CARD(5),
        ;

        companion object {
            /**
             * Any number other than 3 or 5, such as 4, yields DATA_NOT_SET.
             */
            fun forNumber(value: Int): DataCase = when (value) {
                3 -> MOMENT
                5 -> INTEREST_CARD
                else -> DATA_NOT_SET
            }
        }
    }
}
