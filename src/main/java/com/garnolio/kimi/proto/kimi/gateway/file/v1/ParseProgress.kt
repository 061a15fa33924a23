/*
 * Serializable record of one file's parse progress: its id, processing status and an optional
 * error. Its Builder copies each field, the error as a nested builder, and build() reassembles an
 * immutable value.
 */
package com.garnolio.kimi.proto.kimi.gateway.file.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.common.error.v1.ErrorDetail
import com.garnolio.kimi.proto.kimi.file.v1.ProcessStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class ParseProgress(
  @SerialName("fileId")
  public val fileId: String = "",
  @SerialName("status")
  public val status: ProcessStatus = ProcessStatus.forNumber(0),
  @SerialName("error")
  public val _error: ErrorDetail? = null,
) {
  public val statusValue: Int
    get() = status.number

  /**
   * Never null: falls back to a default ErrorDetail, so use hasError to tell a missing error from
   * an empty one.
   */
  public val error: ErrorDetail
    get() = _error ?: ErrorDetail()

  public val hasError: Boolean
    get() = _error != null

  public fun newBuilder(): Builder = Builder(this)

  public class Builder(
    data: ParseProgress = ParseProgress(),
  ) {
    public var fileId: String = data.fileId

    public var status: ProcessStatus = data.status

    // build() turns this back into an ErrorDetail, and leaves the error null when this is null.
    public var _error: ErrorDetail.Builder? = data._error?.let(ErrorDetail::Builder)

    public fun build(): ParseProgress {
      return ParseProgress(
        fileId = fileId,
        status = status,
        _error = _error?.build(),
      )
    }
  }
}
