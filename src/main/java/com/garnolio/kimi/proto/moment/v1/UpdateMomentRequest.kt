/*
 * Holds the fields of a serializable request to update a moment, with protobuf-style read
 * accessors and a mutable Builder. newBuilder copies the message into a Builder whose lists hold
 * one builder per element. build() turns each element builder back into a value and returns a new
 * request, leaving the source untouched.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.moment.type.v1.UploadLink
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class UpdateMomentRequest(
    @SerialName("id")
    val id: String = "",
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
) {
    val visibilityValue: Int get() = visibility.number
    // Empty string when the optional field is unset
    val artifactShareId: String get() = _artifactShareId ?: ""
    /**
     * True whenever a value was set, even an empty string, unlike checking artifactShareId for
     * emptiness.
     */
    val hasArtifactShareId: Boolean get() = _artifactShareId != null
    val imagesList: List<ImageUploadInfo> get() = images
    val imagesCount: Int get() = images.size
    val mentionsList: List<MentionedUser> get() = mentions
    val mentionsCount: Int get() = mentions.size
    val linksList: List<UploadLink> get() = links
    val linksCount: Int get() = links.size
    fun newBuilder(): Builder = Builder(this)

    class Builder(message: UpdateMomentRequest = UpdateMomentRequest()) {
        var id: String = message.id
        var text: String = message.text
        var title: String = message.title
        var chatShareId: String = message.chatShareId
        var visibility: MomentVisibility = message.visibility
        var _artifactShareId: String? = message._artifactShareId
        // Each image is wrapped in its own builder so its fields can be edited before build.
        var images: MutableList<ImageUploadInfo.Builder> = message.images.map { ImageUploadInfo.Builder(it) }.toMutableList()
        var mentions: MutableList<MentionedUser.Builder> = message.mentions.map { MentionedUser.Builder(it) }.toMutableList()
        var links: MutableList<UploadLink.Builder> = message.links.map { UploadLink.Builder(it) }.toMutableList()
        // Arguments are passed by position, so their order must track the constructor's parameter
        // order.
        fun build(): UpdateMomentRequest = UpdateMomentRequest(id, text, title, chatShareId, visibility, _artifactShareId, images.map { it.build() }, mentions.map { it.build() }, links.map { it.build() })
    }

}
