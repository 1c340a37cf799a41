/*
 * Shows a grid of object types to choose from. initData builds one grid cell per type entry,
 * including one extra trailing entry, and takes each cell's image from the icon array at the same
 * position. It then hands the full type array to the click listener, so a tapped cell can be
 * mapped back to its type. The grid binding is created lazily, on first use.
 */
package com.evmeria.android.ilisten.watch.time.ui;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.widget.SimpleAdapter;

import kotlin.collections.CollectionsKt;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

import app.time.flow.TimeTypeItemClickListener;
import app.util.ObjUtil;
import app.ui.binding.GridBinding;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class TimeAddActivity extends BaseActivity {
    public static final int defaultIndex = 0;
    public final Lazy bindingLazy;

    public TimeAddActivity() {
        super();
        bindingLazy = LazyKt.lazy(new TimeAddActivity$BindingFactory(this));
        new LinkedHashMap<>();
    }

    @Override
    public final void initData(Bundle bundle) {
        Object[] types = (Object[]) ObjUtil.getTypes().clone();
        Integer extra = -1;
        Intrinsics.checkNotNullParameter(types, "<this>");
        // Appends -1 as one more entry after the known types
        int length = types.length;
        Object[] extended = Arrays.copyOf(types, length + 1);
        extended[length] = extra;
        // This cast needs ObjUtil.getTypes() to return an Integer array at runtime, because
        // Arrays.copyOf keeps the source array's component type.
        Integer[] numArr = (Integer[]) extended;
        TypedArray typedArrayObtainTypedArray = getResources().obtainTypedArray(R.array.tim_obj_type_icon_array);
        Intrinsics.checkNotNullExpressionValue(typedArrayObtainTypedArray, "context.resources.obtain….tim_obj_type_icon_array)");
        // Collects the drawable id of each icon entry; getResourceId returns 0 for an entry that
        // is not a resource.
        ArrayList arrayList = new ArrayList();
        int iLength = typedArrayObtainTypedArray.length();
        for (int i = 0; i < iLength; i++) {
            arrayList.add(Integer.valueOf(typedArrayObtainTypedArray.getResourceId(i, 0)));
        }
        // The TypedArray is recycled as soon as its ids are copied out, and it is not read after
        // this.
        typedArrayObtainTypedArray.recycle();
        ArrayList arrayList2 = new ArrayList(numArr.length);
        int count = numArr.length;
        int i = 0;
        int i2 = 0;
        while (i < count) {
            Number number = numArr[i];
            int next = i2 + 1;
            number.intValue();
            HashMap map = new HashMap();
            // The icon is chosen by position alone. With 3 types there are 4 entries, and if the
            // icon array holds only 3 ids, the last entry gets image 0.
            Integer num = (Integer) CollectionsKt.getOrNull(arrayList, i2);
            map.put("image", Integer.valueOf(num != null ? num.intValue() : 0));
            arrayList2.add(map);
            i++;
            i2 = next;
        }
        Lazy bindingLazy = this.bindingLazy;
        ((GridBinding) bindingLazy.getValue()).grid.setAdapter(new SimpleAdapter(this, arrayList2, R.layout.tim_item_add_experi, new String[]{"image"}, new int[]{R.id.iv}));
        ((GridBinding) bindingLazy.getValue()).grid.setOnItemClickListener(new TimeTypeItemClickListener(numArr, this));
    }

    @Override
    public final void initLayout() {
        setContentView(((GridBinding) bindingLazy.getValue()).root);
    }

    @Override
    public final void initView() {
    }
}
