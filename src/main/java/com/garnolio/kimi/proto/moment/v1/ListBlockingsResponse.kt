/*
 * Holds a list of UserInfo and a next-page token, serialized under the given names. newBuilder
 * copies it into a mutable Builder whose build() makes a new response.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ListBlockingsResponse(
  @SerialName("nextPageToken")
  val nextPageToken: String = "",
  @SerialName("userInfos")
  val userInfos: List<UserInfo> = efficientListOf(),
) {
  val userInfosList: List<UserInfo>
    get() = userInfos

  val userInfosCount: Int
    get() = userInfos.size

  fun newBuilder(): Builder = Builder(this)

  class Builder(response: ListBlockingsResponse = ListBlockingsResponse()) {
    var nextPageToken: String = response.nextPageToken

    // Each entry becomes its own UserInfo.Builder, so single entries can be edited before
    // rebuilding.
    var userInfos: MutableList<UserInfo.Builder> = response.userInfos.map {
      UserInfo.Builder(it)
    }.toMutableList()

    // Every entry builder is built again, so the new response gets a new list.
    fun build(): ListBlockingsResponse = ListBlockingsResponse(
      nextPageToken = nextPageToken,
      userInfos = userInfos.map { it.build() },
    )
  }
}
