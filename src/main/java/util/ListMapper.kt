package util

/** Copies a response list into a new ArrayList, mapping each entry on the way. */
object ListMapper {

    @JvmStatic
    fun <T, R> mapToArrayList(list: List<T>, mapper: (T) -> R): ArrayList<R> = list.mapTo(ArrayList(list.size), mapper)

    /** Keeps each entry as it is. */
    @JvmStatic
    fun <T> itemMapper(): (T) -> T = { it }
}
