/*
 * Receives a notice-loading result. When its status is the first ResultCodes constant and it
 * carries a non-empty list, the items are added to the plaza fragment's friendList. A null
 * resource, any other status, or an empty or null list leaves friendList unchanged.
 */
package app.plaza;

import app.plaza.model.MessageItem;

import resource.Resource;
import resource.ResultCodes;

import java.util.ArrayList;
import java.util.List;

public final class NoticeLoadLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PlazaFragment fragment;

    public NoticeLoadLambda(PlazaFragment plazaFragment) {
        super(1);
        this.fragment = plazaFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Resource resource = (Resource) obj;
        ResultCodes status = resource != null ? resource.status : null;
        if ((status == null ? -1 : WhenMappings.statusMap[status.ordinal()]) == 1) {
            List list = (List) resource.data;
            if (list != null) {
                if (!(!list.isEmpty())) {
                    list = null;
                }
                if (list != null) {
                    ArrayList<MessageItem> arrayList = this.fragment.friendList;
                    if (!arrayList.isEmpty()) {
                        // New items go in before the last element, which stays at the end: [A, B,
                        // C] plus [X, Y] gives [A, B, X, Y, C].
                        arrayList.addAll(arrayList.size() - 1, list);
                    } else {
                        arrayList.addAll(list);
                    }
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    // Maps the resource status ordinal to the branch taken above
    public static final class WhenMappings {
        public static final int[] statusMap;

        static {
            int[] map = new int[ResultCodes.values().length];
            try {
                // Only ordinal 0 maps to 1; every other status keeps 0 and so fails the check
                // above.
                map[0] = 1;
            } catch (NoSuchFieldError e) {}
            statusMap = map;
        }
    }
}
