package exposure

/**
 * Remembers, per page, which list positions have already been reported as shown, so that each
 * position is reported once: [get] gives the not yet reported positions of a visible range and
 * [update] marks them reported.
 */
class ExposureRepository private constructor() {

    private val reported = HashMap<String, MutableSet<Int>>()

    @Synchronized
    fun get(firstPosition: Int, lastPosition: Int, page: String): List<Int> {
        val done = reported[page]
        val result = ArrayList<Int>()
        for (position in firstPosition..lastPosition) {
            if (position >= 0 && (done == null || !done.contains(position))) {
                result.add(position)
            }
        }
        return result
    }

    @Synchronized
    fun update(page: String, positions: List<Int>) {
        reported.getOrPut(page) { HashSet() }.addAll(positions)
    }

    companion object {
        private val shared by lazy { ExposureRepository() }

        @JvmStatic
        fun getInstance(): ExposureRepository = shared
    }
}
