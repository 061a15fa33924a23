/*
 * Carries an artifact id and a version as a serializable, immutable message. newBuilder copies
 * both fields into a mutable Builder, and build() returns a new instance without touching the
 * original.
 */
package com.garnolio.kimi.proto.kimi.gateway.artifact.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class RestoreArtifactVersionRequest(
  @SerialName("artifactId")
  val artifactId: String = "",
  @SerialName("version")
  val version: String = "",
) {
  public fun newBuilder(): Builder = Builder(this)

  public class Builder(
    message: RestoreArtifactVersionRequest = RestoreArtifactVersionRequest(),
  ) {
    // With no message given, the Builder starts from an all-default instance, so any field left
    // unset builds as an empty string.
    public var artifactId: String = message.artifactId

    public var version: String = message.version

    public fun build(): RestoreArtifactVersionRequest = RestoreArtifactVersionRequest(
      artifactId = artifactId,
      version = version,
    )
  }
}
