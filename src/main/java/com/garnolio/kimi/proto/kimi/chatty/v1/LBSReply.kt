/*
 * Holds a latitude/longitude pair as an immutable serializable value; newBuilder copies it into a
 * mutable Builder whose build() returns a new reply.
 */
package com.garnolio.kimi.proto.kimi.chatty.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class LBSReply(
  val latitude: Double = 0.0,
  val longitude: Double = 0.0,
) {
  public fun newBuilder(): Builder = Builder(this)

  /**
   * With no argument, the builder starts from both coordinates at 0.0.
   */
  public class Builder(
    reply: LBSReply = LBSReply(),
  ) {
    public var latitude: Double = reply.latitude

    public var longitude: Double = reply.longitude

    public fun build(): LBSReply = LBSReply(latitude, longitude)
  }
}
