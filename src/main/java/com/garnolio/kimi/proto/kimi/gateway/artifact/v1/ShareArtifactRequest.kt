/*
 * Immutable serializable pair of artifact id and version, each defaulting to an empty string; to
 * change fields, newBuilder copies them into a mutable Builder whose build returns a new instance.
 */
package com.garnolio.kimi.proto.kimi.gateway.artifact.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ShareArtifactRequest(
  val artifactId: String = "",
  val version: String = "",
) {
  fun newBuilder(): Builder = Builder(this)

  class Builder(
    request: ShareArtifactRequest = ShareArtifactRequest(),
  ) {
    var artifactId: String = request.artifactId

    var version: String = request.version

    fun build(): ShareArtifactRequest = ShareArtifactRequest(
      artifactId = artifactId,
      version = version,
    )
  }
}
