/*
 * Home screen of the time machine feature, made of a ViewPager2 filled by TimeMachinePagerAdapter
 * and an add button. The binding is created lazily, on first use. initView connects the pager to
 * the adapter from adapterLazy, attaches a TimeClickListener to the add button and puts a small
 * add icon to the left of the button's text. initData has nothing to load.
 */
package com.evmeria.android.ilisten.watch.time.ui;

import app.daddy.support.k_2;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;

import java.util.LinkedHashMap;

import app.time.flow.TimeClickListener;
import databinding.TimeMachineBinding;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import util.DisplayUtils;

public final class TimeMachineHomeActivity extends BaseActivity {
    public static final int defaultIndex = 0;
    public final Lazy bindingLazy;
    public final k_2 adapterLazy;

    public TimeMachineHomeActivity() {
        super();
        bindingLazy = LazyKt.lazy(new TimeMachineHomeActivity$BindingFactory(this));
        new LinkedHashMap<>();
        final class AdapterFactory extends Lambda implements Function0 {
            public AdapterFactory() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return new TimeMachinePagerAdapter(TimeMachineHomeActivity.this);
            }
        }
        // The pager adapter is built from this activity by AdapterFactory.
        adapterLazy = new k_2<>(new AdapterFactory());
    }

    @Override
    public final void initData(Bundle bundle) {
    }

    @Override
    public final void initLayout() {
        setContentView(((TimeMachineBinding) bindingLazy.getValue()).root);
    }

    @Override
    public final void initView() {
        Lazy bindingLazy = this.bindingLazy;
        ((TimeMachineBinding) bindingLazy.getValue()).viewPager.setAdapter((TimeMachinePagerAdapter) adapterLazy.getValue());
        ((TimeMachineBinding) bindingLazy.getValue()).addButton.setOnClickListener(new TimeClickListener(2, this));
        Drawable drawableM = ContextCompat.getDrawable(this, R.drawable.icon_tim_add);
        if (drawableM != null) {
            // The bounds are set to a 10dp square because setCompoundDrawables, unlike its
            // WithIntrinsicBounds variant, draws the drawable at the bounds it already has.
            drawableM.setBounds(0, 0, DisplayUtils.dpToPx(this, 10.0f), DisplayUtils.dpToPx(this, 10.0f));
        }
        // A missing icon resource throws here, after setBounds was skipped, rather than leaving
        // the button without an icon.
        Intrinsics.checkNotNull(drawableM);
        // DrawableCompat.wrap returns a drawable that supports DrawableCompat tinting, and that
        // wrapped drawable is what the button receives.
        Drawable drawableR = DrawableCompat.wrap(drawableM);
        ((TimeMachineBinding) bindingLazy.getValue()).addButton.setCompoundDrawables(drawableR, null, null, null);
    }
}
