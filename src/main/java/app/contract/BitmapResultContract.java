package app.contract;

import android.graphics.Bitmap;

import androidx.activity.result.c_2;

import com.seldatra.android.common.util.CornerTreatment;

import java.lang.reflect.Type;

public abstract class BitmapResultContract extends c_2 {

    public final int width;
    public final int height;

    /**
     * Screen size is read once at construction and does not follow later size changes.
     */
    public BitmapResultContract() {
        this.width = CornerTreatment.getScreenSize().x;
        this.height = CornerTreatment.getScreenSize().y;
    }

    @Override
    public final Type H() {
        return Bitmap.class;
    }
}
