package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class PinKimiPlusRequest(
    /**
     * the unique id for KIMI+
     */
    @SerialName("id")
    val id: String = ""
) {
    companion object
    fun newBuilder() = Builder(this)
    /**
     * Starts from the request's id; build() makes a new request, so the given one is never changed.
     */
    class Builder (request:PinKimiPlusRequest = PinKimiPlusRequest()){
        var id:String = request.id

        fun build() = PinKimiPlusRequest(id)
    }
}
