/*
 * Holds a serializable set of four strings, each defaulting to empty; newBuilder copies an
 * instance into a mutable Builder whose build makes a new instance, leaving the original
 * unchanged.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class KimiPlusBrief(
  val id: String = "",
  val avatarUrl: String = "",
  val name: String = "",
  val specialId: String = "",
) {
  fun newBuilder(): Builder = Builder(this)

  class Builder {
    var id: String = ""
    var avatarUrl: String = ""
    var name: String = ""
    var specialId: String = ""

    constructor()

    constructor(brief: KimiPlusBrief) {
      id = brief.id
      avatarUrl = brief.avatarUrl
      name = brief.name
      specialId = brief.specialId
    }

    // Each call snapshots the builder's current fields, so one builder can yield several briefs.
    fun build(): KimiPlusBrief = KimiPlusBrief(
      id = id,
      avatarUrl = avatarUrl,
      name = name,
      specialId = specialId,
    )
  }
}
