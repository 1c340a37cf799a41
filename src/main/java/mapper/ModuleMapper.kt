package mapper

import app.story.model.ModuleResponse
import category.CategoryItem

/**
 * A page of modules (the home page or the search page) as the grid's cells: each module gives a
 * title cell (style -1: its name, and its link for the more button), then one cell for each of its
 * items. Every cell keeps the page and module it came from, for the click and exposure reports.
 */
fun ModuleResponse.asList(): List<CategoryItem> {
    val cells = ArrayList<CategoryItem>()
    val page = list ?: return cells
    page.module?.forEach { module ->
        cells.add(CategoryItem().apply {
            style = -1
            title = module.name
            url = module.target_url
            typeId = module.type
            moduleId = module.id
            homepageId = page.id
            homepageVersion = page.version
        })
        module.items?.forEach { item ->
            cells.add(CategoryItem().apply {
                id = item.id
                title = item.name
                icon = item.icon
                image = item.icon
                url = item.url
                itemType = item.type
                typeId = item.type
                style = item.style
                cornerTags = item.corner_list
                moduleId = module.id
                homepageId = page.id
                homepageVersion = page.version
            })
        }
    }
    return cells
}
