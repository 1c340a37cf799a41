/*
 * Hosts any Fragment class in a bare activity. start packs the class into a FragmentConfig extra
 * along with an optional argument bundle, and initData, on a first start only, creates the
 * fragment by reflection and adds it to the content view. A config or class missing from the
 * intent ends the activity instead; startFragment is the same as start.
 */
package com.evmeria.android.ilisten.watch.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.common.FragmentConfig;

/**
 * Shows one fragment full screen. The fragment's class comes in the "key_fragment_clazz" extra (a
 * FragmentConfig) and its arguments in "key_fragment_args"; a missing class closes the screen.
 */
public final class SeldatraFragmentActivity extends BaseActivity {

    public static void start(Context context, Class<? extends Fragment> fragmentClass, Bundle args) {
        Intent intent = new Intent(context, SeldatraFragmentActivity.class);
        intent.putExtra("key_fragment_clazz", new FragmentConfig(fragmentClass));
        if (args != null) {
            intent.putExtra("key_fragment_args", args);
        }
        // A caller that is not an Activity, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startFragment(Context context, Class<? extends Fragment> fragmentClass, Bundle args) {
        start(context, fragmentClass, args);
    }

    @Override
    public void initLayout() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A recreated screen gets its fragment back from the fragment manager.
        if (savedInstanceState != null) {
            return;
        }
        FragmentConfig config = (FragmentConfig) getIntent().getSerializableExtra("key_fragment_clazz");
        if (config == null || config.targetClass == null) {
            finish();
            return;
        }
        Fragment fragment;
        try {
            // newInstance needs a public no-argument constructor; a failure is rethrown as
            // IllegalStateException naming the class.
            fragment = config.targetClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + config.targetClass, e);
        }
        // When start got no args this is null and the fragment has no arguments.
        fragment.setArguments(getIntent().getBundleExtra("key_fragment_args"));
        // android.R.id.content is the activity's own content frame, which is why initLayout sets
        // no layout.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
