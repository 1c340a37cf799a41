/*
 * Pairs the ProductDetail of one item with the current user's state for it: whether it is
 * favorited and whether it is recorded.
 */
package app.model;

import base.BaseModel;

/**
 * 商品详情
 */
public final class ItemDetailResponse extends BaseModel {

    private ProductDetail info;
    private UserItemState user_state;

    public final ProductDetail getInfo() {
        return this.info;
    }

    public final UserItemState getUser_state() {
        return this.user_state;
    }

    public final void setInfo(ProductDetail productDetail) {
        this.info = productDetail;
    }

    public final void setUser_state(UserItemState userItemState) {
        this.user_state = userItemState;
    }

    /**
     * 用户作品记录状态
     */
    public static final class UserItemState extends BaseModel {
        // 是否收藏
        private boolean is_favorite;
        // 是否记录
        private boolean is_record;

        /**
         * Both flags are primitive booleans, so an unset flag reads false. Unlike
         * BookInfo.is_general, there is no null state to mark missing data.
         */
        public final boolean is_favorite() {
            return this.is_favorite;
        }

        public final boolean is_record() {
            return this.is_record;
        }

        /**
         * Setter names drop the is_ prefix while getters keep it: set_favorite pairs with
         * is_favorite().
         */
        public final void set_favorite(boolean isFavorite) {
            this.is_favorite = isFavorite;
        }

        public final void set_record(boolean isRecord) {
            this.is_record = isRecord;
        }
    }
}
