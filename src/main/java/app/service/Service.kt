package app.service

import app.util.ObjUtil
import util.LocalStore

/**
 * What the time machine's requests say about the child and the object types: the child's age, the
 * types the app shows, the key each type is asked for under, and the type of a server key.
 */
object Service {

    /** The child's age as the birthday page stored it ("baby_age"), 0 when unset. */
    val age: Int
        get() = LocalStore.getString("baby_age", "0").toIntOrNull() ?: 0

    fun supportedTypes(): List<Int> = ObjUtil.supportedTypes()

    /** The key a type is asked for under ("movie" for 1), "" for a type the app does not know. */
    fun needOf(type: Int): String = ObjUtil.toKey(type)

    /** The type of a server key, 0 for an unknown or missing key. */
    fun typeOf(key: String?): Int = ObjUtil.detailTypeOf(key)
}
