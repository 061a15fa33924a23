/*
 * Holds one tool output block whose parts are serialized as text, resourceLink, image,
 * searchResult, slides and memory, and lets callers read it without null checks. Readers test a
 * hasX flag or branch on contentCase, then read the matching getter. Editing goes through
 * newBuilder, which wraps each present nested message in its own Builder, and build turns them
 * back into a block. ContentCase values convert to and from Int through number and forNumber.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.chatty.v1.ToolResultResourceLink
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Content block with flat optional fields and a ContentCase
 * discriminator for type-safe when branching.
 *
 * Properties with leading underscores store the raw nullable fields;
 * the name-less properties return non-null defaults.
 */
@Serializable
@Stable
data class ToolBlockContent(
  @SerialName("text")
  public val _text: String? = null,
  @SerialName("resourceLink")
  public val _resourceLink: ToolResultResourceLink? = null,
  @SerialName("image")
  public val _image: ImageItem? = null,
  @SerialName("searchResult")
  public val _searchResult: SearchChunkBrief? = null,
  @SerialName("slides")
  public val _slides: ToolContentSlides? = null,
  @SerialName("memory")
  public val _memory: ToolContentMemory? = null,
) {
  /**
   * Returns an empty string when unset, so use hasText to tell an absent field from an empty one.
   */
  public val text: String
    get() = _text ?: ""

  public val hasText: Boolean
    get() = _text != null

  /**
   * Each read of an unset nested field constructs a new default instance.
   */
  public val resourceLink: ToolResultResourceLink
    get() = _resourceLink ?: ToolResultResourceLink()

  public val hasResourceLink: Boolean
    get() = _resourceLink != null

  public val image: ImageItem
    get() = _image ?: ImageItem()

  public val hasImage: Boolean
    get() = _image != null

  public val searchResult: SearchChunkBrief
    get() = _searchResult ?: SearchChunkBrief()

  public val hasSearchResult: Boolean
    get() = _searchResult != null

  public val slides: ToolContentSlides
    get() = _slides ?: ToolContentSlides()

  public val hasSlides: Boolean
    get() = _slides != null

  public val memory: ToolContentMemory
    get() = _memory ?: ToolContentMemory()

  public val hasMemory: Boolean
    get() = _memory != null

  /**
   * Fields are checked in declaration order, so if several are set the first one wins: a block
   * with both text and image reports TEXT.
   */
  public val contentCase: ContentCase
    get() = when {
      _text != null -> ContentCase.TEXT
      _resourceLink != null -> ContentCase.RESOURCE_LINK
      _image != null -> ContentCase.IMAGE
      _searchResult != null -> ContentCase.SEARCH_RESULT
      _slides != null -> ContentCase.SLIDES
      _memory != null -> ContentCase.MEMORY
      else -> ContentCase.CONTENT_NOT_SET
    }

  public fun newBuilder(): Builder = Builder(this)

  /**
   * Starting from a default block gives a builder with every field null.
   */
  public class Builder(
    content: ToolBlockContent = ToolBlockContent(),
  ) {
    public var _text: String? = content._text

    // Nested messages are held as builders so callers can edit them in place; an absent field
    // stays null until assigned.
    public var _resourceLink: ToolResultResourceLink.Builder? = content._resourceLink?.let {
      ToolResultResourceLink.Builder(it)
    }

    public var _image: ImageItem.Builder? = content._image?.let {
      ImageItem.Builder(it)
    }

    public var _searchResult: SearchChunkBrief.Builder? = content._searchResult?.let {
      SearchChunkBrief.Builder(it)
    }

    public var _slides: ToolContentSlides.Builder? = content._slides?.let {
      ToolContentSlides.Builder(it)
    }

    public var _memory: ToolContentMemory.Builder? = content._memory?.let {
      ToolContentMemory.Builder(it)
    }

    // Null builders become null fields, so a field left unset stays unset after newBuilder and
    // build.
    public fun build(): ToolBlockContent = ToolBlockContent(
      _text = _text,
      _resourceLink = _resourceLink?.build(),
      _image = _image?.build(),
      _searchResult = _searchResult?.build(),
      _slides = _slides?.build(),
      _memory = _memory?.build(),
    )
  }

  @Serializable
  public enum class ContentCase(
    public val number: Int,
  ) {
    CONTENT_NOT_SET(0),
    TEXT(1),
    RESOURCE_LINK(2),
    IMAGE(3),
    SEARCH_RESULT(4),
    SLIDES(5),
    MEMORY(6),
    ;

    public companion object {
      /**
       * Any value without a case, such as 0, 7 or a negative number, gives CONTENT_NOT_SET instead
       * of throwing.
       */
      public fun forNumber(value: Int): ContentCase = when (value) {
        1 -> TEXT
        2 -> RESOURCE_LINK
        3 -> IMAGE
        4 -> SEARCH_RESULT
        5 -> SLIDES
        6 -> MEMORY
        else -> CONTENT_NOT_SET
      }
    }
  }
}
