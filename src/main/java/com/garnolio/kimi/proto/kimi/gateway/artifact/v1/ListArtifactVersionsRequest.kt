/*
 * Holds the artifact ID for a version-list request. newBuilder copies a request into a mutable
 * Builder, and build returns a new request.
 */
package com.garnolio.kimi.proto.kimi.gateway.artifact.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class ListArtifactVersionsRequest(
  val artifactId: String = "",
) {
  /**
   * The source request stays unchanged, so edits made through the builder touch only the builder.
   */
  public fun newBuilder(): Builder = Builder(this)

  public class Builder(
    message: ListArtifactVersionsRequest = ListArtifactVersionsRequest(),
  ) {
    public var artifactId: String = message.artifactId

    public fun build(): ListArtifactVersionsRequest = ListArtifactVersionsRequest(
      artifactId = artifactId,
    )
  }
}
