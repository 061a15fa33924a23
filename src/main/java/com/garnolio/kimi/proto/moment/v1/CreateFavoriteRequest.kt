/*
 * Holds one momentId string; newBuilder copies it into a mutable Builder whose build returns a new
 * instance.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class CreateFavoriteRequest(
  @SerialName("momentId")
  val momentId: String = "",
) {
  fun newBuilder() = Builder(this)

  class Builder(favoriteRequest: CreateFavoriteRequest = CreateFavoriteRequest()) {
    var momentId: String = favoriteRequest.momentId
    fun build() = CreateFavoriteRequest(momentId)
  }
}
