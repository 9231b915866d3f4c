/*
 * Part of the shop-server stand-in (see ShopServer): the home page's recommended articles (种草),
 * from shop-data.json's recommendArticles, each a few photos with a product priced for the caller.
 */
package com.valnorix.shop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.valnorix.shop.server.ShopServer.ok;

final class ArticleApi {

    private final ShopState state;

    ArticleApi(ShopState state) {
        this.state = state;
    }

    void register(Map<String, ShopServer.Route> routes) {
        routes.put("/common/getrecommendarticles.ashx", this::articles);
    }

    /**
     * One page (PageIndex, PageSize) of the articles of ArticleCategory ("全部" or none: all), the
     * pinned ones (IsTop) first, then the newest; Data is the page's list (HomeCategoryRecommendVO).
     */
    private JsonObject articles(Req req) {
        String category = req.str("ArticleCategory");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : state.list("recommendArticles")) {
            if (category.isEmpty() || "全部".equals(category) || category.equals(a.get("ArticleCategory").getAsString())) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparing((JsonObject a) -> -a.get("IsTop").getAsInt())
                .thenComparing(Comparator.comparing((JsonObject a) -> a.get("CreatedDate").getAsString()).reversed()));
        int size = req.pageSize(10);
        int from = (req.pageIndex() - 1) * size;
        ShopState.User user = req.user();
        JsonArray page = new JsonArray();
        for (JsonObject a : list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))) {
            page.add(row(a, user));
        }
        return ok(page);
    }

    private JsonObject row(JsonObject a, ShopState.User user) {
        JsonObject o = new JsonObject();
        long id = a.get("ArticleID").getAsLong();
        for (String k : new String[]{"ArticleID", "ArticleCategory", "ArticleTitle", "PublisherName", "PublisherImage",
                "CreatedDate", "IsTop"}) {
            o.add(k, a.get(k));
        }
        JsonArray items = new JsonArray();
        int n = 1;
        for (JsonElement e : a.getAsJsonArray("Items")) {
            JsonObject i = e.getAsJsonObject();
            JsonObject p = state.product(i.get("ProductVariantID").getAsLong());
            JsonObject item = new JsonObject();
            item.addProperty("ID", id * 100 + n++);
            item.addProperty("ArticleID", id);
            item.add("Image", i.get("Image"));
            item.add("Content", i.get("Content"));
            item.addProperty("ProductVariantID", p.get("ProductVariantID").getAsLong());
            item.addProperty("VariantName", p.get("VariantName").getAsString());
            item.addProperty("ProductImagePath", ProductApi.image(p));
            item.addProperty("OldPrice", p.get("RetailUnitPrice").getAsDouble());
            item.addProperty("NowPrice", state.shownPrice(p, user));
            item.addProperty("IsMemberPrice", state.activePromotion(p.get("ProductVariantID").getAsLong()) == null
                    && p.get("RetailMemberPrice").getAsDouble() < p.get("RetailUnitPrice").getAsDouble() ? 1.0 : 0.0);
            items.add(item);
        }
        o.add("RecommendArticlesItem", items);
        o.add("RecommendArticlesAd", new JsonArray());
        return o;
    }
}
