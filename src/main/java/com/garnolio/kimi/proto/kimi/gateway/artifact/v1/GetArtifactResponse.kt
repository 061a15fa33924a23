/*
 * Serializable response holding an optional artifact under the JSON name "artifact"; the artifact
 * getter never returns null, so hasArtifact distinguishes absence from an empty artifact.
 */
package com.garnolio.kimi.proto.kimi.gateway.artifact.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.artifact.v1.Artifact
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class GetArtifactResponse(
  @SerialName("artifact")
  val _artifact: Artifact? = null,
) {
  public val artifact: Artifact
    get() = _artifact ?: Artifact()

  public val hasArtifact: Boolean
    get() = _artifact != null

  public fun newBuilder(): Builder = Builder(this)

  public class Builder(response: GetArtifactResponse = GetArtifactResponse()) {
    // A present artifact gets its own builder for nested edits, and a null artifact stays null
    // after build().
    public var _artifact: Artifact.Builder? = response._artifact?.let { Artifact.Builder(it) }

    public fun build(): GetArtifactResponse = GetArtifactResponse(
      _artifact = _artifact?.build(),
    )}
}
