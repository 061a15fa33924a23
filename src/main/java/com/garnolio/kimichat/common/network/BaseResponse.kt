/*
 * Declares an empty, open, serializable base class for response types.
 */
package com.garnolio.kimichat.common.network

import kotlinx.serialization.Serializable

@Serializable
open class BaseResponse
