/*
 * Returns a persistent device identifier. If `LocalStore` holds one, it is returned as is.
 * Otherwise the code reads the hardware serial by a method chosen per SDK level and drops known
 * placeholder values. When no serial is left, it joins device code, ANDROID_ID and MAC (plus
 * hardware code below SDK 29), with a random UUID as last resort. The result goes through
 * `ClickGuard.digest` and is stored, so it stays the same until storage is cleared. Because the
 * class implements `() -> String`, an instance can be passed wherever a string supplier is
 * expected.
 */
package app.setup

import android.os.Build
import android.provider.Settings
import app.core.AppGlobals
import app.daddy.support.DaddyHelper
import util.ClickGuard
import com.seldatra.android.common.util.StringUtils
import util.LocalStore
import java.util.Locale
import java.util.UUID

//优先从本地存储读取唯一标识，读不到则取一个新的存起来 意味着：只要存储没被清空，device_id都会是第一次请求缓存下来的值。
class DeviceIdSupplier : () -> String {

    companion object {
        private const val KEY_SERIAL_NUMBER = "idy_device_id_setting"
    }

    override fun invoke(): String {
        val application = AppGlobals.getApplication()
        // A stored empty value counts as missing, so generation runs again.
        var it: String = LocalStore.getString(KEY_SERIAL_NUMBER, "")
        if (it.isEmpty()) {
            var serial = ""
            try {
                val sdk = Build.VERSION.SDK_INT
                // The branches read the serial differently by SDK level: 28 and above use
                // `getSerial` (throws SecurityException without permission), 26–27 read
                // `Build.SERIAL`, and below 26 read `ro.serialno` by reflection; any exception
                // leaves `serial` empty.
                serial = if (sdk >= 28) {
                    Build.getSerial()
                } else if (sdk < 26) {
                    val cls = Class.forName("android.os.SystemProperties")
                    cls.getMethod("get", String::class.java).invoke(cls, "ro.serialno") as String
                } else {
                    Build.SERIAL
                }
                // 过滤无效的序列号
                if (StringUtils.isEmpty(serial)) {
                    serial = ""
                } else {
                    // Lowercasing with `Locale.US` makes the match case-insensitive, so "UNKNOWN"
                    // is rejected just like "unknown".
                    when (serial.lowercase(Locale.US)) {
                        "0000000000000000", "unknown", "0123456789abcdef", "zx1g42cpjd" -> serial = ""
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            it = if (StringUtils.isEmpty(serial)) {
                if (Build.VERSION.SDK_INT >= 29) {
                    val buffer = StringBuffer()
                    try {
                        buffer.append(DaddyHelper.getDeviceCode(application))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        // A null ANDROID_ID breaks the non-null declaration; the exception is
                        // caught and the part is left out.
                        val androidId: String = Settings.Secure.getString(
                            application.contentResolver, Settings.Secure.ANDROID_ID
                        )
                        buffer.append(androidId)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        val mac = DaddyHelper.getMacAddress()
                        // The placeholder MAC adds nothing; other addresses lose their colons,
                        // e.g. "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
                        buffer.append((if (mac == "02:00:00:00:00:00") "" else mac).replace(":", ""))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Only when every source failed or returned empty is a dash-free random UUID
                    // used; after storing, it is still stable.
                    if (buffer.isEmpty()) {
                        val uuid = UUID.randomUUID()
                        buffer.append(uuid.toString().replace("-", ""))
                    }
                    ClickGuard.digest(buffer.toString())
                } else {
                    val buffer = StringBuffer()
                    try {
                        buffer.append(DaddyHelper.getDeviceCode(application))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        buffer.append(DaddyHelper.getHardwareCode())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        val androidId: String = Settings.Secure.getString(
                            application.contentResolver, Settings.Secure.ANDROID_ID
                        )
                        buffer.append(androidId)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        // Unlike the SDK 29+ branch, the MAC is appended here without the
                        // placeholder check.
                        buffer.append(DaddyHelper.getMacAddress().replace(":", ""))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (buffer.isEmpty()) {
                        val uuid = UUID.randomUUID()
                        buffer.append(uuid.toString().replace("-", ""))
                    }
                    ClickGuard.digest(buffer.toString())
                }
            } else {
                ClickGuard.digest(serial)
            }
            // Stored so that later calls return this value without generating again.
            LocalStore.putString(KEY_SERIAL_NUMBER, it)
        }
        return it
    }
}
