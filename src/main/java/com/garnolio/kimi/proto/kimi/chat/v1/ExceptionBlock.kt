/*
 * Wraps an optional Error in a serializable block, and its Builder holds that error as an
 * Error.Builder until build.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ExceptionBlock(
@SerialName("error")
val _error: Error? = null,
) {
  fun newBuilder(): Builder = Builder(
    block = this,
  )

  /**
   * Yields a fresh default Error when none is set; check hasError to tell the cases apart.
   */
  val error: Error
    get() = _error ?: Error()

  val hasError: Boolean
    inline get() = _error != null

  class Builder(block: ExceptionBlock = ExceptionBlock()) {
    var _error: Error.Builder? = block._error?.let { Error.Builder(it) }

    fun build(): ExceptionBlock = ExceptionBlock(
      _error = _error?.build(),
    )
  }
}
