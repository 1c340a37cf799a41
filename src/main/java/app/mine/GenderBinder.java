/*
 * Turns an inflated root view into a GenderEditorBinding. It finds four required children and
 * throws if any is missing. GenderEditorFragment hands the shared INSTANCE to its
 * FragmentViewBindingDelegate.
 */
package app.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.android.ilisten.watch.R;

import app.ui.binding.GenderEditorBinding;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;

public final class GenderBinder extends FunctionReferenceImpl implements Function1 {
    public static final GenderBinder INSTANCE = new GenderBinder();

    public GenderBinder() {
        // The arguments are function-reference metadata: arity 1, the owner class, the name "bind"
        // and a descriptor string.
        super(1, GenderEditorBinding.class, "bind", "bind(Landroid/view/View;)Lcom/evmeria/android/ilisten/watch/databinding/BadyGenderEditorActivityBinding;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "p0");
        // i is set to each id just before that id is looked up. When a lookup fails, i still holds
        // that id, so the exception names the first missing view.
        int i = R.id.mBoyImg;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.mBoyImg);
        if (imageView != null) {
            i = R.id.mConfirmLabel;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.mConfirmLabel);
            if (textView != null) {
                i = R.id.mGirlImg;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.mGirlImg);
                if (imageView2 != null) {
                    i = R.id.mSkipBtn;
                    Button button = (Button) ViewBindings.findChildViewById(view, R.id.mSkipBtn);
                    if (button != null) {
                        // The root view itself is cast to LinearLayout, so the layout's top
                        // element must be one.
                        return new GenderEditorBinding((LinearLayout) view, imageView, textView, imageView2, button);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
