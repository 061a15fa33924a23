/*
 * Models a serializable highlight: a text span with an anchor URL and an optional origin holding
 * start/end offsets and source text. Each type has a mutable builder that copies an existing
 * value, lets fields be changed, and builds a new immutable instance.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class Highlight(
  @SerialName(value = "text")
  val text: String = "",
  @SerialName(value = "anchorUrl")
  val anchorUrl: String = "",
  @SerialName(value = "origin")
  val _origin: Origin? = null,
) {
  // Falls back to an empty origin when none was set
  val origin: Origin
    get() = _origin ?: Origin()

  /**
   * Needed because origin never returns null, so an unset origin can't otherwise be told apart
   * from one with default values.
   */
  val hasOrigin: Boolean
    get() = _origin != null

  fun newBuilder(): Builder = Builder(this)

  @Stable
  @Serializable
  data class Origin(
    @SerialName(value = "startOffset")
    val startOffset: Int = 0,
    @SerialName(value = "endOffset")
    val endOffset: Int = 0,
    @SerialName(value = "text")
    val text: String = "",
  ) {
    fun newBuilder(): Builder = Builder(this)

    class Builder(origin: Origin = Origin()) {
      var startOffset: Int = origin.startOffset

      var endOffset: Int = origin.endOffset

      var text: String = origin.text

      fun build(): Origin = Origin(startOffset, endOffset, text)
    }

    companion object
  }

  class Builder(highlight: Highlight = Highlight()) {
    var text: String = highlight.text

    var anchorUrl: String = highlight.anchorUrl

    /**
     * A set origin gets its own nested builder so it can be edited in place; null stays null, so
     * build() leaves the origin unset.
     */
    var _origin: Origin.Builder? = highlight._origin
      ?.let { Origin.Builder(it) }

    fun build(): Highlight = Highlight(text, anchorUrl, _origin?.build())
  }

  companion object
}
