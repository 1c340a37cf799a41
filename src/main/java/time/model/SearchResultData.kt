package time.model

import app.model.ContentItem

/** One page of inner4/experience/object:listBySearch: the objects found and the next page's token. */
class SearchResultData {
    var list: List<ContentItem>? = null
    var page_token: String? = null
}
