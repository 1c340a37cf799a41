package app.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

/**
 * Inflates layouts, either with the inflater of a parent's context (list rows) or with an
 * activity's own inflater (view bindings). The String argument names the checked expression.
 */
public final class ViewInflater {

    /** LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot). */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot, String expression) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
        Intrinsics.checkNotNullExpressionValue(view, expression);
        return view;
    }

    /** activity.getLayoutInflater().inflate(layoutId, root, attachToRoot). */
    public static View inflate(Activity activity, String expression, int layoutId, ViewGroup root, boolean attachToRoot) {
        LayoutInflater inflater = activity.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(inflater, expression);
        return inflater.inflate(layoutId, root, attachToRoot);
    }
}
