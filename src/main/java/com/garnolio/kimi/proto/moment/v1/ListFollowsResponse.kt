/*
 * Holds one page of followed users as a serializable, Compose-stable message. The nullable token
 * is read as an empty-string fallback plus a presence flag, and Builder copies the message into
 * mutable per-user builders and back.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ListFollowsResponse(
  @SerialName("nextPageToken")
  val _nextPageToken: String? = null,
  @SerialName("userInfos")
  val userInfos: List<UserInfo> = efficientListOf(),
) {
  val nextPageToken: String get() = _nextPageToken ?: ""
  /**
   * True whenever the token was set, so an empty-string token still counts as present even though
   * nextPageToken returns the same value as when it is absent.
   */
  val hasNextPageToken: Boolean get() = _nextPageToken != null
  val userInfosList: List<UserInfo> get() = userInfos
  val userInfosCount: Int get() = userInfos.size
  fun newBuilder(): Builder = Builder(this)

  class Builder(
    message: ListFollowsResponse = ListFollowsResponse(),
  ) {
    var _nextPageToken = message._nextPageToken
    var userInfos: List<UserInfo.Builder> = message.userInfos.map { UserInfo.Builder(it) }.toMutableList()

    fun build(): ListFollowsResponse = ListFollowsResponse(
      _nextPageToken = _nextPageToken,
      userInfos = userInfos.map { it.build() },
    )
  }
}
