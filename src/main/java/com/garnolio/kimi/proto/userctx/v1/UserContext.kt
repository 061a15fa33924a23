/*
 * Holds one immutable record of a user's app, session, device, network and locale context, plus
 * membership and roles, with defaults that make every field optional when decoding. Extra
 * read-only properties expose the enum values as ints, give a non-null membership through a
 * fallback and report role counts. To change a record, call newBuilder, set its mutable fields,
 * then call build to get a new instance.
 */
package com.garnolio.kimi.proto.userctx.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The nullable membership is stored as _membership but serialized under "membership". Because the
 * membership getter returns a fresh Membership when it is absent, only hasMembership tells a
 * missing value apart from a default one.
 */
@Serializable
@Stable
data class UserContext(
  /**
   * 所属应用id
   */
  @SerialName("appId")
  val appId: String = "",
  /**
   * 用户id
   */
  @SerialName("userId")
  val userId: String = "",
  /**
   * 会话id
   */
  @SerialName("ssid")
  val ssid: String = "",
  /**
   * 平台类型
   */
  @SerialName("platform")
  val platform: Platform = Platform.forNumber(0),
  /**
   * 应用版本
   */
  @SerialName("version")
  val version: String = "",
  /**
   * 设备id
   */
  @SerialName("deviceId")
  val deviceId: String = "",
  /**
   * web浏览器id
   */
  @SerialName("webId")
  val webId: String = "",
  /**
   * 设备型号
   */
  @SerialName("deviceModel")
  val deviceModel: String = "",
  /**
   * 系统版本
   */
  @SerialName("osVersion")
  val osVersion: String = "",
  /**
   * 用户ip
   */
  @SerialName("ip")
  val ip: String = "",
  /**
   * ip位置信息
   */
  @SerialName("ipLocation")
  val ipLocation: String = "",
  /**
   * 语言
   */
  @SerialName("language")
  val language: String = "",
  /**
   * 地区
   */
  @SerialName("region")
  val region: Region = Region.forNumber(0),
  /**
   * 用户信息
   */
  @SerialName("membership")
  val _membership: Membership? = null,
  /**
   * 角色
   */
  @SerialName("roles")
  val roles: List<String> = efficientListOf(),
) {
  /**
   * 平台类型
   */
  val platformValue: Int
    get() = platform.number

  /**
   * 地区
   */
  val regionValue: Int
    get() = region.number

  /**
   * 用户信息
   */
  val membership: Membership
    get() = _membership ?: Membership()

  /**
   * 用户信息
   */
  val hasMembership: Boolean get() = _membership != null

  /**
   * 角色
   */
  val rolesList: List<String>
    get() = roles

  /**
   * 角色
   */
  val rolesCount: Int
    get() = roles.size

  /**
   * The builder is seeded from this instance, whose properties are vals, so this object keeps its
   * values whatever is done to the builder.
   */
  fun newBuilder(): Builder = Builder(this)

  class Builder(
    instance: UserContext = UserContext(),
  ) {
    var appId: String = instance.appId

    var userId: String = instance.userId

    var ssid: String = instance.ssid

    var platform: Platform = instance.platform

    var version: String = instance.version

    var deviceId: String = instance.deviceId

    var webId: String = instance.webId

    var deviceModel: String = instance.deviceModel

    var osVersion: String = instance.osVersion

    var ip: String = instance.ip

    var ipLocation: String = instance.ipLocation

    var language: String = instance.language

    var region: Region = instance.region

    // The nested membership is kept as its own builder and is rebuilt in build. A null source
    // stays null, so the built object still reports hasMembership as false.
    var _membership: Membership.Builder? = instance._membership?.let { Membership.Builder(it) }

    // The source roles are copied into a separate list. Because the declared type is List<String>,
    // roles are changed by assigning a new list.
    var roles: List<String> = instance.roles.toMutableList()

    // roles.toList() takes a fresh copy, so the built object does not share the builder's current
    // roles list.
    fun build(): UserContext = UserContext(
      appId = appId,
      userId = userId,
      ssid = ssid,
      platform = platform,
      version = version,
      deviceId = deviceId,
      webId = webId,
      deviceModel = deviceModel,
      osVersion = osVersion,
      ip = ip,
      ipLocation = ipLocation,
      language = language,
      region = region,
      _membership = _membership?.build(),
      roles = roles.toList(),
    )
  }
}
