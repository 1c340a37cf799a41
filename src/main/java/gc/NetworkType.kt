package gc

/**
 * The kind of network the device is on, as NetworkReceiver reports it to its observers.
 */
enum class NetworkType {
    NONE,
    MOBILE,
    WIFI
}
