/*
 * Holds an optional search page and highlight for kotlinx serialization. The page and highlight
 * getters fall back to default instances, while hasPage and hasHighlight report whether the field
 * was present. The Builder copies each present field into its own nested builder, and build turns
 * them back into values.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.chat.v1.Highlight
import com.garnolio.kimi.proto.kimi.chat.v1.SearchResultBase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class GetSearchCitationResponse(
  @SerialName("page")
  val _page: SearchResultBase? = null,
  @SerialName("highlight")
  val _highlight: Highlight? = null,
) {
  val page: SearchResultBase
    get() = _page ?: SearchResultBase()

  val hasPage: Boolean
    get() = _page != null


  val highlight: Highlight
    get() = _highlight ?: Highlight()

  val hasHighlight: Boolean
    get() = _highlight != null


  fun newBuilder(): Builder = Builder(this)

  class Builder(response: GetSearchCitationResponse = GetSearchCitationResponse()) {
    // Stays null when the response had no page, so build also leaves _page null and hasPage false.
    var _page: SearchResultBase.Builder? = response._page?.let { SearchResultBase.Builder(it) }


    var _highlight: Highlight.Builder? = response._highlight?.let { Highlight.Builder(it) }


    fun build(): GetSearchCitationResponse = GetSearchCitationResponse(
      _page = _page?.build(),
      _highlight = _highlight?.build(),
    )
  }
}
