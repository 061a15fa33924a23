/*
 * Wraps an optional artifact share, keeping the nullable field for serialization while exposing a
 * non-null view and a presence flag.
 */
package com.garnolio.kimi.proto.kimi.gateway.artifact.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.artifact.v1.ArtifactShare
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetArtifactShareResponse(
  @SerialName("artifactShare") val _artifactShare: ArtifactShare? = null,
) {
  /**
   * Absent shares read as a default ArtifactShare, so only hasArtifactShare tells missing from
   * empty.
   */
  val artifactShare: ArtifactShare get() = _artifactShare ?: ArtifactShare()

  val hasArtifactShare: Boolean get() = _artifactShare != null

  fun newBuilder(): Builder = Builder(this)

  class Builder(response: GetArtifactShareResponse = GetArtifactShareResponse()) {
    // A null share stays null, so build returns a response without one.
    var _artifactShare: ArtifactShare.Builder? = response._artifactShare?.let { ArtifactShare.Builder(it) }

    fun build(): GetArtifactShareResponse = GetArtifactShareResponse(_artifactShare?.build())
  }
}
