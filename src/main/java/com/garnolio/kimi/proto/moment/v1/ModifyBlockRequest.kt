/*
 * Carries a user id and a BlockAction as a serializable request, and the Builder copies both
 * fields for editing before build returns a new request.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class ModifyBlockRequest(
  public val userId: String = "",
  public val action: BlockAction = BlockAction.forNumber(0),
) {
  /**
   * Read from action each time, so it always matches the stored action.
   */
  public val actionValue: Int
    get() = this.action.number

  public fun newBuilder(): Builder = Builder(this)

  public class Builder(request: ModifyBlockRequest = ModifyBlockRequest()) {
    public var userId: String = request.userId

    public var action: BlockAction = request.action

    public fun build(): ModifyBlockRequest = ModifyBlockRequest(userId, action)
  }
}
