package config

/**
 * Service settings of the app. The defaults are overridden at start-up by the manifest meta-data
 * SELDATRA_APP_ID, SELDATRA_APP_KEY and MIN_STORAGE_SIZE; MIN_STORAGE_SIZE then holds bytes.
 */
object ServiceConfig {
    @JvmField
    var APP_ID: String = "ilisten_watch"

    @JvmField
    var APP_KEY: String = ""

    /** Megabytes until start-up turns it into bytes. */
    @JvmField
    var MIN_STORAGE_SIZE: Int = 50
}
