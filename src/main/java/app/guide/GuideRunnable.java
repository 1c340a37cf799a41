/*
 * Runs one of several posted tasks, chosen by mode, on three untyped arguments whose types depend
 * on that mode. Mode 0 draws the guide overlay for GuideDialogFragment, announces it, and starts
 * the tip audio. The remaining modes pass their arguments on to other objects' methods. Arguments
 * are cast only when run, so a wrong type shows up as a ClassCastException then, not at
 * construction.
 */
package app.guide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import app.audio.AudioPlayerManager;

import com.evmeria.android.ilisten.watch.R;

import drawing.BadgeDrawer;

import t8.g0_2;
import t8.z_2;

import com.google.common.collect.ImmutableList;

public final class GuideRunnable implements Runnable {
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final int mode;

    public GuideRunnable(
            Object firstArg, Object secondArg, Object thirdArg,
            int mode) {
        this.mode = mode;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    // GuideDialogFragment.onViewCreated posts this with the fragment, its root
                    // view and the fragment's arguments.
                    GuideDialogFragment fragment = (GuideDialogFragment) firstArg;
                    View view = (View) secondArg;
                    Bundle bundle = (Bundle) thirdArg;
                    try {
                        BadgeDrawer drawer = new BadgeDrawer();
                        drawer.icon = BitmapFactory.decodeResource(fragment.requireActivity().getResources(), R.drawable.img_arrow_guide);
                        int measuredWidth = view.getMeasuredWidth();
                        int measuredHeight = view.getMeasuredHeight();
                        // The bitmap spans the whole measured view, which is why this runs after
                        // layout rather than inline.
                        Rect bounds = drawer.size;
                        bounds.left = 0;
                        bounds.top = 0;
                        bounds.right = measuredWidth;
                        bounds.bottom = measuredHeight;
                        float startX = bundle.getFloat("startX");
                        float startY = bundle.getFloat("startY");
                        int width = bundle.getInt("width");
                        int height = bundle.getInt("height");
                        // highlighted area, widened by the drawer's padding on every side
                        RectF highlightRect = drawer.bounds;
                        float padding = drawer.padding;
                        // For example, startX 100, width 50 and padding 8 give left 92 and right
                        // 158.
                        highlightRect.left = startX - padding;
                        highlightRect.top = startY - padding;
                        highlightRect.right = startX + width + padding;
                        highlightRect.bottom = startY + height + padding;
                        drawer.align = bundle.getInt("textAlign");
                        String description = bundle.getString("description", "");
                        drawer.text = description;
                        // Java's % keeps the sign of the dividend, so -120 stays -120 here and
                        // becomes 240 below, while 600 becomes 240 directly.
                        float rotation = bundle.getFloat("rotation") % 360.0F;
                        drawer.rotation = rotation < 0.0F ? rotation + 360.0F : rotation;
                        Bitmap bitmap = drawer.draw();
                        view.setBackgroundDrawable(new BitmapDrawable(bitmap));
                        GuideDialogFragment.GuideCallback callback = fragment.highLightCallback;
                        if (callback != null) {
                            // The host is told the overlay is ready before the tip audio starts.
                            callback.onGuideReady();
                        }
                        String tipsId = bundle.getString("tipsId", null);
                        if (tipsId != null) {
                            // TipsLoadCallback later reports the end of this audio back to the
                            // fragment.
                            AudioPlayerManager.play(tipsId, 2, new TipsLoadCallback(fragment), 6);
                        }
                    } catch (Exception e) {
                        // Any failure, such as requireActivity throwing after the fragment has
                        // detached, dismisses the guide. Allowing state loss lets the dismiss run
                        // after the host has saved its state, and a failing dismiss is only
                        // printed.
                        e.printStackTrace();
                        try {
                            fragment.dismissAllowingStateLoss();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    return;
                }

            case 1:
                {
                    z_2 owner = (z_2) firstArg;
                    ImmutableList.Builder builder = (ImmutableList.Builder) secondArg;
                    o9.m_2.a_2 periodId = (o9.m_2.a_2) thirdArg;
                    // The built list is stored as an ImmutableList copy in tracker.b. With a
                    // non-empty list, tracker.e takes its first element and tracker.f takes
                    // periodId, and periodId.getClass() throws NullPointerException when periodId
                    // is null.
                    ImmutableList periods = builder.build();
                    u8.a_2 collector = owner.c;
                    g0_2 player = collector.e;
                    // This only makes a null player throw NullPointerException before any tracker
                    // field changes.
                    player.getClass();
                    u8.a_2.a_3 tracker = collector.d;
                    tracker.b = ImmutableList.copyOf(periods);
                    if (!periods.isEmpty()) {
                        tracker.e = (o9.m_2.a_2) periods.get(0);
                        periodId.getClass();
                        tracker.f = periodId;
                    }
                    // The static b fills tracker.d only while it is null, so later runs keep the
                    // first value.
                    if (tracker.d == null) {
                        tracker.d = u8.a_2.a_3.b(player, tracker.b, tracker.e, tracker.a);
                    }
                    tracker.d(player.g());
                    return;
                }

            case 2:
                {
                    y8.f_2.a_2 info = (y8.f_2.a_2) firstArg;
                    y8.f_2 dispatcher = (y8.f_2) secondArg;
                    Exception e = (Exception) thirdArg;
                    // Mode 2 passes the pair from info and the exception unchanged to the
                    // dispatcher's C; every remaining mode does the same with G and the load
                    // object.
                    dispatcher.C(info.a, info.b, e);
                    return;
                }

            default:
                {
                    o9.q_2.a_2 info = (o9.q_2.a_2) firstArg;
                    o9.q_2 dispatcher = (o9.q_2) secondArg;
                    o9.k_2 load = (o9.k_2) thirdArg;
                    dispatcher.G(info.a, info.b, load);
                    return;
                }
        }
    }
}
