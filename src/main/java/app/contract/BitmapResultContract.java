/*
 * Records the screen width and height once at construction and reports Bitmap as its result type
 * through H. Each dimension comes from its own screen-size query.
 */
package app.contract;

import android.graphics.Bitmap;

import androidx.activity.result.c_2;

import app.core.AppGlobals;
import util.DisplayUtils;

import java.lang.reflect.Type;

public abstract class BitmapResultContract extends c_2 {

    public final int width;
    public final int height;

    public BitmapResultContract() {
        this.width = DisplayUtils.getScreenSize(AppGlobals.getApplication()).width;
        this.height = DisplayUtils.getScreenSize(AppGlobals.getApplication()).height;
    }

    @Override
    public final Type H() {
        return Bitmap.class;
    }
}
