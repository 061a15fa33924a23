/*
 * Wraps a list of Artifact results. newBuilder turns each artifact into its own Artifact.Builder
 * so entries can be edited, and build converts them back into a new response.
 */
package com.garnolio.kimi.proto.kimi.gateway.artifact.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.artifact.v1.Artifact
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class ListArtifactVersionsResponse(
  val artifacts: List<Artifact> = efficientListOf(),
) {
  public val artifactsList: List<Artifact>
    get() = artifacts

  public val artifactsCount: Int
    get() = artifacts.size

  public fun newBuilder(): Builder = Builder(this)

  public class Builder(
    message: ListArtifactVersionsResponse = ListArtifactVersionsResponse(),
  ) {
    // There is one builder per artifact, kept in the same order, and an empty response gives an
    // empty list.
    public var artifacts: List<Artifact.Builder> =
      message.artifacts.map { Artifact.Builder(it) }.toMutableList()

    public fun build(): ListArtifactVersionsResponse = ListArtifactVersionsResponse(
      artifacts = artifacts.map(Artifact.Builder::build),
    )
  }
}
