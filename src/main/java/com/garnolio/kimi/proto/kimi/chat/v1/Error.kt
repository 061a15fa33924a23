/*
 * Holds a serializable chat error made of a reason, an optional localized message and a severity.
 * newBuilder copies an instance into a mutable Builder, and build turns the edited fields into a
 * new Error.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.google.rpc.LocalizedMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class Error(
@SerialName("reason")
val reason: Reason = Reason.forNumber(number = 0),
@SerialName("localizedMessage")
val _localizedMessage: LocalizedMessage? = null,
@SerialName("severity")
val severity: Severity = Severity.forNumber(value = 0),
) {
  fun newBuilder(): Builder = Builder(
    error = this,
  )

  val reasonValue: Int
    inline get() = reason.number

  /**
   * Returns a new default LocalizedMessage when none is set, so callers never get null;
   * hasLocalizedMessage tells unset apart from set.
   */
  val localizedMessage: LocalizedMessage
    get() = _localizedMessage ?: LocalizedMessage()

  val hasLocalizedMessage: Boolean
    inline get() = _localizedMessage != null

  val severityValue: Int
    inline get() = severity.number

  class Builder(error: Error = Error()) {
    var reason: Reason = error.reason

    /**
     * Holds the nested message as its own builder so it can be edited; an unset message stays null
     * through build.
     */
    var _localizedMessage: LocalizedMessage.Builder? = error._localizedMessage?.let {
        LocalizedMessage.Builder(it)
      }

    var severity: Severity = error.severity

    fun build(): Error = Error(
      reason = reason,
      _localizedMessage = _localizedMessage?.build(),
      severity = severity,
    )
  }
}
