package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * The goods on sale (data/goods.json) on https://open.example/inside/api/v1/inner/goods, as
 * vip.good.viewmodel.GoodListApi (getGoodList) asks for them and GoodsList parses them. Nothing is
 * ever bought (no pay channel), so is_buy is 0 for everyone.
 */
public final class GoodsApi {
    private final JsonObject goods;

    public GoodsApi(Store store) throws IOException {
        this.goods = store.data("goods.json");
    }

    public void register(Router r) {
        // GoodListApi.getGoodList (type: "vip" for memberships): that kind's goods and its heading
        r.on(StoryApi.OPEN, "GET", StoryApi.P + "goods", req -> {
            String type = req.param("type");
            if (type == null || type.isEmpty()) {
                throw new Router.Fail(400, "type is required");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : goods.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (type.equals(g.get("type").getAsString())) {
                    JsonObject item = g.deepCopy();
                    item.remove("type");
                    item.addProperty("is_buy", 0);
                    list.add(item);
                }
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            JsonElement info = goods.getAsJsonObject("lists").get(type);
            o.add("list_info", info == null ? null : info.deepCopy());
            return o;
        });
    }
}
