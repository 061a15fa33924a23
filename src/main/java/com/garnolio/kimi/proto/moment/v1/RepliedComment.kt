/*
 * Models a replied-to comment with an optional author. The user getter falls back to a default
 * CommentAuthor when the author is absent, so hasUser, not user, tells a missing author from an
 * empty one.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class RepliedComment(@SerialName("id") val id: String = "", @SerialName("user") val _user: CommentAuthor? = null) {

    val user: CommentAuthor
        get() = _user ?: CommentAuthor()
    val hasUser: Boolean
        get() = _user != null

    fun newBuilder(): Builder = Builder(this)

    class Builder(comment: RepliedComment = RepliedComment()) {
        var id: String = comment.id
        // A null author stays null through build(), so hasUser stays false.
        var _user: CommentAuthor.Builder? = comment._user?.let { CommentAuthor.Builder(it) }
		fun build(): RepliedComment =
            RepliedComment(
                id = this.id,
                _user = this._user?.build(),
            )
	}

}
