/*
 * Opens CategoryListActivity for this scheme, ignoring its parameters, and does nothing when the
 * context is null.
 */
package app.router;

import android.content.Context;
import android.content.Intent;

import com.evmeria.android.ilisten.watch.story.ui.CategoryListActivity;

public final class CategoryListHandler extends SchemeHandler {
    public CategoryListHandler(SchemeData scheme) {
        super(scheme);
    }

    @Override
    public final void open(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, CategoryListActivity.class));
        }
    }
}
