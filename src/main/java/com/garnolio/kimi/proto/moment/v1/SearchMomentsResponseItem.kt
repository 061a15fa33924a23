/*
 * Models one search result for a moment: an optional Moment, an optional RecEventLog, and lists of
 * title and excerpt highlights. Getters return new default instances for missing nested values,
 * while the has flags report whether a value was really set. Builder wraps each nested value and
 * highlight in its own builder, and build turns them back into a new item.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class SearchMomentsResponseItem(
  @SerialName("moment")
  val _moment: Moment? = null,
  @SerialName("recEventLog")
  val _recEventLog: RecEventLog? = null,
  val titleHighlights: List<SearchResponseItemHighlight> = efficientListOf(),
  val excerptHighlights: List<SearchResponseItemHighlight> = efficientListOf(),
) {
  /**
   * Returns the moment in this item, or a default instance when none is set.
   */
  
val moment: Moment
    get() = _moment ?: Moment()

  
/**
 * Needed because moment never returns null, so only this flag tells an unset moment from a default
 * one.
 */
val hasMoment: Boolean
    get() = _moment != null

  
val recEventLog: RecEventLog
    get() = _recEventLog ?: RecEventLog()

  
val hasRecEventLog: Boolean
    get() = _recEventLog != null

  
val titleHighlightsList: List<SearchResponseItemHighlight>
    get() = titleHighlights

  
val titleHighlightsCount: Int
    get() = titleHighlights.size

  
val excerptHighlightsList: List<SearchResponseItemHighlight>
    get() = excerptHighlights

  
val excerptHighlightsCount: Int
    get() = excerptHighlights.size

  fun newBuilder(): Builder = Builder(this)

  /**
   * With the default argument, both nested builders start null and both highlight lists start
   * empty.
   */
  class Builder(item: SearchMomentsResponseItem = SearchMomentsResponseItem()) {
    var _moment: Moment.Builder? = item._moment?.let { Moment.Builder(it) }

    var _recEventLog: RecEventLog.Builder? = item._recEventLog?.let { RecEventLog.Builder(it) }

    var titleHighlights: MutableList<SearchResponseItemHighlight.Builder> =
        item.titleHighlights
            .map { SearchResponseItemHighlight.Builder(it) }
            .toMutableList()

    var excerptHighlights: MutableList<SearchResponseItemHighlight.Builder> =
        item.excerptHighlights
            .map { SearchResponseItemHighlight.Builder(it) }
            .toMutableList()

    // Null builders stay null, so hasMoment and hasRecEventLog on the result stay false unless a
    // builder was assigned.
    fun build(): SearchMomentsResponseItem = SearchMomentsResponseItem(
      _moment = _moment?.build(),
      _recEventLog = _recEventLog?.build(),
      titleHighlights = titleHighlights.map { it.build() },
      excerptHighlights = excerptHighlights.map { it.build() },
    )
  }
}
