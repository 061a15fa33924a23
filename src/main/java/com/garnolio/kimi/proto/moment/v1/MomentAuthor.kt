/*
 * Models a serializable moment author whose nested messages are stored nullable, with non-null
 * getters that fall back to default instances and has flags that report whether a value was
 * actually set. Builder turns each present nested message into its own builder, and build() puts
 * them back together into a new author.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial names map the underscored backing fields to keys without the underscore.
 */
@Serializable
@Stable
public data class MomentAuthor public constructor(
    @SerialName("userBase")
    public val _userBase: UserBase? = null,
    @SerialName("userStat")
    public val _userStat: UserStat? = null,
    @SerialName("type")
    public val type: AuthorType = AuthorType.forNumber(0),
    @SerialName("relationStatus")
    public val _relationStatus: UserRelationStatus? = null,
) {
    /**
     * Absent values yield a new empty UserBase, so use hasUserBase to tell a missing value from a
     * default one.
     */
    public val userBase: UserBase
        get() = _userBase ?: UserBase()

    public val hasUserBase: Boolean
        get() = _userBase != null

    public val userStat: UserStat
        get() = _userStat ?: UserStat()

    public val hasUserStat: Boolean
        get() = _userStat != null

    public val typeValue: Int
        get() = type.number

    public val relationStatus: UserRelationStatus
        get() = _relationStatus ?: UserRelationStatus()

    public val hasRelationStatus: Boolean
        get() = _relationStatus != null

    public fun newBuilder(): Builder = Builder(this)

    public class Builder public constructor(
        author: MomentAuthor = MomentAuthor(),
    ) {
        // A nested builder stays null when its source field was null, so build() leaves that field
        // absent unless a caller assigns one.
        public var _userBase: UserBase.Builder? = author._userBase?.let { UserBase.Builder(it) }
        public var _userStat: UserStat.Builder? = author._userStat?.let { UserStat.Builder(it) }
        public var type: AuthorType = author.type
        public var _relationStatus: UserRelationStatus.Builder? = author._relationStatus?.let { UserRelationStatus.Builder(it) }

        public fun build(): MomentAuthor = MomentAuthor(
            _userBase = _userBase?.build(),
            _userStat = _userStat?.build(),
            type = type,
            _relationStatus = _relationStatus?.build(),
        )
    }
}
