/*
 * Resolves a device identifier once and caches it in memory. It tries its sources in a fixed
 * order: an injectable provider, the LocalStore key, a backup file on external storage, the
 * hardware serial, ANDROID_ID, and finally a random UUID. Whichever source wins goes through
 * saveDeviceId, which can pad the value and writes it back to LocalStore and, asynchronously, to
 * the backup file, so later calls can find the same value. A readable model name is also built
 * from the Build fields.
 */
package com.seldatra.android.common.util

import androidx.core.content.ContextCompat
import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.provider.Settings
import app.core.AppGlobals
import util.LocalStore
import java.io.FileWriter
import java.io.IOException
import java.nio.charset.Charset
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object DeviceUtils {

    /** 设备id，可使用以下代码动态修改
     * DeviceUtils.saveDeviceId("xxxxxxxxxx")
     */
    private var deviceId: String = ""
    @JvmStatic
    fun getDeviceId(): String {
        // This is a fast path without locking. deviceId is only assigned by saveDeviceId, so once
        // an id is resolved every later call returns the cached value.
        if (deviceId.isNotEmpty()) return deviceId
        val application = AppGlobals.application
        // Callers that reach this point run the fallback chain one at a time under the class lock.
        synchronized(this::class.java) {
            // Each later source is tried only while valid is false. isValidDeviceId rejects null,
            // empty and the listed placeholder values, so a source returning "unknown" falls
            // through to the next one.
            var id: String? = deviceIdProvider?.invoke()
            var valid = isValidDeviceId(id)
            if (!valid) {
                id = LocalStore.getString("common_device_id", "")
                valid = isValidDeviceId(id)
            }
            if (!valid && enableFileFallback) {
                id = readDeviceInfoFile()
                valid = isValidDeviceId(id)
            }
            if (!valid) {
                //找不到历史设备id，获取原始真实设备id
                id = readSerialNumber(application)
                valid = isValidDeviceId(id)
            }
            if (!valid) {
                id = Settings.System.getString(application.contentResolver, Settings.Secure.ANDROID_ID)
                valid = isValidDeviceId(id)
            }
            if (!valid) {
                //所有手段均无法获得原始设备id，生成（新的）虚拟设备id
                id = UUID.randomUUID().toString()
            }

            // id cannot be null here: either it passed isValidDeviceId, which rejects null, or it
            // was assigned a UUID.
            saveDeviceId(id!!)
        }
        return deviceId
    }
    /**
     * Trims and caches the value, then persists it. This is also the hook for replacing the id at
     * runtime.
     */
    fun saveDeviceId(value: String) {
        deviceId = value.trim()
        // For example, with padWidth 12 and replacement "0", the id "abc123" is formatted by %12s
        // to "      abc123", and each whitespace character then becomes "0", giving
        // "000000abc123". Ids already at least padWidth long keep their length, and any whitespace
        // inside them is replaced as well.
        if (padWidth > 0) {
            deviceId = String.format("%" + padWidth + "s", getDeviceId())
            val p = Pattern.compile("\\s")
            val m = p.matcher(deviceId)
            deviceId = m.replaceAll(replacement)
        }
        //SP
        LocalStore.putString("common_device_id", deviceId)
        //文件备份
        if (enableFileFallback) {
            // The backup is written on a new IO coroutine, so this method returns before the file
            // exists. value is read from deviceId when the coroutine runs.
            CoroutineScope(Dispatchers.IO).launch {
                val filePath = SD_FILE
                val value = deviceId
                if (value.isNotEmpty()) {
                    try {
                        FileUtils.mkdirsForPath(filePath)
                        // false makes the writer overwrite the file instead of appending to it.
                        FileWriter(filePath, false).use { it.write(value) }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
    /**
     * This is the first source consulted. It must be set before the first getDeviceId call,
     * because the cached value short-circuits all later calls.
     */
    @JvmField
    var deviceIdProvider: (() -> String?)? = null
    val enableFileFallback: Boolean = true
    /**
     * 取出空白部分的填充内容
     */
    @JvmField
    var replacement = "0"
    /**
     * 设备id补齐后的宽度，0不处理
     */
    @JvmField
    var padWidth = 0

    @JvmStatic
    fun getDeviceModel(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (manufacturer != null && model != null) {
            // When the model starts with the manufacturer, the model is returned alone; otherwise the manufacturer is
            // prefixed. A null field gives "unknow".
            if (model.startsWith(manufacturer)) {
                model
            } else {
                "$manufacturer $model"
            }
        } else {
            "unknow"
        }
    }

    private fun readSerialNumber(application: Application): String {
        var serial: String? = ""
        // From API 29 the serial is not read, and the empty result lets getDeviceId fall through
        // to ANDROID_ID.
        if (Build.VERSION.SDK_INT >= 29) {
            return serial as String
        }
        if (ContextCompat.checkSelfPermission(application, Manifest.permission.READ_PHONE_STATE) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            serial = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Build.getSerial()
            } else {
                Build.SERIAL
            }
        }
        // If the permission is missing or Build gave a rejected value, the serial is read
        // reflectively from the ro.serialno system property. Any exception leaves the earlier
        // value in place.
        if (serial.isNullOrEmpty() || !isValidDeviceId(serial)) {
            try {
                val c = Class.forName("android.os.SystemProperties")
                val get = c.getMethod("get", String::class.java)
                serial = get.invoke(c, "ro.serialno") as String
            } catch (e: Exception) {
                //ignore
            }
        }
        return if (!serial.isNullOrEmpty() && isValidDeviceId(serial)) {
            serial
        } else {
            ""
        }
    }

    fun isValidDeviceId(value: String?): Boolean {
        // The comparison ignores case through lowercase(Locale.US), so "UNKNOWN" is also rejected.
        // null is treated as empty.
        return when ((value ?: "").lowercase(Locale.US)) {
            "", "0123456789abcdef", "zx1g42cpjd" -> false
            "0000000000000000", "unknown" -> false
            else -> true
        }
    }

    /**
     * The path is built on first use from the external storage root.
     */
    private val SD_FILE by lazy { Environment.getExternalStorageDirectory().path + "/aps/common/deviceInfo.data" }
    private fun readDeviceInfoFile(): String {
        return FileUtils.readFile(SD_FILE, Charset.defaultCharset().name()).toString().trim()
    }
}
