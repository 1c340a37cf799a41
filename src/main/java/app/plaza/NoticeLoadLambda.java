package app.plaza;

import app.plaza.model.MessageItem;

import result.Resource;
import status.ResultCodes;

import java.util.ArrayList;
import java.util.List;

public final class NoticeLoadLambda extends je.i_2 implements ie.l_2 {
    public final PlazaFragment fragment;

    public NoticeLoadLambda(PlazaFragment plazaFragment) {
        super(1);
        this.fragment = plazaFragment;
    }

    @Override
    public final Object m(Object obj) {
        Resource resource = (Resource) obj;
        int status = resource != null ? resource.status : 0;
        // A null resource yields status 0, which maps to -1 and skips loading. Only a status whose
        // ordinal maps to 1 adds notices.
        if ((status == 0 ? -1 : WhenMappings.statusMap[ResultCodes.ordinalOf(status)]) == 1) {
            List list = (List) resource.data;
            if (list != null) {
                // An empty list is handled like a null one, so nothing is added.
                if (!(!list.isEmpty())) {
                    list = null;
                }
                if (list != null) {
                    ArrayList<MessageItem> arrayList = this.fragment.friendList;
                    if (!arrayList.isEmpty()) {
                        // New notices go in before the current last element, so that element stays
                        // last. An empty queue simply receives them in order.
                        arrayList.addAll(arrayList.size() - 1, list);
                    } else {
                        arrayList.addAll(list);
                    }
                }
            }
        }
        return ae.p_2.a;
    }

    // Maps the resource status ordinal to the branch taken above
    public static final class WhenMappings {
        public static final int[] statusMap;

        static {
            int[] map = new int[ResultCodes.values(3).length];
            try {
                // Only ordinal 0 is mapped. Every other slot stays 0 and never matches 1.
                map[0] = 1;
            } catch (NoSuchFieldError e) {}
            statusMap = map;
        }
    }
}
