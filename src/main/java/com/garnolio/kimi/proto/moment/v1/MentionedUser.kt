/*
 * Holds a user's id, name and avatar URL as an immutable serializable value, and newBuilder copies
 * it into a mutable Builder whose build makes a new instance.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class MentionedUser(
  public val userId: String = "",
  public val name: String = "",
  public val avatarUrl: String = "",
) {
  public fun newBuilder(): Builder = Builder(this)

  /**
   * With no argument, every field starts at its empty-string default.
   */
  public class Builder(user: MentionedUser = MentionedUser()) {
    public var userId: String = user.userId

    public var name: String = user.name

    public var avatarUrl: String = user.avatarUrl

    public fun build(): MentionedUser = MentionedUser(userId, name, avatarUrl)
  }
}
