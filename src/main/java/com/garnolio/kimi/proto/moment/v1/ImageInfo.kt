/*
 * Holds one image's file id, URLs and optional extra metadata as a serializable value, plus a
 * Builder that copies it field by field and rebuilds it. Nullable backing fields keep "absent"
 * apart from "empty": the getters fall back to ImageExtra() or an empty string, while the has*
 * flags report whether a value was actually set.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ImageInfo(
  val fileId: String = "",
  @SerialName("extra")
  val _extra: ImageExtra? = null,
  val originUrl: String = "",
  val thumbnailUrl: String = "",
  @SerialName("thumbnailExtra")
  val _thumbnailExtra: ImageExtra? = null,
  @SerialName("downloadUrl")
  val _downloadUrl: String? = null
) {
  /**
   * Returns a freshly made default when absent, so use hasExtra to tell a missing value from a
   * default one.
   */
  val extra: ImageExtra
    get() = _extra ?: ImageExtra()
  val hasExtra: Boolean
    get() = _extra != null
  val thumbnailExtra: ImageExtra
    get() = _thumbnailExtra ?: ImageExtra()
  val hasThumbnailExtra: Boolean
    get() = _thumbnailExtra != null
  val downloadUrl: String
    get() = _downloadUrl ?: ""
  val hasDownloadUrl: Boolean
    get() = _downloadUrl != null

  fun newBuilder() = Builder(this)

  class Builder(info: ImageInfo = ImageInfo()) {
    var fileId: String = info.fileId

    // Held as a builder so nested fields can be edited; null stays null through build().
    var _extra: ImageExtra.Builder? = info._extra?.let { ImageExtra.Builder(it) }

    var originUrl: String = info.originUrl

    var thumbnailUrl: String = info.thumbnailUrl

    var _thumbnailExtra: ImageExtra.Builder? = info._thumbnailExtra?.let { ImageExtra.Builder(it) }

    var _downloadUrl: String? = info._downloadUrl

    fun build(): ImageInfo = ImageInfo(
      fileId = fileId,
      _extra = _extra?.build(),
      originUrl = originUrl,
      thumbnailUrl = thumbnailUrl,
      _thumbnailExtra = _thumbnailExtra?.build(),
      _downloadUrl = _downloadUrl
    )
  }
}
