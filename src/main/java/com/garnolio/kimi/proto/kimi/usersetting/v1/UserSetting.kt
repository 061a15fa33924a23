/*
 * Carries an optional MemorySetting under the JSON key memory, exposed through a defaulting getter
 * and a presence flag; Builder round-trips it through MemorySetting.Builder.
 */
package com.garnolio.kimi.proto.kimi.usersetting.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class UserSetting(
  @SerialName("memory")
  val _memory: MemorySetting? = null,
) {
  val memory: MemorySetting
    get() = _memory ?: MemorySetting()

  val hasMemory: Boolean
    get() = _memory != null

  fun newBuilder(): Builder = Builder(this)

  class Builder(
    message: UserSetting = UserSetting(),
  ) {
    // Null stays null here, so build does not create a memory setting that was absent.
    var _memory: MemorySetting.Builder? = message._memory?.let { MemorySetting.Builder(it) }

    fun build(): UserSetting = UserSetting(
        _memory = _memory?.build(),
    )
  }
}
