/*
 * Holds a serializable notification listing made of four separate lists: notifications, moments,
 * comments and users, each empty by default. Getters expose each list and its size, and the nested
 * builder turns every entry into its own builder so the lists can be edited and then rebuilt into
 * a new response.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ListNotificationResponse(
    val notifications: List<Notification> = efficientListOf(),
    val moments: List<Moment> = efficientListOf(),
    val comments: List<Comment> = efficientListOf(),
    val users: List<UserInfo> = efficientListOf()
) {
    /**
     * Each List getter returns the stored list itself, not a copy, and each Count getter returns
     * that list's size.
     */
    val notificationsList: List<Notification>
        get() = this.notifications

    val notificationsCount: Int
        get() = this.notifications.size

    val momentsList: List<Moment>
        get() = this.moments

    val momentsCount: Int
        get() = this.moments.size

    val commentsList: List<Comment>
        get() = this.comments

    val commentsCount: Int
        get() = this.comments.size

    val usersList: List<UserInfo>
        get() = this.users

    val usersCount: Int
        get() = this.users.size

    fun newBuilder() = Builder(this)

    // Mutable copy holding a builder for every nested entry of the source response.
    class Builder(source: ListNotificationResponse = ListNotificationResponse()) {
        // Each field is a new mutable list, so entries can be added, removed or reordered before
        // building.
        var notifications: MutableList<Notification.Builder> =
            source.notifications.map { Notification.Builder(it) }.toMutableList()
        var moments: MutableList<Moment.Builder> =
            source.moments.map { Moment.Builder(it) }.toMutableList()
        var comments: MutableList<Comment.Builder> =
            source.comments.map { Comment.Builder(it) }.toMutableList()
        var users: MutableList<UserInfo.Builder> =
            source.users.map { UserInfo.Builder(it) }.toMutableList()

        // Builds every entry back into a value in list order; an empty builder list gives an empty
        // list.
        fun build() = ListNotificationResponse(
            notifications.map { it.build() },
            moments.map { it.build() },
            comments.map { it.build() },
            users.map { it.build() }
        )
    }
}
