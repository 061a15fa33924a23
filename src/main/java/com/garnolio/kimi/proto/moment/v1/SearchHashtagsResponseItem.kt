/*
 * Holds one hashtag search result: an optional hashtag plus the highlight spans for its name, read
 * and written as JSON under the serial names shown. The nested Builder turns each nested value
 * into its own builder, and build() turns them back, so newBuilder() then build() yields an equal
 * item.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class SearchHashtagsResponseItem(
  @SerialName("hashtag")
  val _hashtag: HashtagItem? = null,
  @SerialName("nameHighlights")
  val nameHighlights: List<SearchResponseItemHighlight> = efficientListOf()
) {
  class Builder(item: SearchHashtagsResponseItem = SearchHashtagsResponseItem()) {
    /**
     * A null hashtag stays null here, so build() keeps it unset and hasHashtag stays false.
     */
    var _hashtag: HashtagItem.Builder? =
        item._hashtag?.let { HashtagItem.Builder(it) }

    /**
     * Builds a new mutable list, so adding or removing entries leaves the source item's list
     * unchanged.
     */
    var nameHighlights: MutableList<SearchResponseItemHighlight.Builder> =
        item.nameHighlights
          .map { SearchResponseItemHighlight.Builder(it) }
          .toMutableList()

    fun build(): SearchHashtagsResponseItem {
      return SearchHashtagsResponseItem(_hashtag?.build(), nameHighlights.map { it.build() })
    }
  }

  // Falls back to an empty HashtagItem when the field is unset.
  val hashtag: HashtagItem
    get() {
      return _hashtag ?: HashtagItem()
    }

  /**
   * The hashtag getter never returns null, so this is the only way to tell an unset hashtag from
   * an empty one.
   */
  val hasHashtag: Boolean
    get() {
      return _hashtag != null
    }

  val nameHighlightsList: List<SearchResponseItemHighlight>
    get() {
      return nameHighlights
    }

  val nameHighlightsCount: Int
    get() {
      return nameHighlights.size
    }

  fun newBuilder(): Builder {
    return Builder(this)
  }
}
