package resource

/**
 * A value loaded for the UI, with its load status, the server's error code and message.
 */
class Resource<out T>(
    @JvmField val status: ResultCodes,
    @JvmField val data: T?,
    @JvmField val message: String?,
    @JvmField val code: Int
) {
    fun isSuccess(): Boolean = status == ResultCodes.SUCCESS

    companion object {
        @JvmStatic
        fun <T> success(data: T?): Resource<T> = Resource(ResultCodes.SUCCESS, data, null, 0)

        @JvmStatic
        @JvmOverloads
        fun <T> error(code: Int, msg: String?, data: T? = null): Resource<T> =
            Resource(ResultCodes.ERROR, data, msg, code)

        @JvmStatic
        @JvmOverloads
        fun <T> loading(data: T? = null): Resource<T> = Resource(ResultCodes.LOADING, data, null, 0)
    }
}
