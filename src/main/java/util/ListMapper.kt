package util

/** Copies a response list into a new ArrayList, mapping each entry on the way. */
object ListMapper {

    @JvmStatic
    fun <T, R> mapToArrayList(list: List<T>, mapper: (T) -> R): ArrayList<R> = list.mapTo(ArrayList(list.size), mapper)

    /** An object of the time machine's lists (id, name, img, intro, router_url, type key) as a list row. */
    @JvmStatic
    fun itemMapper(): (app.model.ContentItem) -> app.vo.PositionedContent = {
        app.vo.PositionedContent().apply {
            itemId = it.id ?: ""
            itemType = app.util.ObjUtil.detailTypeOf(it.type)
            name = it.name ?: ""
            remark = it.img ?: ""
            value = it.intro
            extra = it.router_url
        }
    }
}
