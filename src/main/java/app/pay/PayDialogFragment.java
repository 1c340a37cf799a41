/*
 * Dialog that lets the user pick between two pay ways for one good. setupViews copies the
 * arguments written by PayController into fields and dismisses itself when goodsId is empty.
 * Otherwise it fills in the good's image, price and name and the first two pay-way icons. The two
 * buttons then hand off to PayClickListener, which reads these same fields at click time. findView
 * caches looked-up views in viewCache until the view is destroyed.
 */
package app.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.widget.QCircleImageView;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;

import app.common.BaseDialogFragment;
import menu.MenuItem;
import ui.ViewInflater;
import imageloader.ImageLoader;
import imageloader.ImageRequest;
import kotlin.jvm.internal.Intrinsics;
import util.ToastUtils;
import app.nav.ResourceIds;

public final class PayDialogFragment extends BaseDialogFragment {

    /**
     * Fields default to empty strings, so a missing argument leaves them empty rather than null.
     */
    public String goodsId = "";
    public String action = "";
    public String imageUrl = "";
    public String goodsPrice = "";
    public String goodsName = "";
    /**
     * Filled by setupViews from JSON; entries 0 and 1 back the first and second button.
     */
    public List<MenuItem> payWays;
    /**
     * Maps view id to View for findView; entries are only valid while the current view hierarchy
     * exists.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();

    public static final int DEFAULT_POSITION = 0;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing drops views of the destroyed hierarchy, so a recreated view is looked up afresh
        // instead of returning stale ones.
        clearCache();
    }

    @Override
    public final void clearCache() {
        viewCache.clear();
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.pay_gongba_way_hint_fragment, container, false);
    }

    @Override
    public final void onViewReady(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
    }

    @Override
    public final void applyDialogStyle() {
        // 2 is DialogFragment.STYLE_NO_FRAME, combined with the fullScreen_dialog_trans theme.
        setStyle(2, R.style.fullScreen_dialog_trans);
    }

    @Override
    public final void setupViews(Bundle bundle) {
        Bundle f1 = getArguments();
        String blank = "";
        String str = blank;
        if (f1 != null) {
            String goods_id = f1.getString("goods_id");
            if (goods_id == null) {
                goods_id = blank;
            }
            goodsId = goods_id;
            // payWayList arrives as a JSON string and is parsed into MenuItems with
            // PayWayListType; when the argument is absent, the text "{}" is parsed instead.
            payWays = (List) new Gson().fromJson(f1.getString("payWayList") != null ? f1.getString("payWayList") : "{}", new PayWayListType().getType());
            String action_ = f1.getString("action");
            if (action_ != null) {
                str = action_;
            }
            action = str;
            String imgUrl = f1.getString("imageUrl");
            if (imgUrl == null) {
                imgUrl = blank;
            }
            imageUrl = imgUrl;
            String price = f1.getString("goodsPrice");
            if (price == null) {
                price = blank;
            }
            goodsPrice = price;
            String name = f1.getString("goodsName");
            if (name == null) {
                name = blank;
            }
            goodsName = name;
        }
        // Without a good id nothing is shown: a toast appears and the dialog dismisses itself.
        if (goodsId.length() == 0) {
            ToastUtils.show("\u53c2\u6570\u9519\u8bef");
            dismiss();
        } else {
            // The image URL goes through buildScaledUrl with factor 0.5 before loading, the same
            // scaling used for the pay-way icons below.
            String img = ViewInflater.buildScaledUrl(new StringBuilder(), this.imageUrl, 0.5F);
            ImageLoader loader = ImageLoader.INSTANCE;
            ImageRequest.ImageRequestBuilder req = new ImageRequest.ImageRequestBuilder(img);
            req.fallbackId = (R.mipmap.ic_launcher);
            req.into((QCircleImageView) findView(ResourceIds.ivGoodsImg));
            // Price and name are set only when non-empty, otherwise the layout's own text stays;
            // the price gets a fixed one-character prefix.
            if (goodsPrice != null && goodsPrice.length() != 0) {
                ((AppCompatTextView) findView(ResourceIds.tvGoodsPrice)).setText("\u00a5" + goodsPrice);
            }

            String name2 = goodsName;
            boolean nameEmpty = name2 == null || name2.length() == 0;
            if (!nameEmpty) {
                ((AppCompatTextView) findView(ResourceIds.tvGoodsName)).setText(String.valueOf(goodsName));
            }

            // Icons are filled only for two or more ways, entry 0 into ivAlipayImg and entry 1
            // into ivWeChatImg, matching the indexes the button listeners read; the listeners
            // themselves are set whatever the list size.
            List<MenuItem> payWaysFinal = this.payWays;
            boolean allEmpty = payWaysFinal == null || payWaysFinal.isEmpty();
            if (!allEmpty) {
                int size = payWaysFinal != null ? payWaysFinal.size() : 0;
                if (size > 1) {
                    StringBuilder sb = new StringBuilder();
                    List pay0 = this.payWays;
                    String icon = null;
                    MenuItem payItem = pay0 != null ? (MenuItem) pay0.get(0) : null;
                    if (payItem != null) {
                        icon = payItem.icon;
                    }
                    // A null icon is loaded as an empty URL rather than skipped.
                    if (icon == null) {
                        icon = "";
                    }
                    String alipay = ViewInflater.buildScaledUrl(sb, icon, 0.5F);
                    new ImageRequest.ImageRequestBuilder(alipay).into((AppCompatImageView) findView(ResourceIds.ivAlipayImg));

                    StringBuilder sb2 = new StringBuilder();
                    List pay1 = this.payWays;
                    String icon2 = null;
                    MenuItem payItem2 = pay1 != null ? (MenuItem) pay1.get(1) : null;
                    if (payItem2 != null) {
                        icon2 = payItem2.icon;
                    }
                    if (icon2 == null) {
                        icon2 = "";
                    }
                    String wechat = ViewInflater.buildScaledUrl(sb2, icon2, 0.5F);
                    new ImageRequest.ImageRequestBuilder(wechat).into((AppCompatImageView) findView(ResourceIds.ivWeChatImg));
                }
            }

            ((ConstraintLayout) findView(ResourceIds.clAlipayBtn)).setOnClickListener(new PayClickListener(this, 0));
            ((ConstraintLayout) findView(ResourceIds.clWeChatBtn)).setOnClickListener(new PayClickListener(this, 1));
        }
    }

    /**
     * Returns the cached view, or finds it under getView and caches it. It returns null before the
     * view exists or for an unknown id, and such misses are not cached, so later calls look again.
     */
    public final View findView(int viewId) {
        LinkedHashMap cache = this.viewCache;
        View cached = (View) cache.get(viewId);
        if (cached != null) {
            return cached;
        } else {
            View root = getView();
            if (root == null) {
                return null;
            } else {
                View found = root.findViewById(viewId);
                if (found != null) {
                    cache.put(viewId, found);
                    return found;
                } else {
                    return null;
                }
            }
        }
    }
}
