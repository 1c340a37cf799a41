package app.story.viewmodel

import app.common.Either
import category.CategoryItem
import vo.CategoryGroup

/** One row of the category list: a section header or a category. */
typealias CategoryEither = Either<CategoryGroup, CategoryItem>
