/*
 * Part of the shop-server stand-in (see ShopServer): the brand clubs (品牌俱乐部). Clubs, their
 * articles, activities, lucky draws, cap groups, welfare gifts and levels come from shop-data.json;
 * what a member earns is computed from their orders: caps (瓶盖) from the club's products bought
 * (one per AmountPerPoint yuan), growth value from the amount paid, rebate red packets (one per
 * club bottle, unpacked after the month) and lucky-draw chances (one per club order in the
 * month). Activity dates are given in the data as days from today and a time. Likes, comments,
 * sign-ups, exchanges, unpacked packets and lucky-draw prizes won (see win) are kept in memory.
 */
package com.valnorix.shop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static com.valnorix.shop.server.MoreApi.s;
import static com.valnorix.shop.server.ShopServer.error;
import static com.valnorix.shop.server.ShopServer.ok;

final class ClubApi {

    /** What one customer did in the clubs, beyond what ShopState.User keeps. */
    private static final class Member {
        final Map<Long, Integer> articleLikes = new HashMap<>();
        final Map<Long, Integer> commentLikes = new HashMap<>();
        final Set<String> sectionsRead = new HashSet<>();
        /** Sign-ups by ActivityApplyID: the primary person first. */
        final Map<Long, List<JsonObject>> signUps = new LinkedHashMap<>();
        /** Rebate months unpacked, "clubId/yyyy-MM". */
        final Set<String> unpacked = new HashSet<>();
    }

    private final ShopState state;
    private final Map<Long, Member> members = new HashMap<>();
    /** Extra reads of an article (opened in the app). */
    private final Map<Long, Integer> articleReads = new HashMap<>();
    /** Welfare gifts handed out, by GroupGiftID. */
    private final Map<Long, Integer> giftsTaken = new HashMap<>();
    private long nextCommentId = 1;
    private long nextExchangeId = 1;

    ClubApi(ShopState state) {
        this.state = state;
    }

    void register(Map<String, ShopServer.Route> routes) {
        routes.put("/brandclub/brandclub_selectbycustomerid.ashx", this::clubList);
        routes.put("/brandclub/brandclub_details_selectbybrandclubid.ashx", this::clubRow);
        routes.put("/brandclub/brandclub_details_selectbybrandclubid_v1.ashx", this::clubHome);
        routes.put("/brandclub/brandclubextensioninfo_select.ashx", this::clubIntroduce);
        routes.put("/brandclub/brandclubproducts_select.ashx", this::clubProducts);
        routes.put("/brandclub/brandclub_getsectionitem.ashx", this::sectionItems);
        routes.put("/brandclub/brandclub_sectionitemmarkread.ashx", this::markRead);
        routes.put("/brandclub/brandclub_getarticlelist.ashx", this::articleList);
        routes.put("/brandclub/brandclubarticle_details.ashx", this::articleDetail);
        routes.put("/brandclub/brandclubarticlecomments.ashx", this::comments);
        routes.put("/brandclub/brandclub_submitcomment.ashx", this::submitComment);
        routes.put("/brandclub/brandclub_operatearticle.ashx", this::operate);
        routes.put("/brandclub/brandclubactivities_select.ashx", this::activities);
        routes.put("/brandclub/brandclubactivity_details_select.ashx", this::activityDetail);
        routes.put("/brandclub/brandclubactivity_apply_submit.ashx", this::signUp);
        routes.put("/brandclub/brandclub_getactivity_bycustomerid.ashx", this::myActivities);
        routes.put("/brandclub/brandclub_luckydrawactivity_select.ashx", this::clubLuckyDraws);
        routes.put("/brandclub/brandclub_luckydrawactivitieslist.ashx", this::myLuckyDraws);
        routes.put("/brandclub/brandclub_luckydrawhistory_select.ashx", this::prizes);
        routes.put("/brandclub/brandclub_luckydrawhistory_select_all.ashx", this::awardCodes);
        routes.put("/brandclub/brandclubluckydrawactivity_prizeexchange.ashx", this::claimPrize);
        routes.put("/brandclub/brandclubproductpointgiftitemslist.ashx", this::giftList);
        routes.put("/brandclub/brandclubproductpointgiftdetail.ashx", this::giftDetail);
        routes.put("/brandclub/brandclubproductpointgiftexchange.ashx", this::exchangeGift);
        routes.put("/brandclub/brandclubproductpointexchangelist.ashx", this::exchangeList);
        routes.put("/brandclub/brandclubproductpointexchangedetail.ashx", this::exchangeDetail);
        routes.put("/brandclub/brandclubproductpointproduct_select.ashx", this::capProducts);
        routes.put("/brandclub/brandclubproductmypointslist.ashx", this::myCaps);
        routes.put("/brandclub/brandclubproductpointlog_select.ashx", this::capLog);
        routes.put("/brandclub/brandclubproductpointselect.ashx", this::myClubInfo);
        routes.put("/brandclub/brandclubgrowthvaluelog_select.ashx", this::growthLog);
        routes.put("/brandclub/brandclub_getwelfare_bycustomerid_v1.ashx", this::welfareCentre);
        routes.put("/brandclub/brandclub_getcashcoupon_bycustomerid.ashx", this::redPackets);
        routes.put("/brandclub/brandclub_cashcoupon_unpack.ashx", this::unpack);
        routes.put("/brandclub/brandclub_cashcouponitem_select.ashx", this::redPacketSource);
        routes.put("/brandclub/brandclub_cashcoupon_usedhistory_select.ashx", this::redPacketUsed);
    }

    // ------------------------------------------------------------------ helpers

    private Member member(ShopState.User u) {
        return members.computeIfAbsent(u.userId, k -> new Member());
    }

    private JsonObject club(long id) {
        return state.find("clubs", "BrandClubID", id);
    }

    private JsonObject needClub(Req req) {
        JsonObject c = club(req.num("BrandClubID", 0));
        if (c == null) {
            throw Req.fail(2, "俱乐部不存在");
        }
        return c;
    }

    private static long l(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static String nick(ShopState.User u) {
        return !u.nickname.isEmpty() ? u.nickname : u.phone.substring(0, 3) + "****" + u.phone.substring(7);
    }

    /** A user's head picture as a URL; a picture kept as uploaded content has none. */
    private static String headUrl(ShopState.User u) {
        return u.headPic.startsWith("http") ? u.headPic : "";
    }

    /** A URL on this server as the path the app puts after the web host (club2's head pictures). */
    private String webPath(String url) {
        return url.startsWith(state.base) ? url.substring(state.base.length()) : url;
    }

    private static JsonObject tables(Object... nameAndRows) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < nameAndRows.length; i += 2) {
            o.add((String) nameAndRows[i], (JsonArray) nameAndRows[i + 1]);
        }
        return o;
    }

    private static JsonArray rows(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static Date parse(String dateTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).parse(dateTime);
        } catch (ParseException e) {
            throw new IllegalStateException("bad date " + dateTime, e);
        }
    }

    private static String now() {
        return ShopState.dateTime(new Date());
    }

    /** A date of the data given as days from today and a time ("14T23:59:59": in 14 days at 23:59:59). */
    private static String day(JsonObject o, String key) {
        String[] v = s(o, key).split("T");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(v[0]));
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime()) + "T" + v[1];
    }

    /** The caller's orders that are paid (or to be paid on delivery) and not cancelled. */
    private static List<ShopState.Order> paidOrders(ShopState.User u) {
        List<ShopState.Order> out = new ArrayList<>();
        for (ShopState.Order o : u.orders) {
            if (!"WaitPay".equals(o.status) && !"Canceled".equals(o.status)) {
                out.add(o);
            }
        }
        return out;
    }

    /** The lines of an order that are the club's products. */
    private List<JsonObject> clubLines(ShopState.Order o, long clubId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject line : o.lines) {
            JsonObject p = state.product(l(line, "ProductVariantID"));
            if (p != null && l(p, "BrandClubID") == clubId) {
                out.add(line);
            }
        }
        return out;
    }

    private static int qty(List<JsonObject> lines) {
        int n = 0;
        for (JsonObject line : lines) {
            n += line.get("Qty").getAsInt();
        }
        return n;
    }

    private JsonObject capGroup(long clubId) {
        return state.find("capGroups", "BrandClubID", clubId);
    }

    /** Caps an order earned in the club: one per AmountPerPoint yuan of each of its club lines, as the order form promises. */
    private int capsOf(ShopState.Order o, long clubId) {
        JsonObject g = capGroup(clubId);
        if (g == null) {
            return 0;
        }
        int n = 0;
        for (JsonObject line : clubLines(o, clubId)) {
            n += (int) (line.get("UnitPrice").getAsDouble() * line.get("Qty").getAsInt() / l(g, "AmountPerPoint"));
        }
        return n;
    }

    private int capsSpent(ShopState.User u, long clubId) {
        int n = 0;
        for (JsonObject x : u.welfareExchanges) {
            if (l(x, "BrandClubID") == clubId && "club".equals(s(x, "GroupType"))) {
                n += (int) (l(x, "ExchangePoints") * l(x, "ExchangeQty"));
            }
        }
        return n;
    }

    private int caps(ShopState.User u, long clubId) {
        int n = 0;
        for (ShopState.Order o : paidOrders(u)) {
            n += capsOf(o, clubId);
        }
        return n - capsSpent(u, clubId);
    }

    private long growth(ShopState.User u) {
        long per = state.data.getAsJsonObject("clubRules").get("GrowthPerYuan").getAsLong();
        long g = 0;
        for (ShopState.Order o : paidOrders(u)) {
            g += (long) (o.amountPaid * per);
        }
        return g;
    }

    /** {level, its start value, next level or -1, next start or -1}. */
    private long[] level(long growth) {
        List<JsonObject> levels = state.list("clubLevels");
        long[] r = {1, 0, -1, -1};
        for (int i = 0; i < levels.size(); i++) {
            if (growth >= l(levels.get(i), "GrowthValue")) {
                r[0] = l(levels.get(i), "Level");
                r[1] = l(levels.get(i), "GrowthValue");
                r[2] = i + 1 < levels.size() ? l(levels.get(i + 1), "Level") : -1;
                r[3] = i + 1 < levels.size() ? l(levels.get(i + 1), "GrowthValue") : -1;
            }
        }
        return r;
    }

    private int memberCount(long clubId) {
        int n = 0;
        for (ShopState.User u : state.users.values()) {
            if (u.clubs.contains(clubId)) {
                n++;
            }
        }
        return n;
    }

    // ------------------------------------------------------------------ clubs

    private JsonObject clubRow(JsonObject c, ShopState.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("BrandClubID", l(c, "BrandClubID"));
        o.addProperty("BrandClubName", s(c, "BrandClubName"));
        o.addProperty("BrandClubLogo", s(c, "Logo"));
        o.addProperty("BrandClubTags", s(c, "BrandName"));
        o.addProperty("BrandClubIntroUrl", state.base + "ClubPerfect/clubIntroduce.aspx?brandClubID=" + l(c, "BrandClubID"));
        o.addProperty("CreatedDate", "2024-01-01T00:00:00");
        o.addProperty("IsJoined", u != null && u.clubs.contains(l(c, "BrandClubID")) ? 1 : 0);
        o.addProperty("NotJoinTagNotice", "购买" + s(c, "BrandName") + "商品即可加入");
        o.addProperty("NotJoinSearchKey", s(c, "BrandName"));
        return o;
    }

    /** All clubs (IsShowAll 1), else the caller's. */
    private JsonObject clubList(Req req) {
        ShopState.User u = req.user();
        boolean all = req.num("IsShowAll", 0) == 1;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : state.list("clubs")) {
            if (all || (u != null && u.clubs.contains(l(c, "BrandClubID")))) {
                out.add(clubRow(c, u));
            }
        }
        return ok(tables("Table", rows(out)));
    }

    private JsonObject clubRow(Req req) {
        return ok(tables("Table", rows(List.of(clubRow(needClub(req), req.user())))));
    }

    /** The club's home: the club (Table) and the heads of its newest members (Table1). */
    private JsonObject clubHome(Req req) {
        JsonObject c = needClub(req);
        long id = l(c, "BrandClubID");
        ShopState.User u = req.user();
        JsonObject o = new JsonObject();
        o.addProperty("BrandClubID", id);
        o.addProperty("BrandClubName", s(c, "BrandClubName"));
        o.addProperty("BrandClubShortName", s(c, "BrandName"));
        o.addProperty("BrandClubLogo", s(c, "Logo"));
        o.addProperty("BrandClubImage", s(c, "Banner"));
        o.addProperty("BrandClubTags", s(c, "BrandName"));
        o.addProperty("NotJoinTagNotice", "加入俱乐部即享专属福利");
        o.addProperty("JoinNumber", l(c, "MemberCount") + memberCount(id));
        o.addProperty("State", 1);
        o.addProperty("IsJoined", u != null && u.clubs.contains(id) ? 1 : 0);
        o.addProperty("CreatedDate", "2024-01-01T00:00:00");
        o.addProperty("Points", u == null ? 0 : caps(u, id));
        List<JsonObject> heads = new ArrayList<>();
        for (ShopState.User m : state.users.values()) {
            if (m.clubs.contains(id) && heads.size() < 5) {
                JsonObject h = new JsonObject();
                h.addProperty("HeaderImagePath", headUrl(m));
                heads.add(h);
            }
        }
        return ok(tables("Table", rows(List.of(o)), "Table1", rows(heads)));
    }

    private JsonObject clubIntroduce(Req req) {
        JsonObject c = needClub(req);
        long id = l(c, "BrandClubID");
        int articles = 0;
        long likes = 0;
        for (JsonObject a : state.list("clubArticles")) {
            if (l(a, "BrandClubID") == id) {
                articles++;
                likes += likes(a);
            }
        }
        int products = 0;
        for (JsonObject p : state.list("products")) {
            if (l(p, "BrandClubID") == id) {
                products++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("BrandClubID", id);
        o.addProperty("BrandClubName", s(c, "BrandClubName"));
        o.addProperty("BrandClubShortName", s(c, "BrandName"));
        o.addProperty("BrandClubLogo", s(c, "Logo"));
        o.addProperty("BrandClubIntroContent", s(c, "Introduce"));
        o.addProperty("JoinNumber", l(c, "MemberCount") + memberCount(id));
        o.addProperty("ArticleNumber", articles);
        o.addProperty("LikesNumber", likes);
        o.addProperty("ProductsNumber", products);
        return ok(tables("Table", rows(List.of(o))));
    }

    private JsonObject clubProducts(Req req) {
        long id = needClub(req).get("BrandClubID").getAsLong();
        ShopState.User u = req.user();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : state.list("products")) {
            if (l(p, "BrandClubID") == id) {
                JsonObject o = new JsonObject();
                o.addProperty("ProductVariantID", l(p, "ProductVariantID"));
                o.addProperty("VariantName", s(p, "VariantName"));
                o.addProperty("ItemImagePath", ProductApi.image(p));
                o.addProperty("UnitPrice", state.shownPrice(p, u));
                o.addProperty("Tags", s(p, "TagSearchKey"));
                out.add(o);
            }
        }
        return ok(tables("Table", rows(out)));
    }

    // ------------------------------------------------------------------ sections, banners

    private boolean sectionHasContent(long clubId, String code) {
        switch (code) {
            case "Article":
            case "Topic":
            case "Events":
                return !articles(clubId, code).isEmpty();
            case "Activity":
                return !state.list("clubActivities").isEmpty();
            case "LuckyDraw":
                return !state.list("luckyDraws").isEmpty();
            default:
                return false;
        }
    }

    private JsonObject sectionItems(Req req) {
        long clubId = req.num("BrandClubID", 0);
        ShopState.User u = req.user();
        List<JsonObject> out = new ArrayList<>();
        if ("Banner".equalsIgnoreCase(req.str("SectionType"))) {
            for (JsonObject b : state.list("clubBanners")) {
                if (clubId == 0 || l(b, "BrandClubID") == clubId) {
                    JsonObject o = b.deepCopy();
                    o.remove("BrandClubID");
                    out.add(o);
                }
            }
        } else {
            for (JsonObject sec : state.list("clubSections")) {
                String code = s(sec, "SectionCode");
                JsonObject o = sec.deepCopy();
                boolean unread = u != null && sectionHasContent(clubId, code) && !member(u).sectionsRead.contains(clubId + "/" + code);
                o.addProperty("ShowUnreadIcon", unread ? 1 : 0);
                out.add(o);
            }
        }
        return ok(tables("Table", rows(out)));
    }

    private JsonObject markRead(Req req) {
        ShopState.User u = req.needUser();
        member(u).sectionsRead.add(req.num("BrandClubID", 0) + "/" + req.str("SectionCode"));
        return ok(new JsonObject());
    }

    // ------------------------------------------------------------------ articles

    private static String sectionOf(JsonObject article) {
        String cat = s(article, "ArticleCategory");
        return "Brand".equals(cat) ? "Article" : cat;
    }

    private List<JsonObject> articles(long clubId, String section) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : state.list("clubArticles")) {
            if ((clubId == 0 || l(a, "BrandClubID") == clubId) && (section.isEmpty() || sectionOf(a).equals(section))) {
                out.add(a);
            }
        }
        out.sort((x, y) -> s(y, "CreatedDate").compareTo(s(x, "CreatedDate")));
        return out;
    }

    private JsonObject article(long id) {
        JsonObject a = state.find("clubArticles", "ArticleID", id);
        if (a == null) {
            throw Req.fail(2, "文章不存在");
        }
        return a;
    }

    private long likes(JsonObject a) {
        long n = l(a, "LikeCount");
        for (Member m : members.values()) {
            n += m.articleLikes.getOrDefault(l(a, "ArticleID"), 0) > 0 ? 1 : 0;
        }
        return n;
    }

    private List<JsonObject> commentsOf(long articleId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : state.clubComments) {
            if (l(c, "ArticleID") == articleId && !c.has("Deleted")) {
                out.add(c);
            }
        }
        return out;
    }

    private int liked(ShopState.User u, long articleId) {
        return u == null ? 0 : member(u).articleLikes.getOrDefault(articleId, 0);
    }

    private JsonObject articleRow(JsonObject a, ShopState.User u) {
        long id = l(a, "ArticleID");
        JsonObject c = club(l(a, "BrandClubID"));
        JsonObject o = new JsonObject();
        o.addProperty("ArticleID", id);
        o.addProperty("HeaderImagePath", webPath(s(c, "Logo")));
        o.addProperty("Nickname", s(a, "Author"));
        o.addProperty("ArticleTitle", s(a, "Title"));
        o.addProperty("ArticleType", "Article");
        o.addProperty("ShortDescription", s(a, "Summary"));
        o.addProperty("ArticleImagePath", s(a, "ImagePath"));
        o.addProperty("VoteTitle", "");
        o.addProperty("PublishTime", s(a, "CreatedDate"));
        o.addProperty("IsTop", false);
        o.addProperty("BrowseCount", l(a, "ReadCount") + articleReads.getOrDefault(id, 0));
        o.addProperty("LikesCount", likes(a));
        o.addProperty("CommentsCount", commentsOf(id).size());
        o.addProperty("LikedValue", liked(u, id));
        o.addProperty("IsPlatformArticle", false);
        o.addProperty("BrandClubName", s(c, "BrandClubName"));
        o.addProperty("BrandClubID", l(a, "BrandClubID"));
        o.addProperty("Images", s(a, "ImagePath"));
        return o;
    }

    private JsonObject articleList(Req req) {
        ShopState.User u = req.user();
        JsonArray all = new JsonArray();
        for (JsonObject a : articles(req.num("BrandClubID", 0), req.str("SectionCode"))) {
            all.add(articleRow(a, u));
        }
        return ok(HomeApi.pager(all, req.pageIndex(), req.pageSize(10)));
    }

    private JsonObject articleDetail(Req req) {
        JsonObject a = article(req.num("ArticleID", 0));
        long id = l(a, "ArticleID");
        articleReads.merge(id, 1, Integer::sum);
        ShopState.User u = req.user();
        JsonObject c = club(l(a, "BrandClubID"));
        JsonObject o = articleRow(a, u);
        o.remove("Images");
        o.remove("VoteTitle");
        o.remove("IsTop");
        o.addProperty("BrandClubLogo", s(c, "Logo"));
        o.addProperty("IsJoined", u != null && u.clubs.contains(l(a, "BrandClubID")));
        o.addProperty("IsAllowComment", true);
        o.addProperty("SectionCode", sectionOf(a));
        o.addProperty("HtmlContent", s(a, "Content"));
        o.addProperty("PublisherUserID", 0);
        return ok(tables("Table", rows(List.of(o))));
    }

    private JsonObject commentRow(JsonObject c, ShopState.User u) {
        JsonObject o = new JsonObject();
        long id = l(c, "CommentID");
        o.addProperty("CommentID", id);
        o.addProperty("ArticleID", l(c, "ArticleID"));
        o.addProperty("ParentCommentID", s(c, "ParentCommentID"));
        o.addProperty("CommentsContent", s(c, "CommentsContent"));
        JsonObject parent = comment(l(c, "ParentCommentID"));
        o.addProperty("ParentCommentsContent", parent == null ? "" : s(parent, "CommentsContent"));
        o.addProperty("ParentCommentNickname", parent == null ? "" : s(parent, "Nickname"));
        o.addProperty("InformCount", l(c, "InformCount"));
        int likedCount = 0;
        for (Member m : members.values()) {
            likedCount += m.commentLikes.getOrDefault(id, 0);
        }
        o.addProperty("LikedCount", likedCount);
        int replies = 0;
        for (JsonObject x : commentsOf(l(c, "ArticleID"))) {
            if (l(x, "ParentCommentID") == id) {
                replies++;
            }
        }
        o.addProperty("CommentsCount", replies);
        o.addProperty("CommentsState", 1);
        o.addProperty("CommentUserID", l(c, "CommentUserID"));
        o.addProperty("BrandClubLogos", "");
        o.addProperty("CommentDate", s(c, "CommentDate"));
        o.addProperty("Nickname", s(c, "Nickname"));
        o.addProperty("IsAuthor", 0);
        o.addProperty("IsAdmin", 0);
        o.addProperty("HeaderImagePath", s(c, "HeaderImagePath"));
        o.addProperty("LikedValue", u == null ? 0 : member(u).commentLikes.getOrDefault(id, 0));
        return o;
    }

    private JsonObject comment(long id) {
        for (JsonObject c : state.clubComments) {
            if (l(c, "CommentID") == id && !c.has("Deleted")) {
                return c;
            }
        }
        return null;
    }

    /**
     * Comments of an article: top level (ParentCommentID 0) or the replies to one; IsWonderful 1 keeps
     * the liked ones, most liked first; IsOnlyAuthor 1 keeps the author's (the club's, who posts no
     * comments here).
     */
    private JsonObject comments(Req req) {
        long articleId = req.num("ArticleID", 0);
        article(articleId);
        ShopState.User u = req.user();
        long parent = req.num("ParentCommentID", 0);
        boolean wonderful = req.num("IsWonderful", 0) == 1;
        boolean onlyAuthor = req.num("IsOnlyAuthor", 0) == 1;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : commentsOf(articleId)) {
            if (onlyAuthor || l(c, "ParentCommentID") != parent) {
                continue;
            }
            JsonObject row = commentRow(c, u);
            if (!wonderful || row.get("LikedCount").getAsInt() > 0) {
                out.add(row);
            }
        }
        if (wonderful) {
            out.sort((x, y) -> y.get("LikedCount").getAsInt() - x.get("LikedCount").getAsInt());
        } else {
            out.sort((x, y) -> s(y, "CommentDate").compareTo(s(x, "CommentDate")));
        }
        return ok(HomeApi.pager(rows(out), req.pageIndex(), req.pageSize(10)));
    }

    private JsonObject submitComment(Req req) {
        ShopState.User u = req.needUser();
        JsonObject a = article(req.num("ArticleID", 0));
        String text = req.str("CommentsContent").replace("%5cn", "\n");
        if (text.isEmpty()) {
            return error(2, "请输入评论内容");
        }
        long parent = req.num("ParentCommentID", 0);
        if (parent != 0 && comment(parent) == null) {
            return error(2, "评论不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("CommentID", nextCommentId++);
        c.addProperty("ArticleID", l(a, "ArticleID"));
        c.addProperty("ParentCommentID", String.valueOf(parent));
        c.addProperty("CommentsContent", text);
        c.addProperty("InformCount", 0);
        c.addProperty("CommentUserID", u.userId);
        c.addProperty("CommentDate", now());
        c.addProperty("Nickname", nick(u));
        // a member without a picture of their own is shown the shop's default head
        c.addProperty("HeaderImagePath", headUrl(u).isEmpty() ? "img/head-default.png" : webPath(headUrl(u)));
        state.clubComments.add(c);
        return ok("评论成功", tables("Table", rows(List.of(commentRow(c, u)))));
    }

    /** Like / unlike / dislike an article (CommentID 0) or a comment; report, delete or share. */
    private JsonObject operate(Req req) {
        ShopState.User u = req.needUser();
        JsonObject a = article(req.num("ArticleID", 0));
        long articleId = l(a, "ArticleID");
        long commentId = req.num("CommentID", 0);
        JsonObject c = commentId == 0 ? null : comment(commentId);
        if (commentId != 0 && c == null) {
            return error(2, "评论不存在");
        }
        Member m = member(u);
        Map<Long, Integer> likes = c == null ? m.articleLikes : m.commentLikes;
        long key = c == null ? articleId : commentId;
        switch (req.str("OperateType")) {
            case "Liked":
                likes.put(key, 1);
                break;
            case "Unliked":
                likes.remove(key);
                break;
            case "Dislike":
                likes.put(key, -1);
                break;
            case "Inform":
                if (c == null) {
                    return error(2, "请选择要举报的评论");
                }
                c.addProperty("InformCount", l(c, "InformCount") + 1);
                return ok("举报成功", new JsonObject());
            case "Delete":
                if (c == null || l(c, "CommentUserID") != u.userId) {
                    return error(2, "只能删除自己的评论");
                }
                c.addProperty("Deleted", true);
                return ok("删除成功", new JsonObject());
            case "Share":
                return ok(new JsonObject());
            default:
                return error(2, "未知操作");
        }
        return ok(new JsonObject());
    }

    // ------------------------------------------------------------------ activities

    private JsonObject activity(long id) {
        JsonObject a = state.find("clubActivities", "ActivityID", id);
        if (a == null) {
            throw Req.fail(2, "活动不存在");
        }
        return a;
    }

    private int applied(JsonObject a) {
        int n = 0;
        for (Member m : members.values()) {
            List<JsonObject> persons = m.signUps.get(l(a, "ActivityApplyID"));
            n += persons == null ? 0 : persons.size();
        }
        return n;
    }

    private static String applyState(JsonObject a) {
        String now = now();
        if (now.compareTo(day(a, "ApplyStartDateTime")) < 0) {
            return "未开始";
        }
        return now.compareTo(day(a, "ApplyEndDateTime")) <= 0 ? "进行中" : "已结束";
    }

    private static String drawState(JsonObject d) {
        String now = now();
        if (now.compareTo(s(d, "StartDate")) < 0) {
            return "未开始";
        }
        return now.compareTo(s(d, "EndDate")) <= 0 ? "进行中" : "已结束";
    }

    /** A club's activities (Table) with their sign-up state (Table1) and the club's draws (Table2). */
    private JsonObject activities(Req req) {
        long clubId = req.num("BrandClubID", 0);
        ShopState.User u = req.user();
        List<JsonObject> t = new ArrayList<>();
        List<JsonObject> t1 = new ArrayList<>();
        List<JsonObject> t2 = new ArrayList<>();
        for (JsonObject a : state.list("clubActivities")) {
            if (clubId != 0 && l(a, "BrandClubID") != clubId) {
                continue;
            }
            t.add(activityRow(a, s(a, "ActivityTypeCode"), String.valueOf(l(a, "ActivityApplyID")), s(a, "ActivityTitle"), s(a, "ActivityImage"), l(a, "Hits")));
            JsonObject o = new JsonObject();
            o.addProperty("ActivityApplyID", l(a, "ActivityApplyID"));
            o.addProperty("IsApply", u != null && member(u).signUps.containsKey(l(a, "ActivityApplyID")) ? 1 : 0);
            o.addProperty("IsInviteApply", 0);
            o.addProperty("ActivityState", applyState(a));
            o.addProperty("UserQty", applied(a));
            o.addProperty("MaxUserQty", l(a, "MaxUserQty"));
            t1.add(o);
        }
        for (JsonObject d : state.list("luckyDraws")) {
            if (clubId != 0 && l(d, "BrandClubID") != clubId) {
                continue;
            }
            JsonObject row = activityRow(d, s(d, "ActivityTypeCode"), String.valueOf(l(d, "LuckyDrawActivityID")), s(d, "ActivityTitle"), s(d, "ActivityImage"), l(d, "Hits"));
            row.addProperty("ActivityID", l(d, "LuckyDrawActivityID"));
            t.add(row);
            t2.add(drawRow(d));
        }
        return ok(tables("Table", rows(t), "Table1", rows(t1), "Table2", rows(t2)));
    }

    private JsonObject activityRow(JsonObject a, String type, String related, String title, String image, long hits) {
        JsonObject c = club(l(a, "BrandClubID"));
        JsonObject o = new JsonObject();
        o.addProperty("ActivityID", l(a, "ActivityID"));
        o.addProperty("ActivityTitle", title);
        o.addProperty("ActivityImage", image);
        o.addProperty("ActivityTags", s(a, "ActivityTags"));
        o.addProperty("ActivityTypeCode", type);
        o.addProperty("RelatedCode", related);
        o.addProperty("BrandClubID", l(a, "BrandClubID"));
        o.addProperty("BrandClubName", s(c, "BrandClubName"));
        o.addProperty("Hits", hits);
        o.addProperty("IsTop", 0);
        return o;
    }

    private JsonObject drawRow(JsonObject d) {
        JsonObject o = new JsonObject();
        o.addProperty("LuckyDrawActivityID", l(d, "LuckyDrawActivityID"));
        o.addProperty("LuckyDrawActivityCode", s(d, "LuckyDrawActivityCode"));
        o.addProperty("LuckDrawState", drawState(d));
        o.addProperty("LuckyDrawDateTime", "未开始".equals(drawState(d)) ? s(d, "StartDate") : s(d, "EndDate"));
        o.addProperty("CurrentTime", now());
        return o;
    }

    private JsonObject activityDetail(Req req) {
        JsonObject a = activity(req.num("ActivityID", 0));
        ShopState.User u = req.user();
        long applyId = l(a, "ActivityApplyID");
        JsonObject t = new JsonObject();
        t.addProperty("ActivityTitle", s(a, "ActivityTitle"));
        t.addProperty("ActivityImage", s(a, "ActivityImage"));
        t.addProperty("ActivityTags", s(a, "ActivityTags"));
        t.addProperty("Hits", l(a, "Hits"));
        t.addProperty("PublisherName", s(a, "PublisherName"));
        t.addProperty("CreatedDate", day(a, "CreatedDate"));
        t.addProperty("IsJoinBrandClub", u != null && u.clubs.contains(l(a, "BrandClubID")) ? 1 : 0);
        t.addProperty("NotJoinSearchKey", s(club(l(a, "BrandClubID")), "BrandName"));
        List<JsonObject> mine = u == null ? null : member(u).signUps.get(applyId);
        JsonObject t1 = new JsonObject();
        t1.addProperty("ActivityApplyID", applyId);
        t1.addProperty("IsLimitJoin", l(a, "IsLimitJoin"));
        t1.addProperty("IsApply", mine != null ? 1 : 0);
        t1.addProperty("IsInviteApply", 0);
        t1.addProperty("ActivityState", applyState(a));
        t1.addProperty("ApplyUserQty", applied(a));
        t1.addProperty("MaxUserQty", l(a, "MaxUserQty"));
        t1.addProperty("MaxGroupQty", l(a, "MaxGroupQty"));
        t1.addProperty("ActivityStartDateTime", day(a, "ActivityStartDateTime"));
        t1.addProperty("ActivityEndDateTime", day(a, "ActivityEndDateTime"));
        t1.addProperty("ApplyEndDateTime", day(a, "ApplyEndDateTime"));
        t1.addProperty("CurrentTime", now());
        t1.addProperty("ActivityAddress", s(a, "ActivityAddress"));
        t1.addProperty("Sponsor", s(a, "Sponsor"));
        t1.addProperty("HtmlContent", s(a, "HtmlContent"));
        List<JsonObject> t2 = new ArrayList<>();
        for (Map.Entry<Long, Member> e : members.entrySet()) {
            List<JsonObject> persons = e.getValue().signUps.get(applyId);
            if (persons != null) {
                JsonObject o = new JsonObject();
                o.addProperty("HeaderPic", state.users.get(e.getKey()).headPic);
                o.addProperty("ApplyName", s(persons.get(0), "ApplyName"));
                o.addProperty("GroupQty", persons.size());
                t2.add(o);
            }
        }
        return ok(tables("Table", rows(List.of(t)), "Table1", rows(List.of(t1)), "Table2", rows(t2),
                "Table3", rows(mine == null ? List.of() : mine)));
    }

    private JsonObject signUp(Req req) {
        ShopState.User u = req.needUser();
        JsonObject a = null;
        for (JsonObject x : state.list("clubActivities")) {
            if (l(x, "ActivityApplyID") == req.num("ActivityApplyID", 0)) {
                a = x;
            }
        }
        if (a == null) {
            return error(2, "活动不存在");
        }
        if (!"进行中".equals(applyState(a))) {
            return error(2, "当前不在报名时间内");
        }
        if (l(a, "IsLimitJoin") == 1 && !u.clubs.contains(l(a, "BrandClubID"))) {
            return error(2, "加入俱乐部后才能报名");
        }
        Member m = member(u);
        if (m.signUps.containsKey(l(a, "ActivityApplyID"))) {
            return error(2, "您已报名该活动");
        }
        if (!req.has("ApplyName") || !req.has("ApplyPhone")) {
            return error(2, "请完善报名人信息");
        }
        List<JsonObject> persons = new ArrayList<>();
        persons.add(person(true, req.str("ApplyName"), req.str("ApplyPhone")));
        if (req.has("ApplyPersons")) {
            for (JsonElement e : JsonParser.parseString(req.str("ApplyPersons")).getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                persons.add(person(false, s(p, "Name"), s(p, "Telephone")));
            }
        }
        if (persons.size() > l(a, "MaxGroupQty")) {
            return error(2, "每次报名最多" + l(a, "MaxGroupQty") + "人");
        }
        if (applied(a) + persons.size() > l(a, "MaxUserQty")) {
            return error(2, "名额已满");
        }
        m.signUps.put(l(a, "ActivityApplyID"), persons);
        return ok("报名成功", new JsonObject());
    }

    private JsonObject person(boolean primary, String name, String phone) {
        JsonObject o = new JsonObject();
        o.addProperty("IsPrimary", primary);
        o.addProperty("ApplyName", name);
        o.addProperty("ApplyPhone", phone);
        o.addProperty("ApplyCouponCode", "HD" + state.newId());
        return o;
    }

    /** The activities the caller signed up for (IsInviteApply 0); nobody is invited here (1). */
    private JsonObject myActivities(Req req) {
        ShopState.User u = req.needUser();
        List<JsonObject> out = new ArrayList<>();
        if (req.num("IsInviteApply", 0) == 0) {
            for (JsonObject a : state.list("clubActivities")) {
                if (member(u).signUps.containsKey(l(a, "ActivityApplyID"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("ActivityID", l(a, "ActivityID"));
                    o.addProperty("ActivityTitle", s(a, "ActivityTitle"));
                    o.addProperty("BrandClubName", s(club(l(a, "BrandClubID")), "BrandClubName"));
                    o.addProperty("ActivityTags", s(a, "ActivityTags"));
                    o.addProperty("IsApply", 1);
                    out.add(o);
                }
            }
        }
        return ok(tables("Table", rows(out)));
    }

    // ------------------------------------------------------------------ lucky draws

    /** Chances this month: one per paid order with the club's products. */
    private int chances(ShopState.User u, long clubId) {
        String month = ShopState.today("yyyy-MM");
        int n = 0;
        for (ShopState.Order o : paidOrders(u)) {
            if (o.created.startsWith(month) && !clubLines(o, clubId).isEmpty()) {
                n++;
            }
        }
        return n;
    }

    private JsonObject clubLuckyDraws(Req req) {
        long clubId = req.num("BrandClubID", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : state.list("luckyDraws")) {
            if (clubId == 0 || l(d, "BrandClubID") == clubId) {
                JsonObject o = drawRow(d);
                o.addProperty("MonthlyActivityCode", s(d, "LuckyDrawActivityCode"));
                o.addProperty("ActivityName", s(d, "ActivityName"));
                o.addProperty("BrandClubID", l(d, "BrandClubID"));
                o.addProperty("BrandClubName", s(club(l(d, "BrandClubID")), "BrandClubName"));
                o.addProperty("ActivityImage", s(d, "ActivityImage"));
                o.addProperty("Hits", l(d, "Hits"));
                out.add(o);
            }
        }
        return ok(tables("Table", rows(out)));
    }

    /**
     * The draws of the caller's clubs (Table) with the prizes won in each, the prizes still to claim
     * (Table1), this month's chances (Table2) and the month's draw codes per club (Table3).
     */
    private JsonObject myLuckyDraws(Req req) {
        ShopState.User u = req.needUser();
        List<JsonObject> t = new ArrayList<>();
        List<JsonObject> t3 = new ArrayList<>();
        int sum = 0;
        for (JsonObject d : state.list("luckyDraws")) {
            long clubId = l(d, "BrandClubID");
            if (!u.clubs.contains(clubId)) {
                continue;
            }
            String st = drawState(d);
            int chances = chances(u, clubId);
            sum += chances;
            JsonObject o = new JsonObject();
            o.addProperty("BrandClubID", clubId);
            o.addProperty("BrandClubName", s(club(clubId), "BrandClubName"));
            o.addProperty("ActivityName", s(d, "ActivityName"));
            o.addProperty("ActivityTitle", s(d, "ActivityTitle"));
            o.addProperty("Description", s(d, "Description"));
            o.addProperty("LuckyDrawActivityCode", s(d, "LuckyDrawActivityCode"));
            o.addProperty("StartDate", s(d, "StartDate"));
            o.addProperty("EndDate", s(d, "EndDate"));
            o.addProperty("State", "进行中".equals(st) ? 1 : "未开始".equals(st) ? 2 : 3);
            o.addProperty("SumQty", chances);
            o.addProperty("GetPrizeQty", prizesOf(u, s(d, "LuckyDrawActivityCode")).size());
            t.add(o);
            if (chances > 0) {
                JsonObject c = new JsonObject();
                c.addProperty("BrandClubID", clubId);
                c.addProperty("BrandClubName", s(club(clubId), "BrandClubName"));
                c.addProperty("ActivityTitle", s(d, "ActivityTitle"));
                c.addProperty("SumQty", chances);
                t3.add(c);
            }
        }
        JsonObject prizes = new JsonObject();
        prizes.addProperty("PrizeCount", toClaim(u).size());
        JsonObject total = new JsonObject();
        total.addProperty("SumQty", sum);
        return ok(tables("Table", rows(t), "Table1", rows(List.of(prizes)), "Table2", rows(List.of(total)), "Table3", rows(t3)));
    }

    /**
     * The draw's web game on the shop's web host (not part of this stand-in) played by u and won: u,
     * a member of the draw's club, is given the draw's first prize to claim within its ValidDays.
     */
    static void win(ShopState state, ShopState.User u, String drawCode) {
        JsonObject d = null;
        for (JsonObject x : state.list("luckyDraws")) {
            if (s(x, "LuckyDrawActivityCode").equals(drawCode)) {
                d = x;
            }
        }
        if (d == null || !u.clubs.contains(l(d, "BrandClubID"))) {
            throw new IllegalStateException("no draw " + drawCode + " in the clubs of " + u.phone);
        }
        JsonObject prize = d.getAsJsonArray("Prizes").get(0).getAsJsonObject();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, prize.get("ValidDays").getAsInt());
        JsonObject p = new JsonObject();
        p.addProperty("LuckyDrawActivityPrizeListID", state.newId());
        p.addProperty("LuckyDrawActivityCode", drawCode);
        p.addProperty("BrandClubID", l(d, "BrandClubID"));
        p.addProperty("ActivityName", s(d, "ActivityName"));
        for (String k : new String[]{"PrizeName", "PrizeImage", "PrizeTypeCode", "DeliveryMethod"}) {
            p.addProperty(k, s(prize, k));
        }
        p.addProperty("CreatedDate", now());
        p.addProperty("EffectiveEndDate", ShopState.dateTime(end.getTime()));
        p.addProperty("State", 0);
        p.addProperty("ExchangeCode", "");
        p.addProperty("IsToStore", false);
        u.prizes.add(0, p);
    }

    /** A prize as the app reads it: expired (IsExpired 1) once its claim deadline has passed unclaimed. */
    private static JsonObject prizeRow(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.addProperty("IsExpired", l(p, "State") == 0 && now().compareTo(s(p, "EffectiveEndDate")) > 0 ? 1 : 0);
        return o;
    }

    private static List<JsonObject> prizesOf(ShopState.User u, String drawCode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : u.prizes) {
            if (s(p, "LuckyDrawActivityCode").equals(drawCode)) {
                out.add(prizeRow(p));
            }
        }
        return out;
    }

    /** Prizes won and not yet claimed (State 0), within their deadline. */
    private static List<JsonObject> toClaim(ShopState.User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : u.prizes) {
            JsonObject o = prizeRow(p);
            if (l(o, "State") == 0 && l(o, "IsExpired") == 0) {
                out.add(o);
            }
        }
        return out;
    }

    /** The caller's prizes in one draw (Table) under the draw's club and name (Table1). */
    private JsonObject prizes(Req req) {
        ShopState.User u = req.needUser();
        List<JsonObject> head = new ArrayList<>();
        for (JsonObject d : state.list("luckyDraws")) {
            if (s(d, "LuckyDrawActivityCode").equals(req.str("LuckyDrawActivityCode"))) {
                JsonObject o = new JsonObject();
                o.addProperty("BrandClubName", s(club(l(d, "BrandClubID")), "BrandClubName"));
                o.addProperty("ActivityName", s(d, "ActivityName"));
                head.add(o);
            }
        }
        return ok(tables("Table", rows(prizesOf(u, req.str("LuckyDrawActivityCode"))), "Table1", rows(head)));
    }

    /** The caller's prizes with an award code, claimed (Table), and those still to claim (Table1). */
    private JsonObject awardCodes(Req req) {
        ShopState.User u = req.needUser();
        List<JsonObject> coded = new ArrayList<>();
        for (JsonObject p : u.prizes) {
            if (l(p, "State") > 0) {
                coded.add(prizeRow(p));
            }
        }
        return ok(tables("Table", rows(coded), "Table1", rows(toClaim(u))));
    }

    /**
     * Claims a prize (LuckyDrawActivityPrizeListID) by one of its DeliveryMethods: sent to the
     * CustomerName/CustomerPhone/CustomerAddress given, or (isToStore 1) picked up at the store
     * DeliveryDepartmentID. Gives the award code (Data) shown to the user.
     */
    private JsonObject claimPrize(Req req) {
        ShopState.User u = req.needUser();
        JsonObject p = null;
        for (JsonObject x : u.prizes) {
            if (l(x, "LuckyDrawActivityPrizeListID") == req.num("LuckyDrawActivityPrizeListID", 0)) {
                p = x;
            }
        }
        if (p == null) {
            return error(2, "没有可领取的奖品");
        }
        if (l(p, "State") != 0) {
            return error(2, "该奖品已选择领奖方式");
        }
        if (l(prizeRow(p), "IsExpired") == 1) {
            return error(2, "奖品已过期");
        }
        boolean toStore = req.num("isToStore", 0) == 1;
        if (!s(p, "DeliveryMethod").contains(toStore ? "自提" : "配送")) {
            return error(2, toStore ? "该奖品不支持门店自提" : "该奖品不支持配送");
        }
        if (toStore) {
            JsonObject store = state.find("departments", "DepartmentID", req.num("DeliveryDepartmentID", 0));
            if (store == null) {
                return error(2, "请选择领奖门店");
            }
            p.addProperty("DepartmentName", s(store, "DepartmentName"));
            p.addProperty("DepartmentAddress", s(store, "Address"));
        } else {
            if (!req.has("CustomerName") || !req.has("CustomerPhone") || !req.has("CustomerAddress")) {
                return error(2, "请填写收货信息");
            }
            p.addProperty("CustomerName", req.str("CustomerName"));
            p.addProperty("CustomerPhone", req.str("CustomerPhone"));
            p.addProperty("CustomerAddress", req.str("CustomerAddress"));
        }
        p.addProperty("IsToStore", toStore);
        p.addProperty("State", 1);
        p.addProperty("ExchangeCode", "LJ" + ShopState.today("yyyyMMdd") + state.newId());
        return ok("领取成功", new JsonPrimitive(s(p, "ExchangeCode")));
    }

    // ------------------------------------------------------------------ welfare gifts

    private static String groupType(JsonObject g) {
        String t = s(g, "GroupType");
        return t.isEmpty() ? "club" : t;
    }

    private int taken(ShopState.User u, long giftId) {
        int n = 0;
        for (JsonObject x : u.welfareExchanges) {
            if (l(x, "GroupGiftID") == giftId) {
                n += (int) l(x, "ExchangeQty");
            }
        }
        return n;
    }

    private long available(JsonObject g) {
        long stock = l(g, "Stock");
        return stock == 999999999 ? stock : Math.max(0, stock - giftsTaken.getOrDefault(l(g, "GroupGiftID"), 0));
    }

    /** -1 guest, 0 not a member, 1 none left, 4 personal limit reached, 2 level too low, 3 too few caps, 5 can exchange. */
    private int btnStatus(JsonObject g, ShopState.User u) {
        if (u == null) {
            return -1;
        }
        boolean level = "level".equals(groupType(g));
        if (level ? u.clubs.isEmpty() : !u.clubs.contains(l(g, "BrandClubID"))) {
            return 0;
        }
        if (available(g) <= 0) {
            return 1;
        }
        if (taken(u, l(g, "GroupGiftID")) >= l(g, "MaxPerPerson")) {
            return 4;
        }
        if (level(growth(u))[0] < l(g, "GrowthLevel")) {
            return 2;
        }
        if (!level && caps(u, l(g, "BrandClubID")) < l(g, "Caps")) {
            return 3;
        }
        return 5;
    }

    private static final String[] BTN_TEXT = {"登录", "加入俱乐部", "已抢完", "等级未到", "瓶盖不足", "已兑换", "立即兑换"};

    private JsonObject giftRow(JsonObject g, ShopState.User u) {
        long clubId = l(g, "BrandClubID");
        JsonObject c = club(clubId);
        JsonObject grp = capGroup(clubId);
        int st = btnStatus(g, u);
        JsonObject o = new JsonObject();
        o.addProperty("GroupGiftID", l(g, "GroupGiftID"));
        o.addProperty("GiftName", s(g, "GiftName"));
        o.addProperty("GiftType", s(g, "GiftType"));
        o.addProperty("GiftImagePath", s(g, "GiftImage"));
        o.addProperty("GrowthLevel", Math.max(1, l(g, "GrowthLevel")));
        o.addProperty("UserGrowthLevel", u == null ? 0 : level(growth(u))[0]);
        o.addProperty("BrandClubID", clubId);
        o.addProperty("BrandClubName", c == null ? "" : s(c, "BrandClubName"));
        o.addProperty("BrandClubLogo", c == null ? "" : s(c, "Logo"));
        o.addProperty("Points", l(g, "Caps"));
        o.addProperty("FaceValue", g.has("FaceValue") ? String.valueOf(l(g, "FaceValue")) : "");
        o.addProperty("MinSpending", g.has("MinSpending") ? String.valueOf(l(g, "MinSpending")) : "");
        o.addProperty("MinSpendingText", !g.has("FaceValue") ? "" : l(g, "MinSpending") > 0 ? "满" + l(g, "MinSpending") + "元可用" : "无门槛");
        o.addProperty("ExchangeStartTime", "2024-01-01T00:00:00");
        o.addProperty("ExchangeEndTime", "2030-12-31T23:59:59");
        o.addProperty("BtnStatus", st);
        o.addProperty("BtnText", BTN_TEXT[st + 1]);
        o.addProperty("AvailableQty", available(g));
        JsonObject last = null;
        if (u != null) {
            for (JsonObject x : u.welfareExchanges) {
                if (l(x, "GroupGiftID") == l(g, "GroupGiftID")) {
                    last = x;
                }
            }
        }
        o.addProperty("ExchangeID", last == null ? 0 : l(last, "ExchangeID"));
        o.addProperty("ExchangeStatus", last == null ? "" : String.valueOf(l(last, "ExchangeStatus")));
        o.addProperty("GroupID", grp == null ? 0 : l(grp, "GroupID"));
        o.addProperty("GroupType", groupType(g));
        o.addProperty("GroupName", grp == null ? "" : s(grp, "GroupName"));
        o.addProperty("PointsName", grp == null ? "瓶盖" : s(grp, "PointsName"));
        return o;
    }

    /** The caller's cap kinds in the club, as the gift list's Table1 gives them. */
    private List<JsonObject> capTabs(long clubId, ShopState.User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject grp : state.list("capGroups")) {
            if (clubId == 0 || l(grp, "BrandClubID") == clubId) {
                JsonObject o = new JsonObject();
                o.addProperty("GroupID", l(grp, "GroupID"));
                o.addProperty("GroupName", s(grp, "GroupName"));
                o.addProperty("GroupImagePath", s(grp, "GroupImagePath"));
                o.addProperty("UserPoints", u == null ? 0 : caps(u, l(grp, "BrandClubID")));
                o.addProperty("UserGrowthLevel", u == null ? 0 : level(growth(u))[0]);
                out.add(o);
            }
        }
        return out;
    }

    /** Gifts of GroupType level or club (of BrandClubID, 0 all), by CreatedDate or by ExchangeStatus (exchangeable first). */
    private JsonObject giftList(Req req) {
        ShopState.User u = req.user();
        long clubId = req.num("BrandClubID", 0);
        String type = req.has("GroupType") ? req.str("GroupType") : "club";
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : state.list("welfareGifts")) {
            if (groupType(g).equals(type) && ("level".equals(type) || clubId == 0 || l(g, "BrandClubID") == clubId)
                    && (!req.has("GroupID") || capGroup(l(g, "BrandClubID")) != null
                    && l(capGroup(l(g, "BrandClubID")), "GroupID") == req.num("GroupID", 0))) {
                out.add(giftRow(g, u));
            }
        }
        if ("ExchangeStatus".equalsIgnoreCase(req.str("OrderBy"))) {
            out.sort((x, y) -> Boolean.compare(y.get("BtnStatus").getAsInt() == 5, x.get("BtnStatus").getAsInt() == 5));
        }
        JsonObject data = HomeApi.pager(rows(out), req.pageIndex(), req.pageSize(10));
        data.getAsJsonObject("DataSet").add("Table1", rows(capTabs(clubId, u)));
        return ok(data);
    }

    private JsonObject gift(long id) {
        JsonObject g = state.find("welfareGifts", "GroupGiftID", id);
        if (g == null) {
            throw Req.fail(2, "福利不存在");
        }
        return g;
    }

    private JsonObject giftDetail(Req req) {
        JsonObject g = gift(req.num("GroupGiftID", 0));
        ShopState.User u = req.user();
        JsonObject o = giftRow(g, u);
        o.addProperty("GiftDetailsImagePath", s(g, "GiftImage"));
        o.addProperty("GiftDetailsContent", s(g, "Description"));
        o.addProperty("UserPoints", u == null ? 0 : caps(u, l(g, "BrandClubID")));
        o.addProperty("CouponEffectiveDescription", g.has("ValidDays") ? "兑换后" + l(g, "ValidDays") + "天内有效" : "");
        o.addProperty("PerExchangeQty", l(g, "MaxPerPerson"));
        return ok(tables("Table", rows(List.of(o))));
    }

    /** Exchanges ExchangeAmount of a gift: a coupon goes into the wallet, a product is sent to the address given. */
    private JsonObject exchangeGift(Req req) {
        ShopState.User u = req.needUser();
        JsonObject g = gift(req.num("GroupGiftID", 0));
        int amount = (int) req.num("ExchangeAmount", 1);
        int st = btnStatus(g, u);
        if (amount <= 0) {
            return error(2, "兑换数量不正确");
        }
        if (st != 5) {
            return error(2, st == 3 ? "当前瓶盖不足，无法兑换" : st == 4 ? "已达到个人最大兑换数量" : BTN_TEXT[st + 1]);
        }
        if (taken(u, l(g, "GroupGiftID")) + amount > l(g, "MaxPerPerson")) {
            return error(2, "已达到个人最大兑换数量");
        }
        if (amount > available(g)) {
            return error(2, "剩余数量不足");
        }
        boolean level = "level".equals(groupType(g));
        if (!level && caps(u, l(g, "BrandClubID")) < l(g, "Caps") * amount) {
            return error(2, "当前瓶盖不足，无法兑换");
        }
        boolean coupon = "coupon".equals(s(g, "GiftType"));
        if (!coupon && (!req.has("CustomerName") || !req.has("CustomerPhone") || !req.has("CustomerAddress"))) {
            return error(2, "请填写收货信息");
        }
        JsonObject grp = capGroup(l(g, "BrandClubID"));
        JsonObject x = new JsonObject();
        x.addProperty("ExchangeID", nextExchangeId++);
        x.addProperty("GroupGiftID", l(g, "GroupGiftID"));
        x.addProperty("BusinessCode", "FL" + ShopState.today("yyyyMMdd") + state.newId());
        x.addProperty("GroupType", groupType(g));
        x.addProperty("GiftType", s(g, "GiftType"));
        x.addProperty("BrandClubID", l(g, "BrandClubID"));
        x.addProperty("GrowthLevel", l(g, "GrowthLevel"));
        x.addProperty("GiftName", s(g, "GiftName"));
        x.addProperty("GroupName", grp == null ? "" : s(grp, "GroupName"));
        x.addProperty("PointsName", grp == null ? "瓶盖" : s(grp, "PointsName"));
        x.addProperty("GiftImagePath", s(g, "GiftImage"));
        x.addProperty("ExchangePoints", level ? 0 : l(g, "Caps"));
        x.addProperty("ExchangeQty", amount);
        x.addProperty("CreatedDate", now());
        x.addProperty("ReceiverCustomerName", req.str("CustomerName"));
        x.addProperty("ReceiverCustomerPhone", req.str("CustomerPhone"));
        x.addProperty("ReceiverAddress", req.str("CustomerAddress"));
        String codes = "";
        if (coupon) {
            for (int i = 0; i < amount; i++) {
                JsonObject c = MoreApi.newCoupon(state, "ClubWelfare", s(g, "GiftName"), l(g, "FaceValue"), l(g, "MinSpending"),
                        (int) Math.max(1, l(g, "ValidDays")), "0", "");
                u.coupons.add(0, c);
                codes += (codes.isEmpty() ? "" : ",") + s(c, "PromotionCouponCode");
            }
        }
        x.addProperty("PromotionCouponCode", codes);
        x.addProperty("CouponTypeName", coupon ? "优惠券" : "");
        x.addProperty("FaceValue", g.has("FaceValue") ? String.valueOf(l(g, "FaceValue")) : "");
        x.addProperty("MinSpendingText", !g.has("FaceValue") ? "" : l(g, "MinSpending") > 0 ? "满" + l(g, "MinSpending") + "元可用" : "无门槛");
        x.addProperty("ExchangeCode", "");
        x.addProperty("ExchangeStatus", coupon ? 2 : 0);
        x.addProperty("ExchangeStatusText", coupon ? "已完成" : "待发货");
        x.addProperty("ExchangeDescription", coupon ? "优惠券已放入您的账户" : "礼品将在7个工作日内寄出");
        x.addProperty("Remark", "");
        x.addProperty("FinishedDate", coupon ? now() : "");
        u.welfareExchanges.add(x);
        giftsTaken.merge(l(g, "GroupGiftID"), amount, Integer::sum);
        JsonObject r = new JsonObject();
        r.addProperty("ExchangeID", l(x, "ExchangeID"));
        return ok("兑换成功", tables("Table", rows(List.of(r))));
    }

    private JsonObject exchangeRow(JsonObject x) {
        JsonObject o = x.deepCopy();
        JsonObject c = club(l(x, "BrandClubID"));
        o.addProperty("BrandClubName", c == null ? "" : s(c, "BrandClubName"));
        o.addProperty("BrandClubLogo", c == null ? "" : s(c, "Logo"));
        // the app reads GiftPoints as the caps a gift costs and ExchangePoints as the exchange's total
        o.addProperty("GiftPoints", l(x, "ExchangePoints"));
        o.addProperty("ExchangePoints", l(x, "ExchangePoints") * l(x, "ExchangeQty"));
        return o;
    }

    private JsonObject exchangeList(Req req) {
        ShopState.User u = req.needUser();
        JsonArray all = new JsonArray();
        for (int i = u.welfareExchanges.size() - 1; i >= 0; i--) {
            JsonObject o = exchangeRow(u.welfareExchanges.get(i));
            o.addProperty("ProductVariantID", 0);
            o.addProperty("ProductQty", 0);
            all.add(o);
        }
        return ok(HomeApi.pager(all, req.pageIndex(), req.pageSize(10)));
    }

    private JsonObject exchangeDetail(Req req) {
        ShopState.User u = req.needUser();
        for (JsonObject x : u.welfareExchanges) {
            if (l(x, "ExchangeID") == req.num("ExchangeID", 0)) {
                return ok(tables("Table", rows(List.of(exchangeRow(x)))));
            }
        }
        return error(2, "兑换记录不存在");
    }

    // ------------------------------------------------------------------ caps, levels

    /** A cap group (Table) and the products that earn it (Table1). */
    private JsonObject capProducts(Req req) {
        JsonObject grp = state.find("capGroups", "GroupID", req.num("GroupID", 0));
        if (grp == null) {
            return ok(tables("Table", new JsonArray(), "Table1", new JsonArray()));
        }
        ShopState.User u = req.user();
        JsonObject t = new JsonObject();
        for (String k : new String[]{"PointsName", "RuleDescription", "GroupImagePath", "GroupName"}) {
            t.addProperty(k, s(grp, k));
        }
        t.addProperty("AmountPerPoint", l(grp, "AmountPerPoint"));
        t.addProperty("GroupID", l(grp, "GroupID"));
        JsonArray products = new JsonArray();
        for (JsonObject p : state.list("products")) {
            if (l(p, "BrandClubID") == l(grp, "BrandClubID")) {
                JsonObject promo = state.activePromotion(l(p, "ProductVariantID"));
                JsonObject o = new JsonObject();
                o.addProperty("ItemImagePath", ProductApi.image(p));
                o.addProperty("NowPrice", state.shownPrice(p, u));
                o.addProperty("OldPrice", p.get("RetailUnitPrice").getAsDouble());
                o.addProperty("Tips", s(p, "TagSearchKey"));
                o.addProperty("PromotionID", promo == null ? "0" : String.valueOf(l(promo, "PromotionID")));
                o.addProperty("VariantName", s(p, "VariantName"));
                o.addProperty("ProductVariantID", l(p, "ProductVariantID"));
                products.add(o);
            }
        }
        return ok(tables("Table", rows(List.of(t)), "Table1", HomeApi.page(products, req.pageIndex(), req.pageSize(10))));
    }

    /** The caller's caps per joined club (Table) and per cap group (Table1). */
    private JsonObject myCaps(Req req) {
        ShopState.User u = req.needUser();
        List<JsonObject> t = new ArrayList<>();
        List<JsonObject> t1 = new ArrayList<>();
        for (long clubId : u.clubs) {
            int all = 0;
            int exchangeable = 0;
            for (JsonObject g : state.list("welfareGifts")) {
                if ("club".equals(groupType(g)) && l(g, "BrandClubID") == clubId) {
                    all++;
                    exchangeable += btnStatus(g, u) == 5 ? 1 : 0;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("BrandClubID", clubId);
            o.addProperty("BrandClubName", s(club(clubId), "BrandClubName"));
            o.addProperty("AllPoints", caps(u, clubId));
            o.addProperty("ExchangableGiftCounts", exchangeable);
            o.addProperty("AllGiftCounts", all);
            t.add(o);
            for (JsonObject tab : capTabs(clubId, u)) {
                JsonObject g = new JsonObject();
                g.addProperty("BrandClubID", clubId);
                g.addProperty("GroupID", l(tab, "GroupID"));
                g.addProperty("GroupName", s(tab, "GroupName"));
                g.addProperty("GroupImagePath", s(tab, "GroupImagePath"));
                g.addProperty("Points", l(tab, "UserPoints"));
                t1.add(g);
            }
        }
        return ok(tables("Table", rows(t), "Table1", rows(t1)));
    }

    /** Caps earned by orders and spent on gifts, newest first. */
    private JsonObject capLog(Req req) {
        ShopState.User u = req.needUser();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject grp : state.list("capGroups")) {
            long clubId = l(grp, "BrandClubID");
            for (ShopState.Order o : paidOrders(u)) {
                int caps = capsOf(o, clubId);
                if (caps > 0) {
                    out.add(capRecord("Sale", "购物获得", caps, s(grp, "PointsName"), o.code, "订单" + o.code, o.created));
                }
            }
        }
        for (JsonObject x : u.welfareExchanges) {
            if ("club".equals(s(x, "GroupType"))) {
                out.add(capRecord("Exchange", "兑换福利", -(int) (l(x, "ExchangePoints") * l(x, "ExchangeQty")), s(x, "PointsName"),
                        s(x, "BusinessCode"), s(x, "GiftName"), s(x, "CreatedDate")));
            }
        }
        out.sort((x, y) -> s(y, "CreatedDate").compareTo(s(x, "CreatedDate")));
        for (int i = 0; i < out.size(); i++) {
            out.get(i).addProperty("ID", i + 1);
        }
        return ok(HomeApi.pager(rows(out), req.pageIndex(), req.pageSize(10)));
    }

    private static JsonObject capRecord(String type, String typeName, int points, String pointsName, String code, String remark, String date) {
        JsonObject o = new JsonObject();
        o.addProperty("ProductPointType", type);
        o.addProperty("ProductPointTypeName", typeName);
        o.addProperty("Points", points);
        o.addProperty("PointsName", pointsName);
        o.addProperty("BusinessCode", code);
        o.addProperty("Remark", remark);
        o.addProperty("CreatedDate", date);
        return o;
    }

    /** The caller's club profile (Table) and their clubs with caps and gifts (Table1); none for a customer in no club. */
    private JsonObject myClubInfo(Req req) {
        ShopState.User u = req.needUser();
        if (u.clubs.isEmpty()) {
            return ok(tables("Table", new JsonArray(), "Table1", new JsonArray()));
        }
        Member m = member(u);
        long g = growth(u);
        long[] lv = level(g);
        long comments = 0;
        long replies = 0;
        for (JsonObject c : state.clubComments) {
            if (l(c, "CommentUserID") == u.userId && !c.has("Deleted")) {
                if (l(c, "ParentCommentID") == 0) {
                    comments++;
                } else {
                    replies++;
                }
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("UserID", u.userId);
        t.addProperty("LikedCount", m.articleLikes.values().stream().filter(v -> v > 0).count());
        t.addProperty("CommentsCount", comments);
        t.addProperty("ReplyCount", replies);
        long allCaps = 0;
        List<JsonObject> t1 = new ArrayList<>();
        JsonArray caps = myCaps(req).getAsJsonObject("Data").getAsJsonArray("Table");
        for (JsonElement e : caps) {
            JsonObject c = e.getAsJsonObject();
            allCaps += l(c, "AllPoints");
            JsonObject o = new JsonObject();
            o.addProperty("BrandClubID", l(c, "BrandClubID"));
            o.addProperty("BrandClubName", s(c, "BrandClubName"));
            o.addProperty("BrandClubLogo", s(club(l(c, "BrandClubID")), "Logo"));
            o.addProperty("BrandClubPoints", l(c, "AllPoints"));
            o.addProperty("ExchangableGiftCount", l(c, "ExchangableGiftCounts"));
            o.addProperty("AllGiftCounts", l(c, "AllGiftCounts"));
            t1.add(o);
        }
        t.addProperty("AllPoints", allCaps);
        t.addProperty("GrowthLevel", lv[0]);
        t.addProperty("GrowthValue", g);
        t.addProperty("StartGrowthValue", lv[1]);
        t.addProperty("EndGrowthValue", lv[3]);
        t.addProperty("NextGrowthLevel", lv[2]);
        return ok(tables("Table", rows(List.of(t)), "Table1", rows(t1)));
    }

    private JsonObject growthLog(Req req) {
        ShopState.User u = req.needUser();
        long per = state.data.getAsJsonObject("clubRules").get("GrowthPerYuan").getAsLong();
        List<JsonObject> out = new ArrayList<>();
        List<ShopState.Order> orders = paidOrders(u);
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = new JsonObject();
            o.addProperty("ID", i + 1);
            o.addProperty("GrowthValueTypeName", "购物（订单" + orders.get(i).code + "）");
            o.addProperty("GrowthValue", (long) (orders.get(i).amountPaid * per));
            o.addProperty("CreatedDate", orders.get(i).created);
            out.add(o);
        }
        return ok(HomeApi.pager(rows(out), req.pageIndex(), req.pageSize(10)));
    }

    // ------------------------------------------------------------------ rebates (返利, red packets)

    /**
     * The welfare each order with club products brought (SelectDate "Menu": the months that have
     * any, as Table rows of Year and comma-joined Month; a date: that month's orders (Table) and their
     * welfare (Table1): caps, rebate red packets and lucky-draw chances).
     */
    private JsonObject welfareCentre(Req req) {
        ShopState.User u = req.needUser();
        String select = req.str("SelectDate");
        if ("Menu".equalsIgnoreCase(select)) {
            TreeMap<String, List<String>> months = new TreeMap<>();
            for (ShopState.Order o : paidOrders(u)) {
                for (JsonObject c : state.list("clubs")) {
                    if (!clubLines(o, l(c, "BrandClubID")).isEmpty()) {
                        String y = o.created.substring(0, 4);
                        String m = String.valueOf(Integer.parseInt(o.created.substring(5, 7)));
                        List<String> list = months.computeIfAbsent(y, k -> new ArrayList<>());
                        if (!list.contains(m)) {
                            list.add(m);
                        }
                    }
                }
            }
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : months.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("Year", e.getKey());
                o.addProperty("Month", String.join(",", e.getValue()));
                out.add(o);
            }
            return ok(tables("Table", rows(out)));
        }
        String month = select.length() >= 7 ? select.substring(0, 7) : select;
        List<JsonObject> t = new ArrayList<>();
        List<JsonObject> t1 = new ArrayList<>();
        double rebate = state.data.getAsJsonObject("clubRules").get("RebateFaceValue").getAsDouble();
        for (ShopState.Order o : paidOrders(u)) {
            if (!o.created.startsWith(month)) {
                continue;
            }
            for (JsonObject c : state.list("clubs")) {
                long clubId = l(c, "BrandClubID");
                List<JsonObject> lines = clubLines(o, clubId);
                if (lines.isEmpty()) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("BrandClubID", clubId);
                row.addProperty("BrandClubName", s(c, "BrandClubName"));
                row.addProperty("BrandClubLogo", s(c, "Logo"));
                row.addProperty("OrderCode", o.code);
                t.add(row);
                t1.add(welfare(clubId, o.code, "CashCoupon", "红包", (int) rebate + "元俱乐部红包", qty(lines)));
                int caps = capsOf(o, clubId);
                if (caps > 0) {
                    JsonObject grp = capGroup(clubId);
                    t1.add(welfare(clubId, o.code, "Cap", s(grp, "PointsName"), s(grp, "GroupName"), caps));
                }
                t1.add(welfare(clubId, o.code, "MonthLuckyDraw", "抽奖码", "月度抽奖机会", 1));
            }
        }
        return ok(tables("Table", rows(t), "Table1", rows(t1)));
    }

    private static JsonObject welfare(long clubId, String order, String code, String tag, String name, int qty) {
        JsonObject o = new JsonObject();
        o.addProperty("BrandClubID", clubId);
        o.addProperty("OrderCode", order);
        o.addProperty("WelfareTypeCode", code);
        o.addProperty("WelfareTypeTag", tag);
        o.addProperty("WelfareTypeName", name);
        o.addProperty("Qty", qty);
        return o;
    }

    /** Bottles of the club's products bought per month, "yyyy-MM" → orders. */
    private TreeMap<String, List<ShopState.Order>> rebateMonths(ShopState.User u, long clubId) {
        TreeMap<String, List<ShopState.Order>> out = new TreeMap<>();
        for (ShopState.Order o : paidOrders(u)) {
            if (!clubLines(o, clubId).isEmpty()) {
                out.computeIfAbsent(o.created.substring(0, 7), k -> new ArrayList<>()).add(o);
            }
        }
        return out;
    }

    private static String monthStart(String month, int add) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(month + "-01T00:00:00"));
        c.add(Calendar.MONTH, add);
        return ShopState.dateTime(c.getTime());
    }

    private List<JsonObject> packetCoupons(ShopState.User u, long clubId, String month) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : u.coupons) {
            if (s(c, "PromotionCouponActivityCode").equals("ClubRebate-" + clubId + "-" + month)) {
                out.add(c);
            }
        }
        return out;
    }

    /**
     * One packet per club and month: waiting (0) until the month is over, then to unpack (1), then
     * unpacked (-1) with what is left unused of its coupons.
     */
    private JsonObject redPackets(Req req) {
        ShopState.User u = req.needUser();
        List<JsonObject> out = new ArrayList<>();
        String thisMonth = ShopState.today("yyyy-MM");
        for (JsonObject c : state.list("clubs")) {
            long clubId = l(c, "BrandClubID");
            for (Map.Entry<String, List<ShopState.Order>> e : rebateMonths(u, clubId).descendingMap().entrySet()) {
                String month = e.getKey();
                int qty = 0;
                for (ShopState.Order o : e.getValue()) {
                    qty += qty(clubLines(o, clubId));
                }
                boolean unpacked = member(u).unpacked.contains(clubId + "/" + month);
                double unused = 0;
                for (JsonObject cp : packetCoupons(u, clubId, month)) {
                    if (cp.get("PromotionCouponActivityStatusKey").getAsInt() == 0) {
                        unused += cp.get("FaceValue").getAsDouble();
                    }
                }
                String unpackTime = monthStart(month, 1);
                JsonObject o = new JsonObject();
                o.addProperty("BrandClubID", clubId);
                o.addProperty("BrandClubShortName", s(c, "BrandName"));
                o.addProperty("Qty", qty);
                o.addProperty("Source", rebateSource(month));
                o.addProperty("UnpackInfo", "下月1日可拆包");
                o.addProperty("UnpackState", unpacked ? -1 : month.compareTo(thisMonth) < 0 ? 1 : 0);
                o.addProperty("UnpackTime", unpackTime);
                o.addProperty("UnusedAmount", ShopState.round2(unused));
                o.addProperty("CouponStartDate", month + "-01T00:00:00");
                o.addProperty("CouponEndDate", monthStart(month, 2));
                out.add(o);
            }
        }
        return ok(tables("Table", rows(out)));
    }

    private static String rebateSource(String month) {
        return month.substring(5).replaceFirst("^0", "") + "月购买俱乐部商品返利";
    }

    /** The red packets in the caller's club packets not yet unpacked (one per club bottle, as redPackets counts them). */
    int packedRedPackets(ShopState.User u) {
        int n = 0;
        for (JsonObject c : state.list("clubs")) {
            long clubId = l(c, "BrandClubID");
            for (Map.Entry<String, List<ShopState.Order>> e : rebateMonths(u, clubId).entrySet()) {
                if (!member(u).unpacked.contains(clubId + "/" + e.getKey())) {
                    for (ShopState.Order o : e.getValue()) {
                        n += qty(clubLines(o, clubId));
                    }
                }
            }
        }
        return n;
    }

    private JsonObject unpack(Req req) {
        ShopState.User u = req.needUser();
        JsonObject c = needClub(req);
        long clubId = l(c, "BrandClubID");
        String date = req.str("SelectDate");
        String month = date.length() >= 7 ? date.substring(0, 7) : "";
        List<ShopState.Order> orders = rebateMonths(u, clubId).get(month);
        if (orders == null) {
            return error(2, "没有可拆的红包");
        }
        if (month.compareTo(ShopState.today("yyyy-MM")) >= 0) {
            return error(2, "还未到拆包时间");
        }
        if (!member(u).unpacked.add(clubId + "/" + month)) {
            return error(2, "红包已拆过了");
        }
        JsonObject rules = state.data.getAsJsonObject("clubRules");
        double face = rules.get("RebateFaceValue").getAsDouble();
        int qty = 0;
        for (ShopState.Order o : orders) {
            qty += qty(clubLines(o, clubId));
        }
        for (int i = 0; i < qty; i++) {
            JsonObject cp = MoreApi.newCoupon(state, "ClubRebate-" + clubId + "-" + month, s(c, "BrandName") + "俱乐部红包", face, 0,
                    0, "0", "");
            // a red packet: the app lists and spends red packets by ActivityType Cash; its source and validity are its packet's
            cp.addProperty("ActivityType", "Cash");
            cp.addProperty("Source", rebateSource(month));
            cp.addProperty("EffectiveStartDate", month + "-01T00:00:00");
            cp.addProperty("EffectiveEndDate", monthStart(month, 2));
            u.coupons.add(0, cp);
        }
        JsonObject r = new JsonObject();
        r.addProperty("BrandClubName", s(c, "BrandClubName"));
        r.addProperty("SumFaceValue", ShopState.round2(face * qty));
        r.addProperty("SumQty", qty);
        return ok(tables("Table", rows(List.of(r))));
    }

    /** Where a month's packet came from: the month's totals (Table), its orders (Table1) and their club lines (Table2). */
    private JsonObject redPacketSource(Req req) {
        ShopState.User u = req.needUser();
        JsonObject c = needClub(req);
        long clubId = l(c, "BrandClubID");
        String date = req.str("SelectDate");
        String month = date.length() >= 7 ? date.substring(0, 7) : "";
        List<ShopState.Order> orders = rebateMonths(u, clubId).getOrDefault(month, List.of());
        double face = state.data.getAsJsonObject("clubRules").get("RebateFaceValue").getAsDouble();
        List<JsonObject> t1 = new ArrayList<>();
        List<JsonObject> t2 = new ArrayList<>();
        double amount = 0;
        int qty = 0;
        for (ShopState.Order o : orders) {
            JsonObject ord = new JsonObject();
            ord.addProperty("OrderCode", o.code);
            ord.addProperty("CreatedDate", o.created);
            t1.add(ord);
            for (JsonObject line : clubLines(o, clubId)) {
                int n = line.get("Qty").getAsInt();
                double paid = ShopState.round2(line.get("UnitPrice").getAsDouble() * n);
                JsonObject x = new JsonObject();
                x.addProperty("OrderCode", o.code);
                x.addProperty("VariantName", s(line, "VariantName"));
                x.addProperty("ItemQty", n);
                x.addProperty("AmountPaid", paid);
                x.addProperty("CouponQty", n);
                x.addProperty("FaceValue", face);
                t2.add(x);
                amount += paid;
                qty += n;
            }
        }
        List<JsonObject> t = new ArrayList<>();
        if (!orders.isEmpty()) {
            JsonObject sum = new JsonObject();
            sum.addProperty("BrandClubName", s(c, "BrandClubName"));
            sum.addProperty("SelectMonth", Integer.parseInt(month.substring(5)));
            sum.addProperty("OrderAmount", ShopState.round2(amount));
            sum.addProperty("SumCashCouponQty", qty);
            sum.addProperty("SumCashCouponAmount", ShopState.round2(qty * face));
            t.add(sum);
        }
        return ok(tables("Table", rows(t), "Table1", rows(t1), "Table2", rows(t2)));
    }

    private JsonObject redPacketUsed(Req req) {
        ShopState.User u = req.needUser();
        long clubId = needClub(req).get("BrandClubID").getAsLong();
        String date = req.str("SelectDate");
        String month = date.length() >= 7 ? date.substring(0, 7) : "";
        Map<String, JsonObject> byOrder = new LinkedHashMap<>();
        for (JsonObject cp : packetCoupons(u, clubId, month)) {
            String order = s(cp, "OrderCode");
            if (order.isEmpty()) {
                continue;
            }
            JsonObject o = byOrder.computeIfAbsent(order, k -> {
                JsonObject x = new JsonObject();
                x.addProperty("OrderCode", k);
                x.addProperty("UsedDate", s(cp, "UsedDate"));
                x.addProperty("Qty", 0);
                x.addProperty("FaceValue", 0.0);
                return x;
            });
            o.addProperty("Qty", l(o, "Qty") + 1);
            o.addProperty("FaceValue", ShopState.round2(o.get("FaceValue").getAsDouble() + cp.get("FaceValue").getAsDouble()));
        }
        return ok(tables("Table", rows(new ArrayList<>(byOrder.values()))));
    }
}
