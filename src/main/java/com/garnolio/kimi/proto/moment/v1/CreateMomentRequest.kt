/*
 * Holds the fields of a request to create a moment, serialized by kotlinx.serialization under
 * fixed JSON names, with defaults of empty strings, empty lists and visibility number 0. Getters
 * derive list views, counts and the numeric visibility from the stored values. newBuilder copies a
 * request into a mutable Builder whose lists hold one builder per item, and build() turns those
 * back into a new request.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.moment.type.v1.UploadLink
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class CreateMomentRequest(
  @SerialName("text")
  val text: String = "",
  @SerialName("title")
  val title: String = "",
  @SerialName("chatShareId")
  val chatShareId: String = "",
  @SerialName("visibility")
  val visibility: MomentVisibility = MomentVisibility.forNumber(0),
  @SerialName("artifactShareId")
  val _artifactShareId: String? = null,
  @SerialName("images")
  val images: List<ImageUploadInfo> = efficientListOf(),
  @SerialName("mentions")
  val mentions: List<MentionedUser> = efficientListOf(),
  @SerialName("links")
  val links: List<UploadLink> = efficientListOf(),
  @SerialName("hashtagIds")
  val hashtagIds: List<Long> = efficientListOf(),
) {
  /**
   * The stored id is null when unset, and this getter maps null to "", so only hasArtifactShareId
   * tells an unset id from one set to "".
   */
  val artifactShareId: String
    get() = this._artifactShareId ?: ""

  val hasArtifactShareId: Boolean
    get() = this._artifactShareId != null

  val visibilityValue: Int
    get() = this.visibility.number

  val imagesList: List<ImageUploadInfo>
    get() = this.images

  val imagesCount: Int
    get() = this.images.size

  val mentionsList: List<MentionedUser>
    get() = this.mentions

  val mentionsCount: Int
    get() = this.mentions.size

  val linksList: List<UploadLink>
    get() = this.links

  val linksCount: Int
    get() = this.links.size

  val hashtagIdsList: List<Long>
    get() = this.hashtagIds

  val hashtagIdsCount: Int
    get() = this.hashtagIds.size

  fun newBuilder() = Builder(this)

  /**
   * With no argument, the Builder starts from a default request, so it begins with the same
   * defaults as the data class.
   */
  class Builder(request: CreateMomentRequest = CreateMomentRequest()) {
    var text: String = request.text

    var title: String = request.title

    var chatShareId: String = request.chatShareId

    var visibility: MomentVisibility = request.visibility

    var _artifactShareId: String? = request._artifactShareId

    // Each image becomes its own builder, so single entries can be edited in place before build()
    // rebuilds them.
    var images: MutableList<ImageUploadInfo.Builder> = request.images.map{
			ImageUploadInfo.Builder(it) }.toMutableList()

    var mentions: MutableList<MentionedUser.Builder> = request.mentions.map{
			MentionedUser.Builder(it) }.toMutableList()

    var links: MutableList<UploadLink.Builder> = request.links.map{ UploadLink.Builder(it)
			}.toMutableList()

    var hashtagIds: MutableList<Long> = request.hashtagIds.toMutableList()

    // Every list is rebuilt as a new list here, so adding or removing builder entries after
    // build() leaves the returned request's lists unchanged.
    fun build(): CreateMomentRequest = CreateMomentRequest(
			text = text,
			title = title,
			chatShareId = chatShareId,
			visibility = visibility,
			_artifactShareId = _artifactShareId,
			images = images.map{ it.build() },
			mentions = mentions.map{ it.build() },
			links = links.map{ it.build() },
			hashtagIds = hashtagIds.toList()
    )
  }
}
