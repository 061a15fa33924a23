/*
 * Declares a serializable class with no properties, so it encodes no fields.
 */
package com.garnolio.kimichat.chat.model

import kotlinx.serialization.Serializable

@Serializable
class BodyEmpty
