/*
 * Holds one moment notification that is serialized with kotlinx.serialization, where the two time
 * fields arrive as optional text. Nullable backing fields keep an absent time apart from a real
 * value. Getters add an epoch-start default string, presence flags and millisecond conversions.
 * The nested Builder copies every field of an instance, lets them be reassigned, and build() makes
 * a new instance.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys happenedTime and readTime map to the underscore-prefixed fields, which frees the
 * plain names for the defaulting getters.
 */
@Serializable
@Stable
data class Notification(
    val id: String = "",
    val notificationType: NotificationType = NotificationType.forNumber(0),
    val momentId: String = "",
    val commentId: String = "",
    @SerialName("happenedTime")
    val _happenedTime: String? = null,
    @SerialName("readTime")
    val _readTime: String? = null,
    val fromUsers: List<String> = efficientListOf(),
) {
    val notificationTypeValue: Int
        get() = notificationType.number

    /**
     * When the time is absent this returns the epoch-start text, so only hasHappenedTime tells
     * absence apart from a real epoch value.
     */
    val happenedTime: String
        get() = _happenedTime ?: "1970-01-01T00:00:00Z"

    val hasHappenedTime: Boolean
        get() = _happenedTime != null

    val happenedTimeMillis: Long
        get() {
            // The property is copied to a local so that the non-null smart cast still holds after
            // the blank check.
            val source = _happenedTime
            if (source.isNullOrBlank()) return 0L
            // Text that is not an ISO-8601 instant yields 0 instead of throwing, the same result
            // as null or blank.
            return runCatching { Instant.parse(source).toEpochMilliseconds() }.getOrNull() ?: 0L
        }

    val readTime: String
        get() = _readTime ?: "1970-01-01T00:00:00Z"

    val hasReadTime: Boolean
        get() = _readTime != null

    val readTimeMillis: Long
        get() {
            val source = _readTime
            if (source.isNullOrBlank()) return 0L
            // This follows the same rule as happenedTimeMillis: null, blank or unparsable text
            // gives 0.
            return runCatching { Instant.parse(source).toEpochMilliseconds() }.getOrNull() ?: 0L
        }

    val fromUsersList: List<String>
        get() = fromUsers

    val fromUsersCount: Int
        get() = fromUsers.size

    fun newBuilder(): Builder = Builder(this)

    class Builder(notification: Notification = Notification()) {
        var id: String = notification.id
        var notificationType: NotificationType = notification.notificationType
        var momentId: String = notification.momentId
        var commentId: String = notification.commentId
        var _happenedTime: String? = notification._happenedTime
        var _readTime: String? = notification._readTime
        // build() copies this list again with toList(), so a built Notification does not share the
        // builder's list.
        var fromUsers: List<String> = notification.fromUsers.toMutableList()

        fun build(): Notification = Notification(
            id = id,
            notificationType = notificationType,
            momentId = momentId,
            commentId = commentId,
            _happenedTime = _happenedTime,
            _readTime = _readTime,
            fromUsers = fromUsers.toList(),
        )
    }

    companion object {
    }
}
