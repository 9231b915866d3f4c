/*
 * Part of the shop-server stand-in (see ShopServer): the paths the app's start needs - install
 * count, version check and the release's package, city list, store by location, mall config,
 * sections - and the birthday gift.
 */
package com.valnorix.shop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.valnorix.shop.server.ShopServer.error;
import static com.valnorix.shop.server.ShopServer.ok;

final class HomeApi {

    private final ShopState state;

    HomeApi(ShopState state) {
        this.state = state;
    }

    void register(Map<String, ShopServer.Route> routes) {
        routes.put("/usercenter/appinstalls.ashx", this::appInstalls);
        routes.put("/common/getappversion.ashx", this::appVersion);
        routes.put("/deliver/citylistnew.ashx", this::cityList);
        routes.put("/deliver/getdepartmentid.ashx", this::departmentByLocation);
        routes.put("/common/getmallconfig.ashx", this::mallConfig);
        routes.put("/common/section_v1.ashx", this::sections);
        routes.put("/common/section.ashx", this::legacySection);
        routes.put("/common/section2.ashx", this::childSections);
        routes.put("/common/getdepartment.ashx", this::stores);
        routes.put("/birthdaygift/birthdaygift_select.ashx", this::birthdayGift);
        routes.put("/birthdaygift/birthdaygift_receive.ashx", this::birthdayGiftReceive);
    }

    /** Counts an install once per device. */
    private JsonObject appInstalls(Req req) {
        String device = req.str("DeviceId");
        if (device.isEmpty()) {
            return error(0, "缺少设备号");
        }
        int n = state.installs.merge(device, 1, Integer::sum);
        JsonObject data = new JsonObject();
        data.addProperty("IsNew", n == 1 ? 1 : 0);
        data.addProperty("InstallCount", state.installs.size());
        return ok(data);
    }

    /**
     * The latest app version (rules.AppVersion) against the caller's ClientVersion: UpdateState "1"
     * (an update to offer) when the latest is newer, "0" (none) otherwise.
     */
    private JsonObject appVersion(Req req) {
        String latest = state.data.getAsJsonObject("rules").get("AppVersion").getAsString();
        boolean newer = compareVersions(latest, req.str("ClientVersion")) > 0;
        JsonObject data = new JsonObject();
        data.addProperty("ServerVersion", latest);
        data.addProperty("VersionName", latest);
        data.addProperty("VersionCode", latest.replace(".", ""));
        data.addProperty("UpdateState", newer ? "1" : "0");
        data.addProperty("UpdateInfo", newer ? "示例商城 " + latest + " 已发布" : "");
        data.addProperty("Description", "");
        data.addProperty("DownloadUrl", state.base + "download/shop-" + latest + ".apk");
        return ok(data);
    }

    /**
     * The package appVersion offers for download, shop-<version>.apk of the latest version
     * (rules.AppVersion), or null for any other file: an archive that names the release, not an
     * app signed as this one.
     */
    static byte[] releasePackage(ShopState state, String file) throws IOException {
        String latest;
        synchronized (state) {
            latest = state.data.getAsJsonObject("rules").get("AppVersion").getAsString();
        }
        if (!file.equals("shop-" + latest + ".apk")) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/release.txt"));
            zip.write(("示例商城 " + latest + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** Compares dotted version numbers part by part ("1.10" > "1.9"); a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseOr0(x[i]) : 0, q = i < y.length ? parseOr0(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parseOr0(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Table: the initials of the open cities; Table1: the malls (CityVO); Table2: the branches (CityStateVO). */
    private JsonObject cityList(Req req) {
        JsonObject data = new JsonObject();
        Set<String> initials = new LinkedHashSet<>();
        List<JsonObject> branches = state.list("branches");
        branches.sort(Comparator.comparing(b -> b.get("PinYin").getAsString()));
        for (JsonObject b : branches) {
            initials.add(b.get("Initial").getAsString());
        }
        JsonArray table = new JsonArray();
        for (String i : initials) {
            JsonObject o = new JsonObject();
            o.addProperty("Initial", i);
            table.add(o);
        }
        data.add("Table", table);
        data.add("Table1", state.array(state.list("malls")));
        data.add("Table2", state.array(branches));
        return ok(data);
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** The stores ordered by distance from the point. */
    List<JsonObject> storesByDistance(double lat, double lng) {
        List<JsonObject> depts = state.list("departments");
        depts.sort(Comparator.comparingDouble(d -> distanceKm(lat, lng,
                d.get("Latitude").getAsDouble(), d.get("Longitude").getAsDouble())));
        return depts;
    }

    /**
     * The store that delivers to the point: Code 1 with the nearest store whose radius covers it,
     * Code 0 (outside every delivery range) with the nearest store, Code -1 without a point.
     */
    private JsonObject departmentByLocation(Req req) {
        double lat = req.dbl("latitude", Double.NaN);
        double lng = req.dbl("longitude", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng) || (lat == 0 && lng == 0)) {
            return error(-1, "缺少经纬度");
        }
        List<JsonObject> depts = storesByDistance(lat, lng);
        JsonObject nearest = depts.get(0).deepCopy();
        double km = distanceKm(lat, lng, nearest.get("Latitude").getAsDouble(), nearest.get("Longitude").getAsDouble());
        boolean covered = km <= nearest.get("RadiusKm").getAsDouble();
        nearest.addProperty("CheckDelivery", covered ? "1" : "0");
        nearest.addProperty("Distance", ShopState.round2(km));
        JsonArray table = new JsonArray();
        table.add(nearest);
        JsonObject data = new JsonObject();
        data.add("Table", table);
        return ShopServer.envelope(covered ? 1 : 0, covered ? "OK" : "不在配送范围", data);
    }

    /** The mall's config as Key/Value rows; an unknown mall has none. */
    private JsonObject mallConfig(Req req) {
        JsonObject all = state.data.getAsJsonObject("mallConfig");
        String mall = String.valueOf(req.num("MallID", 0));
        if (!all.has(mall)) {
            return error(0, "该城市暂未开通");
        }
        JsonObject data = new JsonObject();
        data.add("Table", all.get(mall).deepCopy());
        return ok(data);
    }

    // ------------------------------------------------------------------ sections

    /** The named sections and all sections below them, in the data's order. */
    List<JsonObject> sectionTree(String names) {
        Set<Long> ids = new LinkedHashSet<>();
        List<JsonObject> all = state.list("sections");
        for (String name : names.split(",")) {
            for (JsonObject s : all) {
                if (s.get("SectionName").getAsString().equalsIgnoreCase(name.trim())) {
                    ids.add(s.get("MallSectionID").getAsLong());
                }
            }
        }
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonObject s : all) {
                if (ids.contains(s.get("ParentMallSectionID").getAsLong()) && ids.add(s.get("MallSectionID").getAsLong())) {
                    grew = true;
                }
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : all) {
            if (ids.contains(s.get("MallSectionID").getAsLong())) {
                out.add(s);
            }
        }
        return out;
    }

    /** A section row with every field the app reads. */
    private JsonObject sectionRow(JsonObject s, long mallId) {
        JsonObject o = new JsonObject();
        o.addProperty("MallSectionID", s.get("MallSectionID").getAsLong());
        o.addProperty("SectionName", s.get("SectionName").getAsString());
        o.addProperty("MallID", mallId);
        o.addProperty("ParentMallSectionID", s.get("ParentMallSectionID").getAsLong());
        o.addProperty("SectionTitle", str(s, "SectionTitle"));
        o.addProperty("IsImageSection", s.has("SectionImagePath"));
        o.addProperty("SectionImagePath", str(s, "SectionImagePath"));
        o.addProperty("MaxItemCount", 20);
        o.addProperty("MaxItemCountPerPage", 10);
        o.addProperty("SectionWidth", s.has("SectionWidth") ? s.get("SectionWidth").getAsInt() : 0);
        o.addProperty("SectionHeight", s.has("SectionHeight") ? s.get("SectionHeight").getAsInt() : 0);
        o.addProperty("IsMovingSection", false);
        o.addProperty("MovingTimeInterval", 0);
        o.addProperty("IsDisplayIndex", false);
        o.addProperty("DisplayIndexBackgroundColor", str(s, "DisplayIndexBackgroundColor"));
        o.addProperty("NavigationUrl", str(s, "NavigationUrl"));
        o.addProperty("DisplayOrder", s.has("DisplayOrder") ? s.get("DisplayOrder").getAsInt() : 0);
        o.addProperty("BackgroundColor", str(s, "BackgroundColor"));
        return o;
    }

    /** An item row; with withProduct the linked product's name, prices and stock are added. */
    JsonObject itemRow(JsonObject i, boolean withProduct, ShopState.User user) {
        JsonObject o = new JsonObject();
        o.addProperty("MallSectionItemID", i.get("MallSectionItemID").getAsLong());
        o.addProperty("MallSectionID", i.get("MallSectionID").getAsLong());
        o.addProperty("ItemName", str(i, "ItemName"));
        o.addProperty("ItemImagePath", str(i, "ItemImagePath"));
        o.addProperty("ItemLabelTypeKey", str(i, "ItemLabelTypeKey"));
        o.addProperty("LabelContent", str(i, "LabelContent"));
        o.addProperty("LabelBackgroundColor", str(i, "LabelBackgroundColor"));
        o.addProperty("LabelForeColor", str(i, "LabelForeColor"));
        o.addProperty("LabelImagePath", str(i, "LabelImagePath"));
        o.addProperty("ItemNavigationUrl", str(i, "ItemNavigationUrl"));
        o.addProperty("DisplayOrder", i.has("DisplayOrder") ? i.get("DisplayOrder").getAsInt() : 0);
        o.addProperty("BackgroundColor", str(i, "BackgroundColor"));
        long pv = i.has("ProductVariantID") ? i.get("ProductVariantID").getAsLong() : 0;
        o.addProperty("ProductVariantID", pv);
        o.addProperty("PromotionID", 0);
        o.addProperty("PromotionItemID", 0);
        JsonObject p = pv > 0 ? state.product(pv) : null;
        if (withProduct && p != null) {
            ProductApi.addPrices(state, o, p, user);
            if (o.get("ItemImagePath").getAsString().isEmpty()) {
                o.addProperty("ItemImagePath", p.getAsJsonArray("Images").get(0).getAsString());
            }
        }
        return o;
    }

    private List<JsonObject> itemsOf(List<JsonObject> sections) {
        Set<Long> ids = new LinkedHashSet<>();
        for (JsonObject s : sections) {
            ids.add(s.get("MallSectionID").getAsLong());
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject i : state.list("sectionItems")) {
            if (ids.contains(i.get("MallSectionID").getAsLong())) {
                items.add(i);
            }
        }
        items.sort(Comparator.comparingLong((JsonObject i) -> i.get("MallSectionID").getAsLong())
                .thenComparingInt(i -> i.has("DisplayOrder") ? i.get("DisplayOrder").getAsInt() : 0));
        return items;
    }

    /**
     * Sections by name (comma-separated) with everything below them. The tables follow the flags:
     * with GetSection the sections are Table and their items Table1; without it the items are
     * Table. GetProductInfo adds the linked products' names and prices to the items.
     */
    private JsonObject sections(Req req) {
        String names = req.str("SectionName");
        if (names.isEmpty()) {
            return error(0, "缺少SectionName");
        }
        List<JsonObject> tree = sectionTree(names);
        boolean withSection = req.num("GetSection", 0) == 1;
        boolean withItems = req.num("GetSectionItem", 0) == 1;
        boolean withProduct = req.num("GetProductInfo", 0) == 1;
        ShopState.User user = req.user();
        JsonArray sections = new JsonArray();
        for (JsonObject s : tree) {
            sections.add(sectionRow(s, req.num("MallID", 0)));
        }
        JsonArray items = new JsonArray();
        if (withItems) {
            for (JsonObject i : itemsOf(tree)) {
                items.add(itemRow(i, withProduct, user));
            }
        }
        JsonObject data = new JsonObject();
        if (withSection) {
            data.add("Table", sections);
            if (withItems) {
                data.add("Table1", items);
            }
        } else {
            data.add("Table", items);
        }
        return ok(data);
    }

    /**
     * The older section call (SectionServiceImpl.getList / getCustomerPointRules): the named
     * section's items, with product info, in Table.
     */
    private JsonObject legacySection(Req req) {
        String names = req.str("SectionName");
        if (names.isEmpty()) {
            return error(0, "缺少SectionName");
        }
        List<JsonObject> tree = sectionTree(names);
        if (tree.isEmpty()) {
            return error(0, "没有该栏目");
        }
        ShopState.User user = req.user();
        JsonArray items = new JsonArray();
        for (JsonObject i : itemsOf(tree)) {
            JsonObject row = itemRow(i, true, user);
            // this older list shows RetailMemberPrice as the price to pay: a promotion's price
            if (row.has("PromotionID") && row.get("PromotionID").getAsLong() > 0) {
                row.addProperty("RetailMemberPrice", row.get("NowPrice").getAsDouble());
            }
            items.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("Table", items);
        return ok(data);
    }

    /**
     * The child sections of the named section (SectionServiceImpl.getChildSectionList), in Table;
     * a child holding one product names it in OnlyOneChildProductVarriantID (with its promotion).
     */
    private JsonObject childSections(Req req) {
        String name = req.str("SectionName");
        JsonArray table = new JsonArray();
        for (JsonObject parent : state.list("sections")) {
            if (!parent.get("SectionName").getAsString().equalsIgnoreCase(name)) {
                continue;
            }
            long parentId = parent.get("MallSectionID").getAsLong();
            for (JsonObject s : state.list("sections")) {
                if (s.get("ParentMallSectionID").getAsLong() != parentId) {
                    continue;
                }
                JsonObject o = sectionRow(s, req.num("MallID", 0));
                List<JsonObject> items = itemsOf(java.util.Collections.singletonList(s));
                long only = items.size() == 1 && items.get(0).has("ProductVariantID")
                        ? items.get(0).get("ProductVariantID").getAsLong() : 0;
                JsonObject promo = only > 0 ? state.activePromotion(only) : null;
                o.addProperty("OnlyOneChildProductVarriantID", only);
                o.addProperty("PromotionID", promo == null ? 0 : promo.get("PromotionID").getAsLong());
                table.add(o);
            }
        }
        if (table.size() == 0) {
            return error(0, "没有该栏目");
        }
        JsonObject data = new JsonObject();
        data.add("Table", table);
        return ok(data);
    }

    /** Stores near the point, nearest first, filtered by keyword, paged (MapListPagerVO). */
    private JsonObject stores(Req req) {
        double lat = req.dbl("latitude", 0);
        double lng = req.dbl("longitude", 0);
        String filter = req.str("keyword");
        JsonArray table = new JsonArray();
        for (JsonObject d : storesByDistance(lat, lng)) {
            if (!filter.isEmpty() && !d.get("DepartmentName").getAsString().contains(filter)
                    && !d.get("Address").getAsString().contains(filter)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("DepartmentID", d.get("DepartmentID").getAsLong());
            o.addProperty("DepartmentName", d.get("DepartmentName").getAsString());
            o.addProperty("Address", d.get("Address").getAsString());
            o.addProperty("ContactName", d.get("DepartmentName").getAsString());
            o.addProperty("OfficePhone", d.get("Phone").getAsString());
            o.addProperty("Longitude", d.get("Longitude").getAsDouble());
            o.addProperty("Latitude", d.get("Latitude").getAsDouble());
            o.addProperty("Distance", Math.round(distanceKm(lat, lng, d.get("Latitude").getAsDouble(),
                    d.get("Longitude").getAsDouble()) * 1000));
            o.addProperty("ImagePath", state.base + "img/store" + d.get("DepartmentID").getAsString() + ".png");
            table.add(o);
        }
        return ok(pager(table, req.pageIndex(), req.pageSize(10)));
    }

    /** {PageIndex, PageSize, RecordCount, PageCount, DataSet:{Table:[the page]}}. */
    static JsonObject pager(JsonArray all, int pageIndex, int pageSize) {
        JsonObject o = new JsonObject();
        o.addProperty("PageIndex", pageIndex);
        o.addProperty("PageSize", pageSize);
        o.addProperty("RecordCount", all.size());
        o.addProperty("PageCount", (all.size() + pageSize - 1) / pageSize);
        JsonObject set = new JsonObject();
        set.add("Table", page(all, pageIndex, pageSize));
        o.add("DataSet", set);
        return o;
    }

    /**
     * Status 1: the caller's birthday month and the gift not yet taken; 2: taken; 0: no gift
     * (guest, no birthday given, or another month).
     */
    private JsonObject birthdayGift(Req req) {
        ShopState.User u = req.user();
        JsonObject data = new JsonObject();
        int status = 0;
        if (u != null && !u.birthMonth.isEmpty()
                && Integer.parseInt(u.birthMonth) == Calendar.getInstance().get(Calendar.MONTH) + 1) {
            status = u.birthdayGiftReceived ? 2 : 1;
        }
        data.addProperty("BirthdayGiftStatus", status);
        data.addProperty("IsReceived", u != null && u.birthdayGiftReceived ? 1 : 0);
        data.addProperty("PopImagePath", state.base + "img/birthday.png");
        return ok(data);
    }

    /** Gives the birthday coupon once a year to a member in their birthday month. */
    private JsonObject birthdayGiftReceive(Req req) {
        ShopState.User u = req.needUser();
        if (u.birthMonth.isEmpty() || Integer.parseInt(u.birthMonth) != Calendar.getInstance().get(Calendar.MONTH) + 1) {
            return error(-2, "本月不是您的生日月");
        }
        if (u.birthdayGiftReceived) {
            return error(-2, "生日礼包已领取");
        }
        u.birthdayGiftReceived = true;
        u.coupons.add(MoreApi.newCoupon(state, "BIRTHDAY", "生日礼券", 20, 0, 30, "0", ""));
        return ok("领取成功", new JsonObject());
    }

    static JsonArray page(JsonArray all, int pageIndex, int pageSize) {
        JsonArray out = new JsonArray();
        int from = (pageIndex - 1) * pageSize;
        for (int i = from; i < Math.min(all.size(), from + pageSize); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
