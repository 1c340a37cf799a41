/*
 * Wraps a screen's content in a CustomLoadingLayout so it can switch between content, loading,
 * empty, error and network-retry views. Builder.build resolves a parent ViewGroup and Context from
 * the target container and takes the content view out of that parent. A new CustomLoadingLayout
 * takes its slot with the same layout params, the content moves into it, and loading, retry, empty
 * and error views are inflated with the builder's texts and image. The show methods change state
 * directly on the main thread and otherwise post a LoadingStateRunnable, whose codes differ from
 * the state numbers.
 */
package ui.loading;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.c_2;
import androidx.fragment.app.Fragment;

import com.seldatra.android.common.util.HelperCompanion;
import com.seldatra.android.widget.loading.CustomLoadingLayout;

import kotlin.jvm.internal.Intrinsics;

import app.time.flow.TimeClickListener;

import widget.EmptyStateIds;
import widget.LayoutIds;
import widget.StringIds;
import app.nav.ViewIds;

public final class LoadingLayoutHelper {
    /**
     * Stays null when build could not find both a parent and a context; every show method then
     * does nothing.
     */
    public CustomLoadingLayout layout;

    /** The builder's launcher, kept by build(): what a retry or a refresh starts. */
    public c_2 launcher;

    /**
     * A refresh asked for by the screen (pull to refresh or load more): starts the launcher the
     * helper was built with, as the retry button does. Without a launcher nothing happens.
     */
    public final void onRefresh(boolean byUser) {
        // The byUser flag is not read, so pull-to-refresh and load-more behave the same.
        if (launcher != null) {
            launcher.t();
        }
    }

    static {
        // Runs once when the class loads; the created instance is not kept.
        new HelperCompanion();
    }

    /**
     * Holds the target container and the resource ids for the texts and image. The retry button
     * id, network text and load-failure text are fixed at construction, while the empty image,
     * empty text, launcher and container stay assignable.
     */
    public static final class Builder {
        public c_2 launcher;
        public final int retryButtonId;
        public final int needNetworkText;
        public int emptyImageRes;

        public int emptyText;
        public final int loadFailureText;
        public Object targetContainer;

        /**
         * The container field is typed Object, so build also handles an Activity or Fragment
         * placed there; a ViewGroup passed here goes through the View branch.
         */
        public Builder(ViewGroup viewGroup) {
            this.retryButtonId = ViewIds.tipslayout_error_layout;
            this.needNetworkText = StringIds.tips_error_need_network_text;
            this.emptyImageRes = EmptyStateIds.tips_error_no_data;
            this.emptyText = StringIds.tips_error_no_data_text;
            this.loadFailureText = StringIds.tips_error_load_failure_text;
            this.targetContainer = viewGroup;
        }

        /** Sets the launcher that the retry click starts, for chained building. */
        public final Builder setLauncher(c_2 launcher) {
            this.launcher = launcher;
            return this;
        }

        public final LoadingLayoutHelper build() {
            Fragment fragment;
            ViewParent parent;
            Activity activity;
            Object parent2;
            LoadingLayoutHelper loadingLayoutHelper = new LoadingLayoutHelper();
            // The launcher is copied at build time, so setLauncher calls on the builder afterwards
            // do not reach this helper.
            loadingLayoutHelper.launcher = launcher;
            Object category = getTargetContainer();
            Context context = null;
            View view = null;
            View view2 = null;
            ViewGroup viewGroup = null;
            // For an Activity target, the activity is the context and its android.R.id.content
            // frame is the parent. The first child of that frame is wrapped below.
            if (category instanceof Activity) {
                Object target = getTargetContainer();
                if (target instanceof Activity) {
                    context = (Activity) target;
                } else {
                    context = null;
                }
                Object target2 = getTargetContainer();
                if (target2 instanceof Activity) {
                    activity = (Activity) target2;
                } else {
                    activity = null;
                }
                if (activity != null) {
                    parent2 = activity.findViewById(android.R.id.content);
                } else {
                    parent2 = null;
                }
                if (parent2 instanceof ViewGroup) {
                    viewGroup = (ViewGroup) parent2;
                }
            } else if (category instanceof Fragment) {
                Object target = getTargetContainer();
                if (target instanceof Fragment) {
                    fragment = (Fragment) target;
                } else {
                    fragment = null;
                }
                if (fragment != null) {
                    context = fragment.getContext();
                }
                Object target2 = getTargetContainer();
                if (target2 instanceof Fragment) {
                    fragment = (Fragment) target2;
                } else {
                    fragment = null;
                }
                if (fragment == null || (view2 = fragment.getView()) == null) {
                    parent2 = null;
                } else {
                    parent2 = view2.getParent();
                }
                if (parent2 instanceof ViewGroup) {
                    viewGroup = (ViewGroup) parent2;
                }
            } else if (category instanceof View) {
                Object target = getTargetContainer();
                if (target instanceof View) {
                    view = (View) target;
                } else {
                    view = null;
                }
                if (view != null) {
                    parent = view.getParent();
                } else {
                    parent = null;
                }
                if (parent instanceof ViewGroup) {
                    viewGroup = (ViewGroup) parent;
                }
                Object target2 = getTargetContainer();
                if (target2 instanceof View) {
                    view2 = (View) target2;
                } else {
                    view2 = null;
                }
                if (view2 != null) {
                    context = view2.getContext();
                }
            } else {
                // Any other container type fails here; a null container has already thrown in
                // getTargetContainer.
                throw new IllegalArgumentException("targetContainer type must be Fragment or Activity: init(context)");
            }

            // Both values are needed; without them the helper is still returned, but layout stays
            // null.
            if (viewGroup != null && context != null) {
                View view3;
                int layoutIndex = 0;

                // For a View target the wrapper takes the view's index. With children header, list
                // and footer and target list, layoutIndex is 1 and the wrapper lands between
                // header and footer. Activity and Fragment targets wrap child 0 at index 0.
                int childCount = viewGroup.getChildCount();
                if (getTargetContainer() instanceof View) {
                    view3 = (View) getTargetContainer();
                    // The loading layout takes the target view's place in its parent
                    for (int i = 0; i < childCount; i++) {
                        if (viewGroup.getChildAt(i) == view3) {
                            layoutIndex = i;
                            break;
                        }
                    }
                } else {
                    view3 = viewGroup.getChildAt(0);
                }
                // The view must leave its old parent first, because a View can have only one
                // parent and addView would otherwise throw.
                viewGroup.removeView(view3);
                Intrinsics.checkNotNull(context);
                loadingLayoutHelper.layout = new CustomLoadingLayout(context);
                // Reusing the removed view's layout params gives the wrapper the same size and
                // position rules in the parent as the content had.
                ViewGroup.LayoutParams layoutParams = view3.getLayoutParams();
                viewGroup.addView(loadingLayoutHelper.layout, layoutIndex, layoutParams);
                CustomLoadingLayout customLoadingLayout = loadingLayoutHelper.layout;
                if (customLoadingLayout != null) {
                    // Any content view the new layout already holds is replaced by the target, and
                    // contentView records the swap.
                    customLoadingLayout.removeView(customLoadingLayout.contentView);
                    customLoadingLayout.addView(view3);
                    customLoadingLayout.contentView = view3;
                }
                CustomLoadingLayout customLoadingLayout2 = loadingLayoutHelper.layout;
                Builder builder = this;
                if (customLoadingLayout2 == null) {
                    builder = null;
                }
                if (builder != null) {
                    Intrinsics.checkNotNull(customLoadingLayout2);

                    int id = LayoutIds.wgt_tipslayout_loading_layout;
                    // Inflated with attachToRoot false so the params come from the wrapper, then
                    // added as the last child after the previous loadingView is removed. The
                    // retry, empty and error views follow the same remove, add and record pattern.
                    View inflate = customLoadingLayout2.mInflater.inflate(id, (ViewGroup) customLoadingLayout2, false);
                    customLoadingLayout2.removeView(customLoadingLayout2.loadingView);
                    if (inflate != null) {
                        customLoadingLayout2.addView(inflate, customLoadingLayout2.getChildCount());
                        customLoadingLayout2.loadingView = inflate;
                    }
                    CustomLoadingLayout retryLayout = loadingLayoutHelper.layout;
                    Intrinsics.checkNotNull(retryLayout);
                    int id2 = LayoutIds.wgt_tipslayout_error_retry_layout;
                    View inflate2 = retryLayout.mInflater.inflate(id2, (ViewGroup) retryLayout, false);
                    retryLayout.removeView(retryLayout.retryView);
                    if (inflate2 != null) {
                        retryLayout.addView(inflate2);
                        retryLayout.retryView = inflate2;
                    }
                    View errorInfoView = retryLayout.getRetryView();
                    if (errorInfoView != null) {
                        int id3 = ViewIds.tipslayout_error_text;
                        // This lookup and the error text lookup below cast to TextView without a
                        // type check, unlike the empty view's lookups, so those ids must name
                        // TextViews.
                        TextView errorTextView = (TextView) errorInfoView.findViewById(id3);
                        if (errorTextView != null) {
                            errorTextView.setText(builder.needNetworkText);
                        }
                    }
                    View errInfoView = retryLayout.getRetryView();
                    if (errInfoView != null) {
                        int id4 = builder.retryButtonId;
                        View viewById = errInfoView.findViewById(id4);
                        if (viewById != null) {
                            // The retry button's listener is constructed with this builder, not
                            // with the helper.
                            viewById.setOnClickListener(new TimeClickListener(9, builder));
                        }
                    }
                    CustomLoadingLayout emptyLayout = loadingLayoutHelper.layout;
                    Intrinsics.checkNotNull(emptyLayout);
                    int id6 = LayoutIds.wgt_tipslayout_empty_layout;
                    View inflate3 = emptyLayout.mInflater.inflate(id6, (ViewGroup) emptyLayout, false);
                    emptyLayout.removeView(emptyLayout.emptyView);
                    if (inflate3 != null) {
                        emptyLayout.addView(inflate3);
                        emptyLayout.emptyView = inflate3;
                    }
                    View emptyView = emptyLayout.getEmptyView();
                    if (emptyView != null) {
                        View findViewById = emptyView.findViewById(ViewIds.tipslayout_no_data_img);
                        // A missing view, or one of another type, becomes null and is skipped, so
                        // an empty layout without these ids still builds.
                        if (!(findViewById instanceof ImageView)) {
                            findViewById = null;
                        }
                        ImageView imageView = (ImageView) findViewById;
                        if (imageView != null) {
                            imageView.setImageResource(builder.emptyImageRes);
                        }

                        View textView = emptyView.findViewById(ViewIds.tipslayout_no_data_text);
                        if (!(textView instanceof TextView)) {
                            textView = null;
                        }
                        TextView textView2 = (TextView) textView;
                        if (textView2 != null) {
                            textView2.setText(builder.emptyText);
                        }
                    }
                    CustomLoadingLayout errorLayout = loadingLayoutHelper.layout;
                    Intrinsics.checkNotNull(errorLayout);
                    int id7 = LayoutIds.wgt_tipslayout_error_layout;
                    View inflate12 = errorLayout.mInflater.inflate(id7, (ViewGroup) errorLayout, false);
                    errorLayout.removeView(errorLayout.errorView);
                    if (inflate12 != null) {
                        errorLayout.addView(inflate12);
                        errorLayout.errorView = inflate12;
                    }
                    View errorView = errorLayout.getErrorView();
                    if (errorView != null) {
                        TextView errorTextView2 = (TextView) errorView.findViewById(ViewIds.tipslayout_error_text);
                        if (errorTextView2 != null) {
                            errorTextView2.setText(builder.loadFailureText);
                        }
                    }
                }
            }

            // Every helper starts in state 4; for one without a layout this call does nothing.
            loadingLayoutHelper.showNetworkError();
            return loadingLayoutHelper;
        }

        /**
         * Throws an uninitialized-property exception when the container is null; build reads the
         * container through here several times.
         */
        public final Object getTargetContainer() {
            Object category = this.targetContainer;
            if (category != null) {
                return category;
            }
            Intrinsics.throwUninitializedPropertyAccessException("targetContainer");
            throw null;
        }
    }

    /**
     * Uses state 4. Off the main thread it posts code 1, which LoadingStateRunnable maps back to
     * state 4, so both paths end in the same state.
     */
    public final void showNetworkError() {
        CustomLoadingLayout customLoadingLayout = this.layout;
        if (customLoadingLayout != null) {
            if (CustomLoadingLayout.isMainThread()) {
                customLoadingLayout.switchState(4);
            } else {
                customLoadingLayout.post(new LoadingStateRunnable(customLoadingLayout, 1));
            }
        }
    }

    /**
     * Uses state 3, the same state showEmpty uses, posted as code 2.
     */
    public final void showError() {
        CustomLoadingLayout customLoadingLayout = this.layout;
        if (customLoadingLayout != null) {
            if (CustomLoadingLayout.isMainThread()) {
                customLoadingLayout.switchState(3);
            } else {
                customLoadingLayout.post(new LoadingStateRunnable(customLoadingLayout, 2));
            }
        }
    }

    /**
     * Uses state 0, posted as code 3, which reaches state 0 through LoadingStateRunnable's default
     * branch.
     */
    public final void showContent() {
        CustomLoadingLayout customLoadingLayout = this.layout;
        if (customLoadingLayout != null) {
            if (CustomLoadingLayout.isMainThread()) {
                customLoadingLayout.switchState(0);
            } else {
                customLoadingLayout.post(new LoadingStateRunnable(customLoadingLayout, 3));
            }
        }
    }

    /**
     * Uses state 1, posted as code 0. A posted change runs later on the UI thread, so it can
     * override a show call made directly on the main thread in the meantime.
     */
    public final void showLoading() {
        CustomLoadingLayout customLoadingLayout = this.layout;
        if (customLoadingLayout != null) {
            if (CustomLoadingLayout.isMainThread()) {
                customLoadingLayout.switchState(1);
            } else {
                customLoadingLayout.post(new LoadingStateRunnable(customLoadingLayout, 0));
            }
        }
    }

    /**
     * Shows the empty view (state 3, posted as code 2).
     */
    public final void showEmpty() {
        CustomLoadingLayout customLoadingLayout = this.layout;
        if (customLoadingLayout != null) {
            if (CustomLoadingLayout.isMainThread()) {
                customLoadingLayout.switchState(3);
            } else {
                customLoadingLayout.post(new LoadingStateRunnable(customLoadingLayout, 2));
            }
        }
    }

    /**
     * Shows the retry view after a failed load while more can be loaded (state 4, posted as code 1).
     */
    public final void showNoMore() {
        CustomLoadingLayout customLoadingLayout = this.layout;
        if (customLoadingLayout != null) {
            if (CustomLoadingLayout.isMainThread()) {
                customLoadingLayout.switchState(4);
            } else {
                customLoadingLayout.post(new LoadingStateRunnable(customLoadingLayout, 1));
            }
        }
    }
}
