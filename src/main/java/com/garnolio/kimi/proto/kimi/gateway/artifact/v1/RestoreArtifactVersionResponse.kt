/*
 * Wraps an optional artifact in a serializable response. The nullable backing field records
 * whether an artifact is present, while artifact falls back to a default Artifact.
 */
package com.garnolio.kimi.proto.kimi.gateway.artifact.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.artifact.v1.Artifact
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class RestoreArtifactVersionResponse(
  @SerialName("artifact")
  val _artifact: Artifact? = null,
) {
  public val artifact: Artifact
    get() = _artifact ?: Artifact()

  /**
   * Separates a missing artifact from a default one, which the artifact getter alone cannot do.
   */
  public val hasArtifact: Boolean
    get() = _artifact != null

  public fun newBuilder(): Builder = Builder(this)

  public class Builder(
    message: RestoreArtifactVersionResponse = RestoreArtifactVersionResponse(),
  ) {
    // Wraps the artifact in its own Builder so nested fields can be edited before build(); a null
    // artifact stays null.
    public var _artifact: Artifact.Builder? = message._artifact?.let { Artifact.Builder(it) }

    public fun build(): RestoreArtifactVersionResponse = RestoreArtifactVersionResponse(
      _artifact = _artifact?.build(),
    )
  }
}
