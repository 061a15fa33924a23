/*
 * Holds a serializable request naming a muted object, advice text and the chosen reason ids, with
 * a Builder that copies each field in, lets callers change them, and builds a new request.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.moment.type.v1.MuteObjectType
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class AppendMuteReasonsRequest(
    @SerialName("objectType") val objectType: MuteObjectType = MuteObjectType.forNumber(0),
    @SerialName("objectId") val objectId: String = "",
    @SerialName("advice") val advice: String = "",
    @SerialName("reasonIds") val reasonIds: List<String> = efficientListOf(),
) {
    /**
     * Read from the current objectType each time rather than stored separately.
     */
    val objectTypeValue get() = objectType.number
    val reasonIdsList get() = reasonIds
    val reasonIdsCount get() = reasonIds.size

    fun newBuilder(): Builder = Builder(this)

    /**
     * Defaults to an all-default request, so Builder() starts from empty strings and an empty
     * reason list.
     */
    class Builder(request: AppendMuteReasonsRequest = AppendMuteReasonsRequest()) {
        var objectType: MuteObjectType = request.objectType
        var objectId: String = request.objectId
        var advice: String = request.advice
        // Copied into a new list so edits made in the builder never reach the source request.
        var reasonIds: List<String> = request.reasonIds.toMutableList()

        fun build(): AppendMuteReasonsRequest {
            return AppendMuteReasonsRequest(
                objectType = objectType,
                objectId = objectId,
                advice = advice,
                reasonIds = reasonIds.toList()
            )
        }
    }
}
