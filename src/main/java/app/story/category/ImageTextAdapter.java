/*
 * Binds ImageTextItem grid cells. onCreateViewHolder requires item_grid_cate_img and
 * itemShareView, and nests a ShareBinding for the share view inside a RowBinding. onBindViewHolder
 * shows the share view only for share links and starts an ImageTextRenderContinuation in an
 * IO-dispatched coroutine scope for the rest of the rendering. It also sets a ClickDispatcher with
 * code 21 on the container. The adapter keeps the hosting activity, which getActivity returns.
 */
package app.story.category;

import androidx.viewbinding.ViewBindings;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.click.ClickDispatcher;
import app.support.ViewHelper;
import app.sync.records.SyncScopeUtils;
import app.ui.binding.RowBinding;
import app.ui.binding.ShareBinding;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.story.ui.ImageTextInfoActivity;
import com.evmeria.android.ilisten.watch.widget.ShareBaseView;

import id.ListItem;

import model.ImageTextItem;

import kotlinx.coroutines.Dispatchers;

import recycler.BaseListAdapter;
import recycler.BaseViewHolder;

import kotlin.text.StringsKt;

public final class ImageTextAdapter extends BaseListAdapter<ImageTextItem>{
    public OnImageTextClickListener listener;
    public final Activity mActivity;
    public final class ImageTextViewHolder extends BaseViewHolder {

        public static final int viewType = 0;

        public final RowBinding binding;

        public ImageTextViewHolder(RowBinding binding) {
            super(binding);
            this.binding = binding;
        }

        @Override
        public final void onBindViewHolder(ListItem data, int position) {
            // data must be an ImageTextItem, or this cast throws.
            ImageTextItem item = (ImageTextItem) data;
            binding.container.setTag(item);
            String url = item.shareUrl;
            // The prefix check is case-sensitive because ignoreCase is false, and a null shareUrl
            // counts as no share link.
            boolean temp2 = url != null && StringsKt.startsWith(url, "ilisten:///share", false);
            boolean shareTag = temp2;
            // 加载分享组件
            ShareBinding shareBinding = (ShareBinding) binding.content;
            if (shareTag) {
                shareBinding.viewShare.setUrl(item.shareUrl + "&id=" + item.id);
                ShareBaseView root = shareBinding.viewShare;
                root.setVisibility(View.VISIBLE);
            } else {
                ShareBaseView root = shareBinding.viewShare;
                // Hiding is needed because a recycled holder may have shown the share view for an
                // earlier item.
                ViewHelper.hideView(root);
            }
            // The continuation gets the item, this holder and the adapter, and runs in a scope on
            // the IO dispatcher, so it finishes after onBindViewHolder has returned.
            SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getIO()),null,0,new ImageTextRenderContinuation(item,this,ImageTextAdapter.this,null),3);
            // 点击事件：跳转
            ClickDispatcher dispatcher = new ClickDispatcher(21,ImageTextAdapter.this,item);
            // A new dispatcher is made on each bind, so the click carries the item bound last.
            binding.container.setOnClickListener(dispatcher);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layoutId = R.layout.item_image_text_column_n;
        View inflate = inflater.inflate(layoutId, parent, false);
        int id = R.id.item_grid_cate_img;
        // id is updated before each lookup, so the error below names the first missing view.
        ImageView cateImg = (ImageView) ViewBindings.findChildViewById(inflate, id);
        if (cateImg != null) {
            id = R.id.itemShareView;
            View itemShareView = ViewBindings.findChildViewById(inflate, id);
            if (itemShareView != null) {
                // itemShareView must be a ShareBaseView, or this cast throws.
                ShareBaseView viewShare = (ShareBaseView) itemShareView;
                ShareBinding shareBinding = new ShareBinding(viewShare, viewShare,0);
                // The layout root must be a ConstraintLayout, or this cast throws.
                ConstraintLayout rootView = (ConstraintLayout) inflate;
                RowBinding binding = new RowBinding(rootView, cateImg, shareBinding,1);
                return new ImageTextViewHolder(binding);
            }
        }
        // 抛出异常
        String errorMessage = "Missing required view with ID: " + inflate.getResources().getResourceName(id);
        throw new NullPointerException(errorMessage);
    }

    /**
     * The constructor accepts only an ImageTextInfoActivity but keeps it as a plain Activity.
     */
    public ImageTextAdapter(ImageTextInfoActivity activity) {
        super();
        this.mActivity = activity;
    }

    /** The screen the rows are shown in. */
    public final Activity getActivity() {
        return mActivity;
    }

    public interface OnImageTextClickListener {
        void onImageTextClick(ImageTextItem item);
    }
}
