/*
 * Holds an upgrade configuration read with kotlinx.serialization, where every field has a default
 * so absent keys yield empty or zero values. Computed getters give derived views, such as a
 * non-null dialog and a parsed interval. Builder copies an instance into mutable fields, turning
 * nested configs into their own builders, and build() assembles a new immutable instance.
 */
package com.garnolio.kimi.proto.kimi.config.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 升级配置详情
 *
 * @property version 线上版本号
 * @property displayVersion 展示的版本号
 * @property downloadUrl 升级包下载url
 * @property packageSizeMb 升级包大小mb
 * @property upgradeStrategy 升级策略
 * @property upgradeDialog 升级弹窗配置
 * @property showDialogIntervalMs 展示dialog间隔
 * @property inCanary 当前用户是否在灰度名单中
 */
@Serializable
@Stable
public data class UpgradeConfig(
    @SerialName(value = "version")
    public val version: String = "",
    @SerialName(value = "displayVersion")
    public val displayVersion: String = "",
    @SerialName(value = "downloadUrl")
    public val downloadUrl: String = "",
    @SerialName(value = "packageSizeMb")
    public val packageSizeMb: Float = 0f,
    @SerialName(value = "upgradeStrategy")
    public val upgradeStrategy: UpgradeStrategy = UpgradeStrategy.forNumber(0),
    @SerialName(value = "upgradeDialog")
    public val _upgradeDialog: UpgradeRemind? = null,
    @SerialName(value = "showDialogIntervalMs")
    public val _showDialogIntervalMs: String = "0",
    @SerialName(value = "inCanary")
    public val inCanary: Boolean = false,
    @SerialName(value = "appStores")
    public val appStores: List<AppStoreConfig> = efficientListOf(),
) {
    public val upgradeStrategyValue: Int
        get() = upgradeStrategy.number

    /**
     * Never null: when the key is absent a fresh default UpgradeRemind is returned, so check
     * hasUpgradeDialog to tell absence apart from a default dialog.
     */
    public val upgradeDialog: UpgradeRemind
        get() = _upgradeDialog ?: UpgradeRemind()

    public val hasUpgradeDialog: Boolean
        get() = _upgradeDialog != null

    /**
     * The interval arrives as a string and is parsed here: "60000" gives 60000, while "", "abc" or
     * a number past the Long range gives 0 because toLongOrNull returns null.
     */
    public val showDialogIntervalMs: Long
        get() = _showDialogIntervalMs.toLongOrNull() ?: 0L

    public val appStoresList: List<AppStoreConfig>
        get() = appStores

    public val appStoresCount: Int
        get() = appStores.size

    /**
     * Copies the current values into a Builder; this instance itself stays unchanged.
     */
    public fun newBuilder(): Builder = Builder(this)

    public class Builder(data: UpgradeConfig = UpgradeConfig()) {
        public var version: String = data.version

        public var displayVersion: String = data.displayVersion

        public var downloadUrl: String = data.downloadUrl

        public var packageSizeMb: Float = data.packageSizeMb

        public var upgradeStrategy: UpgradeStrategy = data.upgradeStrategy

        // The dialog is held as a builder so it can be edited in place; null stays null, so
        // build() keeps it absent.
        public var _upgradeDialog: UpgradeRemind.Builder? = data._upgradeDialog?.let { UpgradeRemind.Builder(it) }

        public var _showDialogIntervalMs: String = data._showDialogIntervalMs

        public var inCanary: Boolean = data.inCanary

        // Each app store is wrapped in its own builder, and build() maps them back in the same
        // order.
        public var appStores: MutableList<AppStoreConfig.Builder> =
            data.appStores.map { AppStoreConfig.Builder(it) }.toMutableList()

        public fun build(): UpgradeConfig = UpgradeConfig(
            version = version,
            displayVersion = displayVersion,
            downloadUrl = downloadUrl,
            packageSizeMb = packageSizeMb,
            upgradeStrategy = upgradeStrategy,
            _upgradeDialog = _upgradeDialog?.build(),
            _showDialogIntervalMs = _showDialogIntervalMs,
            inCanary = inCanary,
            appStores = appStores.map { it.build() }
        )
    }
}
