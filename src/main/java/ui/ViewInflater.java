package ui;

import com.seldatra.android.common.util.ImageSizes;

/**
 * Builds an image URL sized for the screen: the URL followed by the size suffix for the given
 * scale (e.g. "x.png" + "-s150").
 */
public final class ViewInflater {

    public static String buildScaledUrl(StringBuilder builder, String url, float scale) {
        builder.append(url);
        builder.append(ImageSizes.sizeSuffix(scale));
        return builder.toString();
    }
}
