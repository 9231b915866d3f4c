/*
 * Part of the shop-server stand-in (see ShopServer): categories, product search and lists, stock,
 * product detail, guess-you-like, favourites, product promotions and reviews.
 */
package com.valnorix.shop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.valnorix.shop.server.ShopServer.error;
import static com.valnorix.shop.server.ShopServer.ok;

final class ProductApi {

    private final ShopState state;

    ProductApi(ShopState state) {
        this.state = state;
    }

    void register(Map<String, ShopServer.Route> routes) {
        routes.put("/product/searchcategory.ashx", this::categories);
        routes.put("/product/productsearch_1_v1.ashx", this::search);
        routes.put("/product/productsearch_3_v1.ashx", this::search);
        routes.put("/product/productsearchbycouponcode.ashx", this::searchByCoupon);
        routes.put("/product/productsearch_2_v1.ashx", this::stock);
        routes.put("/product/productvariantdetails_select_v1.ashx", this::detail);
        routes.put("/product/productvariantdetails_customerid_v1.ashx", this::detailForCustomer);
        routes.put("/product/interestproduct.ashx", this::interested);
        routes.put("/myfavorite/myfavoriteupdate_v1.ashx", this::favourite);
        routes.put("/myfavorite/myfavoriteupdate.ashx", this::unfavourite);
        routes.put("/myfavorite/myfavoritelist.ashx", this::favourites);
        routes.put("/promotion/getpromotionspop_v1.ashx", this::productPromotions);
        routes.put("/product/getproductcommentlist.ashx", this::comments);
        routes.put("/product/producthtmlinfo.ashx", this::html);
        routes.put("/product/productdetails_new_withinpromo.ashx", this::legacyDetail);
        routes.put("/promotion/promotiondetails_forsingle.ashx", this::legacyDetail);
    }

    /** Adds the product's name, prices, promotion and stock to a row, as the app's product VOs read them. */
    static void addPrices(ShopState state, JsonObject o, JsonObject p, ShopState.User user) {
        long pv = p.get("ProductVariantID").getAsLong();
        JsonObject promo = state.activePromotion(pv);
        double retail = p.get("RetailUnitPrice").getAsDouble();
        double member = p.get("RetailMemberPrice").getAsDouble();
        double now = state.shownPrice(p, user);
        o.addProperty("ProductVariantID", pv);
        o.addProperty("VariantName", p.get("VariantName").getAsString());
        o.addProperty("NowPrice", now);
        o.addProperty("OldPrice", retail);
        o.addProperty("IsMemberPrice", promo == null && member < retail ? 1 : 0);
        o.addProperty("RetailUnitPrice", retail);
        o.addProperty("RetailMemberPrice", member);
        o.addProperty("UnitPrice", now);
        o.addProperty("UUStockQty", state.stockOf(pv));
        o.addProperty("PromotionID", promo == null ? 0 : promo.get("PromotionID").getAsLong());
        o.addProperty("PromotionItemID", promo == null ? 0 : promo.get("PromotionItemID").getAsLong());
        o.addProperty("PromotionName", promo == null ? "" : promo.get("PromotionName").getAsString());
        o.addProperty("Tips", promo == null ? "" : promo.get("Tips").getAsString());
        o.addProperty("IsShowPop", promo == null ? 0 : 1);
        o.addProperty("isPreDel", 0);
        o.addProperty("BrandClubProductID", p.get("BrandClubID").getAsLong() > 0 ? (int) pv : 0);
        o.addProperty("ProductTypeKey", p.get("ProductTypeKey").getAsString());
        if (!o.has("ItemImagePath") || o.get("ItemImagePath").getAsString().isEmpty()) {
            o.addProperty("ItemImagePath", image(p));
        }
    }

    static String image(JsonObject p) {
        return p.getAsJsonArray("Images").get(0).getAsString();
    }

    /** A product row as ProductVO reads it. */
    JsonObject productRow(JsonObject p, ShopState.User user) {
        JsonObject o = new JsonObject();
        addPrices(state, o, p, user);
        long pv = p.get("ProductVariantID").getAsLong();
        o.addProperty("CategoryName", p.get("CategoryName").getAsString());
        o.addProperty("BrandName", p.get("BrandName").getAsString());
        o.addProperty("PromotModeKey", "");
        o.addProperty("GiftModeKey", "");
        o.addProperty("IsInpromotion", state.activePromotion(pv) != null);
        // the lists show QTY as the month's sales (月销售)
        o.addProperty("QTY", p.get("Sales").getAsInt());
        o.addProperty("CommentCount", commentsOf(pv).size());
        o.addProperty("CommentLevel", averageLevel(pv));
        o.addProperty("PublishedDate", p.get("PublishedDate").getAsString());
        return o;
    }

    // ------------------------------------------------------------------ categories & search

    /** The category tree under ItemName ("全部" is the whole tree), as FilterGridItemEntity rows. */
    private JsonObject categories(Req req) {
        String name = req.str("ItemName");
        List<JsonObject> all = state.list("categories");
        JsonArray table = new JsonArray();
        String root = null;
        if (!name.isEmpty() && !"全部".equals(name)) {
            for (JsonObject c : all) {
                if ("1".equals(c.get("Level").getAsString()) && c.get("ItemName").getAsString().equals(name)) {
                    root = c.get("SearchCategorySectionItemID").getAsString();
                }
            }
            if (root == null) {
                return error(3002, "商品分类获取失败");
            }
        }
        for (JsonObject c : all) {
            if (root == null || under(all, c, root)) {
                JsonObject o = c.deepCopy();
                for (String k : new String[]{"MaxPrice", "MinPrice", "ItemImagePath"}) {
                    if (!o.has(k)) {
                        o.addProperty(k, "");
                    }
                }
                table.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("Table", table);
        return ok(data);
    }

    private static boolean under(List<JsonObject> all, JsonObject c, String rootId) {
        String id = c.get("SearchCategorySectionItemID").getAsString();
        while (id != null && !"0".equals(id)) {
            if (id.equals(rootId)) {
                return true;
            }
            String parent = null;
            for (JsonObject x : all) {
                if (x.get("SearchCategorySectionItemID").getAsString().equals(id)) {
                    parent = x.get("ParentSectionItemID").getAsString();
                }
            }
            id = parent;
        }
        return false;
    }

    /** The products that pass the request's filters, in the order asked for. */
    List<JsonObject> filtered(Req req, ShopState.User user) {
        String category = req.str("ProductCategory");
        String keyword = req.str("Keyword");
        String brand = req.str("Brand");
        String origin = req.str("PlaceOfOrigin");
        String tag = req.str("TagSearchKey");
        double max = req.dbl("MaxPrice", 0);
        double min = req.dbl("MinPrice", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : state.list("products")) {
            if (!category.isEmpty() && !"全部".equals(category) && !p.get("CategoryName").getAsString().equals(category)) {
                continue;
            }
            if (!brand.isEmpty() && !p.get("BrandName").getAsString().equals(brand)) {
                continue;
            }
            if (!origin.isEmpty() && !p.get("PlaceOfOrigin").getAsString().equals(origin)) {
                continue;
            }
            if (!tag.isEmpty() && !p.get("TagSearchKey").getAsString().contains(tag)) {
                continue;
            }
            double price = state.shownPrice(p, user);
            if (max > 0 && (price > max || price < min)) {
                continue;
            }
            if (!keyword.isEmpty() && !matches(p, keyword)) {
                continue;
            }
            out.add(p);
        }
        String orderBy = req.str("OrderBy");
        boolean desc = "DESC".equalsIgnoreCase(req.str("Sort"));
        Comparator<JsonObject> cmp = null;
        if ("RetailUnitPrice".equalsIgnoreCase(orderBy)) {
            cmp = Comparator.comparingDouble(p -> state.shownPrice(p, user));
        } else if ("Qty".equalsIgnoreCase(orderBy)) {
            cmp = Comparator.comparingInt(p -> p.get("Sales").getAsInt());
        } else if ("PublishedDate".equalsIgnoreCase(orderBy)) {
            cmp = Comparator.comparing(p -> p.get("PublishedDate").getAsString());
        }
        if (cmp != null) {
            out.sort(desc ? cmp.reversed() : cmp);
        }
        return out;
    }

    private boolean matches(JsonObject p, String keyword) {
        String text = p.get("VariantName").getAsString() + " " + p.get("BrandName").getAsString() + " "
                + p.get("CategoryName").getAsString() + " " + p.get("TagSearchKey").getAsString() + " "
                + p.get("PlaceOfOrigin").getAsString();
        long club = p.get("BrandClubID").getAsLong();
        if (club > 0) {
            JsonObject c = state.find("clubs", "BrandClubID", club);
            text += " 俱乐部 " + (c == null ? "" : c.get("BrandClubName").getAsString());
        }
        for (String word : keyword.trim().split("\\s+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** A page of products: {RecordCount, PageCount, PageIndex, PageSize, DataSet:{Table, Table1}}. */
    private JsonObject productPage(Req req, List<JsonObject> products, ShopState.User user) {
        JsonArray rows = new JsonArray();
        for (JsonObject p : products) {
            rows.add(productRow(p, user));
        }
        int size = req.pageSize(10);
        JsonObject data = HomeApi.pager(rows, req.pageIndex(), size);
        data.getAsJsonObject("DataSet").add("Table1", new JsonArray());
        return ok(data);
    }

    private JsonObject search(Req req) {
        ShopState.User user = req.user();
        return productPage(req, filtered(req, user), user);
    }

    /**
     * The products a coupon of the caller (or of the coupon centre) can be used on: here the
     * DataSet's Table is the coupon (FaceValue, MinSpending, empty for none) and Table1 the
     * products.
     */
    private JsonObject searchByCoupon(Req req) {
        ShopState.User user = req.user();
        String code = req.str("Promotioncouponcode");
        JsonObject coupon = MoreApi.couponByCode(state, user, code);
        if (coupon == null) {
            return error(3001, "找不到相关商品");
        }
        String category = coupon.has("CategoryName") ? coupon.get("CategoryName").getAsString() : "";
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : filtered(req, user)) {
            if (category.isEmpty() || p.get("CategoryName").getAsString().equals(category)) {
                list.add(p);
            }
        }
        JsonObject page = productPage(req, list, user);
        JsonObject set = page.getAsJsonObject("Data").getAsJsonObject("DataSet");
        set.add("Table1", set.get("Table"));
        double face = coupon.has("FaceValue") ? coupon.get("FaceValue").getAsDouble() : coupon.get("Amount").getAsDouble();
        double min = coupon.has("MinSpending") ? coupon.get("MinSpending").getAsDouble() : coupon.get("MinAmount").getAsDouble();
        JsonObject type = new JsonObject();
        type.addProperty("FaceValue", String.valueOf(face));
        type.addProperty("MinSpending", min > 0 ? String.valueOf(min) : "");
        set.add("Table", one(type));
        return page;
    }

    /** Stock of the listed variants (Table) and the caller's discount rate (Table1). */
    private JsonObject stock(Req req) {
        JsonArray table = new JsonArray();
        for (String id : req.str("ProductVariantIDList").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            long pv;
            try {
                pv = Long.parseLong(id.trim());
            } catch (NumberFormatException e) {
                continue;
            }
            if (state.product(pv) == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("ProductVariantID", pv);
            o.addProperty("UUStockQty", state.stockOf(pv));
            table.add(o);
        }
        JsonObject rate = new JsonObject();
        rate.addProperty("DiscountRate", 1.0);
        JsonArray t1 = new JsonArray();
        t1.add(rate);
        JsonObject data = new JsonObject();
        data.add("Table", table);
        data.add("Table1", t1);
        return ok(data);
    }

    // ------------------------------------------------------------------ detail

    /** The product detail tables dt1..dt12. */
    private JsonObject detail(Req req) {
        long pv = req.num("ProductVariantID", 0);
        JsonObject p = state.product(pv);
        if (p == null) {
            return error(3000, "无法获取商品信息");
        }
        ShopState.User user = req.user();
        JsonObject data = new JsonObject();

        JsonObject dt1 = new JsonObject();
        dt1.addProperty("ProductVariantID", pv);
        dt1.addProperty("VariantName", p.get("VariantName").getAsString());
        dt1.addProperty("ProductTypeKey", p.get("ProductTypeKey").getAsString());
        dt1.addProperty("CategoryName", p.get("CategoryName").getAsString());
        dt1.addProperty("WarmPrompt", p.get("WarmPrompt").getAsString());
        // the others' favourites: the product page adds the caller's own (IsFavorite) itself
        boolean own = user != null && user.favourites.contains(pv);
        dt1.addProperty("FavoriteQty", p.get("FavoriteQty").getAsInt() + favouriteCount(pv) - (own ? 1 : 0));
        data.add("dt1", one(dt1));

        JsonArray dt2 = new JsonArray();
        JsonObject intro = new JsonObject();
        intro.addProperty("ID", 1);
        intro.addProperty("ProductIntro", p.get("BrandName").getAsString() + " · " + p.get("PlaceOfOrigin").getAsString());
        dt2.add(intro);
        data.add("dt2", dt2);

        JsonArray dt3 = new JsonArray();
        for (JsonElement img : p.getAsJsonArray("Images")) {
            JsonObject o = new JsonObject();
            o.addProperty("FileName", img.getAsString());
            dt3.add(o);
        }
        data.add("dt3", dt3);

        JsonArray dt4 = new JsonArray();
        for (JsonElement spec : p.getAsJsonArray("Specs")) {
            JsonObject o = new JsonObject();
            o.addProperty("Name", spec.getAsJsonArray().get(0).getAsString());
            o.addProperty("SpecificOption", spec.getAsJsonArray().get(1).getAsString());
            dt4.add(o);
        }
        data.add("dt4", dt4);

        JsonArray dt5 = new JsonArray();
        List<JsonObject> comments = commentsOf(pv);
        int good = 0;
        for (JsonObject c : comments) {
            if (c.get("CommentLevel").getAsInt() >= 4) {
                good++;
            }
        }
        for (int level = 5; level >= 1; level--) {
            int n = 0;
            for (JsonObject c : comments) {
                if (c.get("CommentLevel").getAsInt() == level) {
                    n++;
                }
            }
            if (n == 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("CommentLevel", level);
            o.addProperty("CountLevel", n);
            o.addProperty("CommentCount", comments.size());
            o.addProperty("GoodRate", comments.isEmpty() ? 100 : good * 100 / comments.size());
            dt5.add(o);
        }
        data.add("dt5", dt5);

        JsonObject html = new JsonObject();
        html.addProperty("ProductWebHtml", p.get("Html").getAsString());
        data.add("dt6", one(html));

        JsonObject dt7 = new JsonObject();
        addPrices(state, dt7, p, user);
        JsonObject promo = state.activePromotion(pv);
        dt7.addProperty("PromotionStatus", promo == null ? 0 : 1);
        data.add("dt7", one(dt7));

        JsonArray dt8 = new JsonArray();
        if (promo != null) {
            dt8.add(promotionRow(promo, p));
        }
        data.add("dt8", dt8);
        data.add("dt9", new JsonArray());

        JsonArray dt10 = new JsonArray();
        JsonArray dt11 = new JsonArray();
        long clubId = p.get("BrandClubID").getAsLong();
        JsonObject club = clubId > 0 ? state.find("clubs", "BrandClubID", clubId) : null;
        if (club != null) {
            JsonObject o = new JsonObject();
            o.addProperty("BrandClubName", club.get("BrandClubName").getAsString());
            o.addProperty("BrandClubLogo", club.get("Logo").getAsString());
            dt10.add(o);
            JsonObject w = new JsonObject();
            w.addProperty("WelfareTypeCode", "Caps");
            w.addProperty("WelfareInfo", "会员购买可得瓶盖，瓶盖可兑换俱乐部福利");
            dt11.add(w);
        }
        data.add("dt10", dt10);
        data.add("dt11", dt11);

        JsonArray dt12 = new JsonArray();
        for (JsonObject c : state.list("coupons")) {
            String cat = c.get("CategoryName").getAsString();
            if (cat.isEmpty() || cat.equals(p.get("CategoryName").getAsString())) {
                JsonObject o = new JsonObject();
                o.addProperty("StartTime", ShopState.dateTime(new Date()));
                o.addProperty("EndTime", ShopState.dateTime(new Date(System.currentTimeMillis()
                        + c.get("ValidDays").getAsLong() * 24 * 3600 * 1000)));
                o.addProperty("UsingTips", c.get("UsingTips").getAsString());
                dt12.add(o);
            }
        }
        data.add("dt12", dt12);
        return ok(data);
    }

    static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    JsonObject promotionRow(JsonObject promo, JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("PromotionID", promo.get("PromotionID").getAsLong());
        o.addProperty("PromotionName", promo.get("PromotionName").getAsString());
        o.addProperty("PromotionItemID", promo.get("PromotionItemID").getAsLong());
        o.addProperty("OldPrice", p.get("RetailUnitPrice").getAsDouble());
        o.addProperty("NowPrice", promo.get("NowPrice").getAsDouble());
        o.addProperty("ProductVariantID", p.get("ProductVariantID").getAsLong());
        o.addProperty("Description", promo.get("Description").getAsString());
        o.addProperty("Tips", promo.get("Tips").getAsString());
        o.addProperty("ItemImagePath", image(p));
        o.addProperty("ItemsCount", 1);
        o.addProperty("EffectiveStartDate", promo.get("EffectiveStartDate").getAsString());
        o.addProperty("EffectiveEndDate", promo.get("EffectiveEndDate").getAsString());
        o.addProperty("IsMemberPrice", 0);
        o.addProperty("CustomerIdentityTags", "");
        o.addProperty("PromotionTimeInterval", "");
        return o;
    }

    /** The product's description page (Html). */
    private JsonObject html(Req req) {
        JsonObject p = state.product(req.num("ProductVariantID", 0));
        if (p == null) {
            return error(3000, "无法获取商品信息");
        }
        JsonObject data = new JsonObject();
        data.addProperty("Html", p.get("Html").getAsString());
        return ok(data);
    }

    /**
     * The older detail call's tables: the product (Table), images (Table1), promotions (Table2),
     * specifications (Table3), review counts by level (Table4), intro (Table5), gifts (Table6).
     * With a PromotionID the product must be in that running promotion.
     */
    private JsonObject legacyDetail(Req req) {
        long pv = req.num("ProductVariantID", 0);
        JsonObject p = state.product(pv);
        if (p == null) {
            return error(3000, "无法获取商品信息");
        }
        JsonObject promo = state.activePromotion(pv);
        if (req.has("PromotionID") && (promo == null || promo.get("PromotionID").getAsLong() != req.num("PromotionID", 0))) {
            return error(3000, "促销活动已结束");
        }
        ShopState.User user = req.user();
        JsonObject info = productRow(p, user);
        info.addProperty("WarmPrompt", p.get("WarmPrompt").getAsString());
        info.addProperty("FavoriteQty", p.get("FavoriteQty").getAsInt() + favouriteCount(pv));
        info.addProperty("IsFavorite", user != null && user.favourites.contains(pv));
        info.addProperty("StepQty", p.get("StepQty").getAsInt());
        info.addProperty("MaxQtyPerOrder", p.get("MaxQtyPerOrder").getAsInt());
        JsonArray images = new JsonArray();
        for (JsonElement img : p.getAsJsonArray("Images")) {
            JsonObject o = new JsonObject();
            o.addProperty("FileName", img.getAsString());
            images.add(o);
        }
        JsonArray promos = new JsonArray();
        if (promo != null) {
            promos.add(promotionRow(promo, p));
        }
        JsonArray specs = new JsonArray();
        for (JsonElement spec : p.getAsJsonArray("Specs")) {
            JsonObject o = new JsonObject();
            o.addProperty("Name", spec.getAsJsonArray().get(0).getAsString());
            o.addProperty("SpecificOption", spec.getAsJsonArray().get(1).getAsString());
            specs.add(o);
        }
        List<JsonObject> comments = commentsOf(pv);
        JsonArray levels = new JsonArray();
        for (int level = 5; level >= 1; level--) {
            int n = 0;
            for (JsonObject c : comments) {
                if (c.get("CommentLevel").getAsInt() == level) {
                    n++;
                }
            }
            if (n > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("CommentLevel", level);
                o.addProperty("CountLevel", n);
                o.addProperty("CommentCount", comments.size());
                levels.add(o);
            }
        }
        JsonObject intro = new JsonObject();
        intro.addProperty("ID", 1);
        intro.addProperty("ProductIntro", p.get("BrandName").getAsString() + " · " + p.get("PlaceOfOrigin").getAsString());
        JsonObject data = new JsonObject();
        data.add("Table", one(info));
        data.add("Table1", images);
        data.add("Table2", promos);
        data.add("Table3", specs);
        data.add("Table4", levels);
        data.add("Table5", one(intro));
        data.add("Table6", new JsonArray());
        return ok(data);
    }

    /** Stock, the caller's cart quantity and favourite mark for one product. */
    private JsonObject detailForCustomer(Req req) {
        long pv = req.num("ProductVariantID", 0);
        if (state.product(pv) == null) {
            return error(3000, "无法获取商品信息");
        }
        ShopState.User user = req.user();
        JsonObject o = new JsonObject();
        o.addProperty("UUStockQty", state.stockOf(pv));
        ShopState.CartLine line = user == null ? null : CartApi.lineOf(user, pv);
        o.addProperty("Qty", line == null ? 0 : line.qty);
        o.addProperty("ItemCount", user == null ? 0 : CartApi.count(user));
        o.addProperty("IsFavorite", user != null && user.favourites.contains(pv));
        o.addProperty("DiscountRate", 1.0);
        return ok(UserApi.table(o));
    }

    /**
     * Guess-you-like: products of the same category as ProductVariantID first (then the rest), the
     * product itself left out; with -1 the best sellers.
     */
    private JsonObject interested(Req req) {
        long pv = req.num("ProductVariantID", -1);
        JsonObject self = pv > 0 ? state.product(pv) : null;
        String cat = self == null ? "" : self.get("CategoryName").getAsString();
        List<JsonObject> list = state.list("products");
        list.removeIf(p -> p.get("ProductVariantID").getAsLong() == pv || state.stockOf(p.get("ProductVariantID").getAsLong()) <= 0);
        list.sort(Comparator.comparing((JsonObject p) -> !p.get("CategoryName").getAsString().equals(cat))
                .thenComparing(Comparator.comparingInt((JsonObject p) -> p.get("Sales").getAsInt()).reversed()));
        ShopState.User user = req.user();
        JsonArray table = new JsonArray();
        int id = 1;
        for (JsonObject p : list.subList(0, Math.min(6, list.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id++);
            addPrices(state, o, p, user);
            o.addProperty("Qty", 0);
            table.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("Table", table);
        return ok(data);
    }

    // ------------------------------------------------------------------ favourites

    private int favouriteCount(long pv) {
        int n = 0;
        for (ShopState.User u : state.users.values()) {
            if (u.favourites.contains(pv)) {
                n++;
            }
        }
        return n;
    }

    /** IsFavorite 1 adds the product to the caller's favourites, 0 removes it. */
    private JsonObject favourite(Req req) {
        ShopState.User u = req.needUser();
        long pv = req.num("productVariantID", 0);
        if (state.product(pv) == null) {
            return error(3000, "无法获取商品信息");
        }
        if (req.num("IsFavorite", 1) == 1) {
            if (!u.favourites.add(pv)) {
                return error(6001, "收藏夹中已存在此商品");
            }
            return ok("收藏成功", new JsonObject());
        }
        u.favourites.remove(pv);
        return ok("已取消收藏", new JsonObject());
    }

    /**
     * Removes a favourite: the product's variant id (FavouriteServiceImpl.update sends favoriteID 0 as the
     * "remove" state), else favoriteID (UserServiceImpl.delFavorites), which this server keeps equal to it.
     */
    private JsonObject unfavourite(Req req) {
        ShopState.User u = req.needUser();
        long id = req.num("productVariantID", 0) > 0 ? req.num("productVariantID", 0) : req.num("favoriteID", 0);
        if (!u.favourites.remove(id)) {
            return error(6000, "收藏夹中没有此商品");
        }
        return ok("已取消收藏", new JsonObject());
    }

    private JsonObject favourites(Req req) {
        ShopState.User u = req.needUser();
        JsonArray rows = new JsonArray();
        List<Long> ids = new ArrayList<>(u.favourites);
        for (int i = ids.size() - 1; i >= 0; i--) {
            JsonObject p = state.product(ids.get(i));
            JsonObject o = new JsonObject();
            addPrices(state, o, p, u);
            o.addProperty("FavoriteID", ids.get(i));
            o.addProperty("ProductSaleStatusKey", state.stockOf(ids.get(i)) > 0 ? "OnSale" : "SoldOut");
            o.addProperty("HasPromotion", state.activePromotion(ids.get(i)) != null);
            rows.add(o);
        }
        return ok(HomeApi.pager(rows, req.pageIndex(), req.pageSize(10)));
    }

    // ------------------------------------------------------------------ promotions & comments

    /** The running promotions of one product (Table of ProductPromotionsVO). */
    private JsonObject productPromotions(Req req) {
        long pv = req.num("productVariantID", 0);
        JsonObject p = state.product(pv);
        if (p == null) {
            return error(4000, "没有促销信息");
        }
        JsonArray table = new JsonArray();
        JsonObject promo = state.activePromotion(pv);
        if (promo != null) {
            table.add(promotionRow(promo, p));
        }
        JsonObject data = new JsonObject();
        data.add("Table", table);
        return ok(data);
    }

    List<JsonObject> commentsOf(long pv) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : state.comments) {
            if (c.get("ProductVariantID").getAsLong() == pv) {
                out.add(c);
            }
        }
        return out;
    }

    private int averageLevel(long pv) {
        List<JsonObject> cs = commentsOf(pv);
        if (cs.isEmpty()) {
            return 5;
        }
        int sum = 0;
        for (JsonObject c : cs) {
            sum += c.get("CommentLevel").getAsInt();
        }
        return Math.round((float) sum / cs.size());
    }

    /** Reviews of a product, or of one order's items (OrderCode), newest first, paged. */
    private JsonObject comments(Req req) {
        long pv = req.num("ProductVariantID", 0);
        String order = req.str("OrderCode");
        JsonArray rows = new JsonArray();
        for (int i = state.comments.size() - 1; i >= 0; i--) {
            JsonObject c = state.comments.get(i);
            if (pv > 0 && c.get("ProductVariantID").getAsLong() != pv) {
                continue;
            }
            if (!order.isEmpty() && !c.get("OrderCode").getAsString().equals(order)) {
                continue;
            }
            rows.add(c);
        }
        return ok(HomeApi.pager(rows, req.pageIndex(), req.pageSize(10)));
    }
}
