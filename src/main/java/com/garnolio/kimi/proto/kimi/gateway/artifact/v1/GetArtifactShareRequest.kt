/*
 * Holds an artifact share lookup as an immutable serializable value; newBuilder copies it into a
 * mutable Builder, whose build makes a new request and leaves the original unchanged.
 */
package com.garnolio.kimi.proto.kimi.gateway.artifact.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetArtifactShareRequest(
  val artifactShareId: String = "",
  val artifactId: String = "",
  val includeContent: Boolean = false,
) {
  fun newBuilder(): Builder = Builder(this)

  /**
   * With no argument the builder starts from defaults: both ids empty and includeContent false.
   */
  class Builder(request: GetArtifactShareRequest = GetArtifactShareRequest()) {
    var artifactShareId: String = request.artifactShareId
    var artifactId: String = request.artifactId
    var includeContent: Boolean = request.includeContent

    fun build(): GetArtifactShareRequest =
      GetArtifactShareRequest(artifactShareId, artifactId, includeContent)
  }
}
