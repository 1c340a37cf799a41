/*
 * Binds one DanmakuColor row of DanmakuSwitchHeadColorListActivity's list into a card. bind reads
 * the item at position i from the activity's items. It wires a click on the card that hands the
 * position, item and activity to ItemClickListener. It styles the row from three fields:
 * isSelected sets the background, auth_type sets the VIP border, tag and lock, and itemType
 * decides between a role's name and avatar or a color's name and swatch. The background, border,
 * tags and image are null-checked, so a layout without one of them skips that step.
 */
package app.danmaku;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ext.ViewExtensions;
import app.click.ItemClickListener;
import app.danmaku3.DanmakuColorList;
import app.task2.UserSession;
import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseVMListActivity;
import com.evmeria.android.ilisten.watch.danmaku.DanmakuSwitchHeadColorListActivity;
import imageloader.ImageLoader;
import imageloader.ImageRequest;
import adapter.BaseViewHolder;

public final class RoleViewHolder extends BaseViewHolder {
    public static final int ITEM_TYPE = 0;
    public final DanmakuSwitchHeadColorListActivity activity;

    public RoleViewHolder(DanmakuSwitchHeadColorListActivity danmakuSwitchHeadColorListActivity, View view) {
        super(view);
        this.activity = danmakuSwitchHeadColorListActivity;
    }

    @Override // recycler.BaseViewHolder
    public final void bind(int i) {
        int type = DanmakuSwitchHeadColorListActivity.DEFAULT_TYPE;
        BaseVMListActivity listActivity = this.activity;
        DanmakuColorList.DanmakuColor item = (DanmakuColorList.DanmakuColor) listActivity.items.get(i);
        View itemView = this.itemView;
        ((CardView) itemView.findViewById(R.id.root_view)).setOnClickListener(new ItemClickListener(i, 1, item, listActivity));
        View background = (ConstraintLayout) itemView.findViewById(R.id.clDmkItemBg);
        if (background != null) {
            background.setBackgroundResource(item.isSelected ? R.drawable.dmk_role_bg_sel : R.drawable.dmk_role_bg_unsel);
        }
        ImageView border = (ImageView) itemView.findViewById(R.id.item_img_border);
        if (border != null) {
            // A null auth_type counts as not VIP, the same as any value other than 1.
            Integer authType = item.auth_type;
            border.setImageResource(authType == null || authType.intValue() != 1
                    ? R.drawable.shape_user_border_no_vip_bg : R.drawable.shape_user_border_vip_bg);
        }
        View vipTag = (ImageView) itemView.findViewById(R.id.item_vip_tag);
        if (vipTag != null) {
            Integer authType = item.auth_type;
            if (authType == null || authType.intValue() != 1) {
                ViewExtensions.hide(vipTag);
            } else {
                // 0 is View.VISIBLE; ViewExtensions.hide handles the opposite case.
                vipTag.setVisibility(0);
            }
        }
        View lockTag = (ImageView) itemView.findViewById(R.id.item_lock_tag);
        if (lockTag != null) {
            Integer authType = item.auth_type;
            // The lock is only shown on VIP items while the user has no VIP
            if (authType == null || authType.intValue() != 1 || UserSession.INSTANCE.isVip()) {
                ViewExtensions.hide(lockTag);
            } else {
                lockTag.setVisibility(0);
            }
        }
        // itemType 0 is shown as a role; every other type is shown by its color name.
        setText(R.id.item_name, item.itemType == 0 ? item.role_name : item.color_name);
        ImageView image = (ImageView) itemView.findViewById(R.id.item_img);
        if (image != null) {
            if (item.itemType == 0) {
                String roleAvatar = item.role_avatar;
                kotlin.Unit loaded;
                if (roleAvatar != null) {
                    // The URL gets a size suffix: "abc" is requested as "abc-s150", with the
                    // default head as placeholder.
                    String url = roleAvatar.concat("-s150");
                    ImageLoader imageLoader = ImageLoader.INSTANCE;
                    ImageRequest.ImageRequestBuilder builder = new ImageRequest.ImageRequestBuilder(url);
                    builder.placeholder = R.drawable.icon_default_head_round;
                    builder.into(image);
                    loaded = kotlin.Unit.INSTANCE;
                } else {
                    // loaded stays null only when role_avatar is null, which leads to the default
                    // head drawable below.
                    loaded = null;
                }
                if (loaded == null) {
                    ImageLoader imageLoader = ImageLoader.INSTANCE;
                    new ImageRequest.ImageRequestBuilder(R.drawable.icon_default_head_round).into(image);
                }
            } else {
                // color_value must be a string Color.parseColor accepts, such as "#FF0000"; a null
                // or unknown value throws.
                image.setImageDrawable(new ColorDrawable(Color.parseColor(item.color_value)));
            }
        }
    }
}
