/*
 * Holds the oneof detail of a parse result as four nullable payloads serialized under the given
 * JSON keys. Getters return the stored payload or a new default instance, and the has-flags tell
 * which payloads were really present. detailCase picks the case by checking payloads in
 * field-number order. Builder wraps each present payload in its own builder, and build() turns
 * them back into values.
 */
package com.garnolio.kimi.proto.kimi.gateway.file.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.file.v1.Thumbnail
import com.garnolio.kimi.proto.kimi.file.v1.URL
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ParseResult(
  @SerialName("thumbnail")
  val _thumbnail: Thumbnail? = null, // field number 1 (oneof detail)
  @SerialName("url")
  val _url: URL? = null, // field number 2 (oneof detail)
  @SerialName("aippt")
  val _aippt: AIPPT? = null, // field number 3 (oneof detail)
  @SerialName("slides")
  val _slides: Slides? = null, // field number 4 (oneof detail)
) {
  /**
   * A missing payload yields a fresh default, so use hasThumbnail to tell absent from empty.
   */
  val thumbnail: Thumbnail get() = _thumbnail ?: Thumbnail()

  val hasThumbnail: Boolean get() = _thumbnail != null

  val url: URL get() = _url ?: URL()

  val hasUrl: Boolean get() = _url != null

  val aippt: AIPPT get() = _aippt ?: AIPPT()

  val hasAippt: Boolean get() = _aippt != null

  val slides: Slides get() = _slides ?: Slides()

  val hasSlides: Boolean get() = _slides != null

  @Serializable
  public enum class DetailCase(
    public val number: Int
  ) {
    DETAIL_NOT_SET(0),
    THUMBNAIL(1),
    URL(2),
    AIPPT(3),
    SLIDES(4),
    ;

    public companion object {
      /**
       * Any unlisted number, such as 0 or 5, maps to DETAIL_NOT_SET instead of throwing.
       */
      public fun forNumber(number: Int): DetailCase = when (number) {
        1 -> THUMBNAIL
        2 -> URL
        3 -> AIPPT
        4 -> SLIDES
        else -> DETAIL_NOT_SET
      }
    }
  }

  /**
   * The first non-null payload wins, so with both _url and _slides set the result is URL.
   */
  val detailCase: DetailCase
    get() = when {
      _thumbnail != null -> DetailCase.THUMBNAIL
      _url != null -> DetailCase.URL
      _aippt != null -> DetailCase.AIPPT
      _slides != null -> DetailCase.SLIDES
      else -> DetailCase.DETAIL_NOT_SET
    }

  fun newBuilder(): Builder = Builder(this)

  class Builder(from: ParseResult = ParseResult()) {
    var _thumbnail: Thumbnail.Builder? = from._thumbnail?.let { Thumbnail.Builder(it) }

    var _url: URL.Builder? = from._url?.let { URL.Builder(it) }

    var _aippt: AIPPT.Builder? = from._aippt?.let { AIPPT.Builder(it) }

    var _slides: Slides.Builder? = from._slides?.let { Slides.Builder(it) }

    // Null builders stay null, so unset payloads remain absent rather than becoming defaults.
    fun build(): ParseResult = ParseResult(
      _thumbnail = _thumbnail?.build(),
      _url = _url?.build(),
      _aippt = _aippt?.build(),
      _slides = _slides?.build(),
    )
  }
}
