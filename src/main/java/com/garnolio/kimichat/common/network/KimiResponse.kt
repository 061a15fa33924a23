package com.garnolio.kimichat.common.network

/** The answer to one call: the decoded [data], present only when the call was [successful]. */
data class KimiResponse<T>(
    val data: T? = null,
    val successful: Boolean = false,
)
