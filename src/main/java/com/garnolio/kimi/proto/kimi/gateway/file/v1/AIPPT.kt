/*
 * Holds cover, PDF and PPT URLs, each an empty string when absent from the serialized data.
 * newBuilder copies them into a mutable Builder, whose build() returns a new instance and leaves
 * the original unchanged.
 */
package com.garnolio.kimi.proto.kimi.gateway.file.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class AIPPT(
  @SerialName("coverUrl")
  val coverUrl: String = "",
  @SerialName("pdfUrl")
  val pdfUrl: String = "",
  @SerialName("pptUrl")
  val pptUrl: String = "",
) {
  fun newBuilder() = Builder(this)

  /**
   * Without an argument, the builder starts from all-empty URLs.
   */
  class Builder(aippt: AIPPT = AIPPT()) {
    var coverUrl: String = aippt.coverUrl
    var pdfUrl: String = aippt.pdfUrl
    var pptUrl: String = aippt.pptUrl

    fun build() = AIPPT(
      coverUrl = coverUrl,
      pdfUrl = pdfUrl,
      pptUrl = pptUrl,
    )
  }
}
