/*
 * Re-exports six view ids from the refresh layout kernel's R class under the same names, copied
 * when this class initializes.
 */
package app.ui.refresh;

import com.scwang.smart.refresh.layout.kernel.R;

/**
 * 组合
 */
@SuppressWarnings("all")
public final class RefreshStyleIds
{
    public static final int FixedBehind= R.id.FixedBehind;

    public static final int FixedFront = R.id.FixedFront;

    public static final int MatchLayout= R.id.MatchLayout;

    public static final int Scale      = R.id.Scale;

    public static final int Translate  = R.id.Translate;

    public static final int srl_tag    = R.id.srl_tag;
}
