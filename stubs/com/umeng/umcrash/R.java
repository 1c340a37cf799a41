// Stand-in for the R class of Umeng's crash AAR (com.umeng.umcrash), which the registry does not
// serve: only the ids the app uses, with the app's values, as a merged build gives a library's R.
package com.umeng.umcrash;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int content = com.evmeria.android.ilisten.watch.R.id.content;
        public static final int title = com.evmeria.android.ilisten.watch.R.id.title;
    }
}
