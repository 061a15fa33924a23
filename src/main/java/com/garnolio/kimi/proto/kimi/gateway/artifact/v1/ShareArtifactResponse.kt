/*
 * Response holding an optional ArtifactShare under the serial name artifactShare; its Builder
 * wraps any share in a nested builder so fields can be edited before build copies them back.
 */
package com.garnolio.kimi.proto.kimi.gateway.artifact.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.artifact.v1.ArtifactShare
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ShareArtifactResponse(
  @SerialName("artifactShare")
  val _artifactShare: ArtifactShare? = null,
) {
  /**
   * Never null, since it substitutes a default ArtifactShare when none is present; check
   * hasArtifactShare to tell a missing share from an empty one.
   */
  val artifactShare: ArtifactShare
    get() = _artifactShare ?: ArtifactShare()

  val hasArtifactShare: Boolean
    get() = _artifactShare != null

  fun newBuilder(): Builder = Builder(this)

  class Builder(
    response: ShareArtifactResponse = ShareArtifactResponse(),
  ) {
    var _artifactShare: ArtifactShare.Builder? = response._artifactShare?.let { ArtifactShare.Builder(it) }

    fun build(): ShareArtifactResponse = ShareArtifactResponse(
      _artifactShare = _artifactShare?.build(),
    )
  }
}
