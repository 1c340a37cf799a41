package time.model

import app.vo.PositionedContent

/** One page of inner4/experience/object:listBySearch: the objects found and the next page's token. */
class SearchResultData {
    var list: List<PositionedContent>? = null
    var page_token: String? = null
}
