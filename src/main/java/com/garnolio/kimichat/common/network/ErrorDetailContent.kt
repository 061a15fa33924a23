/*
 * Serializable error detail holding a type, a value and a debug ErrorDetail; every field has a
 * default, so input missing any key still decodes.
 */
package com.garnolio.kimichat.common.network

import com.garnolio.kimi.proto.common.error.v1.ErrorDetail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ErrorDetailContent(
    @SerialName("type")
    val type: String = "",
    @SerialName("value")
    val value: String = "",
    @SerialName("debug")
    val debug: ErrorDetail = ErrorDetail(),
)
