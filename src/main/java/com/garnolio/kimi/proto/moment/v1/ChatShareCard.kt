/*
 * Models a serializable share card that can carry an HTML file, a code artifact or an image list,
 * plus notice text and a notice icon URL. Each optional nested message is held in a nullable
 * underscore field that is serialized under the plain name. Public getters return a fresh default
 * instance when that field is null, and the has flags report whether it was actually set. Every
 * type pairs with a Builder: newBuilder copies the values into mutable builders, and build turns
 * them back into an immutable data instance.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.moment.type.v1.CodeArtifactSubType
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ChatShare 类型的 ShareCard。
 */
@Serializable
@Stable
public data class ChatShareCard(
  @SerialName("htmlFile")
  val _htmlFile: HtmlFile? = null,
  @SerialName("codeArtifact")
  val _codeArtifact: CodeArtifact? = null,
  @SerialName("imageList")
  val _imageList: ImageListWithDominantColor? = null,
  val notice: String = "",
  /**
   * 通知 icon 的 url
   */
  val noticeIconUrl: String = "",
) {
  /**
   * Never returns null. When unset, it yields a new default HtmlFile, so only hasHtmlFile can tell
   * an absent file from an empty one.
   */
  public val htmlFile: HtmlFile
    get() = _htmlFile ?: HtmlFile()

  public val hasHtmlFile: Boolean
    get() = _htmlFile != null

  public val codeArtifact: CodeArtifact
    get() = _codeArtifact ?: CodeArtifact()

  public val hasCodeArtifact: Boolean
    get() = _codeArtifact != null

  public val imageList: ImageListWithDominantColor
    get() = _imageList ?: ImageListWithDominantColor()

  public val hasImageList: Boolean
    get() = _imageList != null

  /**
   * The checks run in a fixed priority order, and nothing here stops several fields from being set
   * at once. For example, if both htmlFile and imageList are present the result is HTML_FILE. If
   * only imageList is set it is IMAGE_LIST, and with none set it is INTERACTABLECONTENT_NOT_SET.
   */
  public val interactableContentCase: InteractableContentCase
    get() = when {
      hasHtmlFile -> InteractableContentCase.HTML_FILE
      hasCodeArtifact -> InteractableContentCase.CODE_ARTIFACT
      hasImageList -> InteractableContentCase.IMAGE_LIST
      else -> InteractableContentCase.INTERACTABLECONTENT_NOT_SET
    }

  /**
   * Seeds a Builder from this card's current values. The card itself is immutable and stays
   * unchanged whatever the builder does.
   */
  public fun newBuilder(): Builder = Builder(this)

  public class Builder(message: ChatShareCard = ChatShareCard()) {
    // Each nested message is wrapped in its own builder so it can be edited in place. A null field
    // stays null, so build keeps the field absent rather than writing a default.
    public var _htmlFile: HtmlFile.Builder? = message._htmlFile?.let { HtmlFile.Builder(it) }

    public var _codeArtifact: CodeArtifact.Builder? = message._codeArtifact?.let { CodeArtifact.Builder(it) }

    public var _imageList: ImageListWithDominantColor.Builder? =
      message._imageList?.let { ImageListWithDominantColor.Builder(it) }

    public var notice: String = message.notice

    public var noticeIconUrl: String = message.noticeIconUrl

    // Builds each non-null nested builder, so the has flags on the result reflect which builder
    // fields were left non-null.
    public fun build(): ChatShareCard = ChatShareCard(
      _htmlFile = this._htmlFile?.build(),
      _codeArtifact = this._codeArtifact?.build(),
      _imageList = this._imageList?.build(),
      notice = this.notice,
      noticeIconUrl = this.noticeIconUrl,
    )
  }

  /**
   * A code artifact entry whose subType defaults to whatever CodeArtifactSubType.forNumber returns
   * for 0.
   */
  @Serializable
  @Stable
  public data class CodeArtifact(
    public val id: String = "",
    @SerialName("coverImage")
    val _coverImage: ImageInfo? = null,
    val coverImageDominantColor: String = "",
    val subType: CodeArtifactSubType = CodeArtifactSubType.forNumber(0),
    val remixPrompt: String = "",
  ) {
    public val coverImage: ImageInfo
      get() = _coverImage ?: ImageInfo()

    public val hasCoverImage: Boolean
      get() = _coverImage != null

    /**
     * Exposes the subType enum's number field, for callers that work with the numeric value.
     */
    public val subTypeValue: Int
      get() = subType.number

    public fun newBuilder(): Builder = Builder(this)

    public class Builder(message: CodeArtifact = CodeArtifact()) {
      public var id: String = message.id

      public var _coverImage: ImageInfo.Builder? = message._coverImage?.let { ImageInfo.Builder(it) }

      public var coverImageDominantColor: String = message.coverImageDominantColor

      public var subType: CodeArtifactSubType = message.subType

      public var remixPrompt: String = message.remixPrompt

      public fun build(): CodeArtifact = CodeArtifact(
        id = this.id,
        _coverImage = this._coverImage?.build(),
        coverImageDominantColor = this.coverImageDominantColor,
        subType = this.subType,
        remixPrompt = this.remixPrompt,
      )
    }
  }

  /**
   * Has the same cover-image and remix-prompt layout as CodeArtifact, but is identified by cdnUrl
   * and fileId.
   */
  @Serializable
  @Stable
  public data class HtmlFile(
    public val cdnUrl: String = "",
    @SerialName("coverImage")
    val _coverImage: ImageInfo? = null,
    public val coverImageDominantColor: String = "",
    public val remixPrompt: String = "",
    /**
     * html 文件 id 
     */
    public val fileId: String = "",
  ) {
    public val coverImage: ImageInfo
      get() = _coverImage ?: ImageInfo()

    public val hasCoverImage: Boolean
      get() = _coverImage != null

    public fun newBuilder(): Builder = Builder(this)

    public class Builder(message: HtmlFile = HtmlFile()) {
      public var cdnUrl: String = message.cdnUrl

      public var _coverImage: ImageInfo.Builder? = message._coverImage?.let { ImageInfo.Builder(it) }

      public var coverImageDominantColor: String = message.coverImageDominantColor

      public var remixPrompt: String = message.remixPrompt

      public var fileId: String = message.fileId

      public fun build(): HtmlFile = HtmlFile(
        cdnUrl = this.cdnUrl,
        _coverImage = this._coverImage?.build(),
        coverImageDominantColor = this.coverImageDominantColor,
        remixPrompt = this.remixPrompt,
        fileId = this.fileId,
      )
    }
  }

  /**
   * Which of the interactable content fields is set.
   */
  @Serializable
  public enum class InteractableContentCase(
    public val number: Int,
  ) {
    /**
     * These numbers match the case chosen by interactableContentCase and are what forNumber maps
     * back from.
     */
    INTERACTABLECONTENT_NOT_SET(0),
    HTML_FILE(1),
    CODE_ARTIFACT(2),
    IMAGE_LIST(3),
    ;

    public companion object {
      /**
       * Any number other than 1 to 3 falls to the else branch, including 0, negatives and unknown
       * values. For example, forNumber(7) gives INTERACTABLECONTENT_NOT_SET.
       */
      public fun forNumber(`value`: Int): InteractableContentCase = when (value) {
        1 -> HTML_FILE
        2 -> CODE_ARTIFACT
        3 -> IMAGE_LIST
        else -> INTERACTABLECONTENT_NOT_SET
      }
    }
  }

  /**
   * A wrapper around an ordered list of images; the default is an empty list created with
   * efficientListOf.
   */
  @Serializable
  @Stable
  public data class ImageListWithDominantColor(
    public val items: List<ImageWithDominantColor> = efficientListOf(),
  ) {
    /**
     * Returns the same list object as items, not a copy.
     */
    public val itemsList: List<ImageWithDominantColor>
      get() = items

    public val itemsCount: Int
      get() = items.size

    public fun newBuilder(): Builder = Builder(this)

    public class Builder(message: ImageListWithDominantColor = ImageListWithDominantColor()) {
      // Holds one builder per item, in the original order. The field is typed as List, so callers
      // change the set of items by assigning a new list.
      public var items: List<ImageWithDominantColor.Builder> =
        message.items.map { ImageWithDominantColor.Builder(it) }.toMutableList()

      // Maps each item builder through build, keeping the list order.
      public fun build(): ImageListWithDominantColor = ImageListWithDominantColor(
        items = this.items.map { it.build() },
      )
    }
  }

  @Serializable
  @Stable
  public data class ImageWithDominantColor(
    @SerialName("imageInfo")
    val _imageInfo: ImageInfo? = null,
    public val dominantColor: String = "",
    public val remixPrompt: String = "",
  ) {
    /**
     * Falls back to a default ImageInfo when unset; check hasImageInfo to tell the two apart.
     */
    public val imageInfo: ImageInfo
      get() = _imageInfo ?: ImageInfo()

    public val hasImageInfo: Boolean
      get() = _imageInfo != null

    public fun newBuilder(): Builder = Builder(this)

    public class Builder(message: ImageWithDominantColor = ImageWithDominantColor()) {
      public var _imageInfo: ImageInfo.Builder? = message._imageInfo?.let { ImageInfo.Builder(it) }

      public var dominantColor: String = message.dominantColor

      public var remixPrompt: String = message.remixPrompt

      public fun build(): ImageWithDominantColor = ImageWithDominantColor(
        _imageInfo = this._imageInfo?.build(),
        dominantColor = this.dominantColor,
        remixPrompt = this.remixPrompt,
      )
    }
  }
}
