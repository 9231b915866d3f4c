/*
 * Part of the shop-server stand-in (see ShopServer): verify codes, register / reset password,
 * login, the user's profile and addresses.
 */
package com.valnorix.shop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static com.valnorix.shop.server.ShopServer.envelope;
import static com.valnorix.shop.server.ShopServer.error;
import static com.valnorix.shop.server.ShopServer.ok;

final class UserApi {

    /** SMS codes one phone may ask for a day; past the first few an image captcha is required. */
    private static final int DAILY_LIMIT = 10;
    private static final int FREE_SENDS = 3;

    private final ShopState state;

    UserApi(ShopState state) {
        this.state = state;
    }

    void register(Map<String, ShopServer.Route> routes) {
        routes.put("/usercenter/sendverificationcode_new.ashx", this::sendVerifyCode);
        routes.put("/usercenter/getuserpassword.ashx", this::setPassword);
        routes.put("/usercenter/getmalluserlogin.ashx", this::login);
        routes.put("/usercenter/getmalluserinfo_token.ashx", this::loginByToken);
        routes.put("/usercenter/getuserinfo.ashx", this::userInfo);
        routes.put("/usercenter/modifymalluserinfo.ashx", this::modifyProfile);
        routes.put("/usercenter/useridentitybinding.ashx", this::bindDevice);
        routes.put("/usercenter/uploadheadpic.ashx", this::uploadHeadPic);
        routes.put("/usercenter/getusefuladdress_new.ashx", this::addresses);
        routes.put("/usercenter/updateusefuladdress.ashx", this::saveAddress);
        routes.put("/usercenter/deleteusefuladdress.ashx", this::deleteAddress);
        routes.put("/usercenter/getaccesstoken.ashx", this::accessToken);
        routes.put("/common/exceptionsubmit.ashx", this::exceptionReport);
    }

    // ------------------------------------------------------------------ verify code

    /**
     * Sends (keeps) an SMS code. The request is either checked by an image captcha (VerifyKey is
     * the captcha's GUID, VerifyCode the answer) or carries an EncryptUtil payload (VerifyCode =
     * AES of "phone,branchID,yyyy-MM-dd HH:mm:ss" under MD5(phone+branchID+sourceCode+yyyyMMdd)),
     * which must decrypt to the same phone and branch. The reply's Message is the app's status
     * word: OK, VerifyCodeNull, VerifyCodeErr, VerifyCodeUnsafety or Err.
     */
    private JsonObject sendVerifyCode(Req req) {
        String phone = req.str("phone");
        if (!phone.matches("\\d{11}")) {
            return error(0, "手机号格式不正确");
        }
        String key = req.str("VerifyKey");
        int sentToday = state.countSendPeek(phone);
        if (key.matches("[0-9a-fA-F]{32}")) {
            if (!state.hasCaptcha(key)) {
                return envelope(1, "VerifyCodeNull", new JsonObject());
            }
            if (!state.checkCaptcha(key, req.str("VerifyCode"))) {
                return envelope(1, "VerifyCodeErr", new JsonObject());
            }
        } else {
            String plain = decrypt(req.str("VerifyCode"), phone, req.str("branchID"), req.str("sourceCode"));
            String[] parts = plain == null ? new String[0] : plain.split(",", 3);
            if (parts.length != 3 || !parts[0].equals(phone) || !parts[1].equals(req.str("branchID")) || !recent(parts[2])) {
                return error(0, "请求校验失败");
            }
            if (sentToday >= FREE_SENDS && sentToday < DAILY_LIMIT) {
                return envelope(1, "VerifyCodeUnsafety", new JsonObject());
            }
        }
        if (sentToday >= DAILY_LIMIT) {
            return envelope(1, "Err", new JsonObject());
        }
        state.countSend(phone);
        state.issueVerifyCode(phone);
        return envelope(1, "OK", new JsonObject());
    }

    private static boolean recent(String time) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            return Math.abs(System.currentTimeMillis() - d.getTime()) < 10 * 60 * 1000;
        } catch (Exception e) {
            return false;
        }
    }

    /** Decrypts an EncryptUtil payload, or gives null when it does not decrypt under that key. */
    static String decrypt(String base64, String phone, String branchId, String businessType) {
        try {
            String source = phone + branchId + businessType + ShopState.today("yyyyMMdd");
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            byte[] key = new byte[16];
            for (int i = 0; i < 16; i++) {
                key[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ register / login

    /**
     * Register (a new phone) or reset the password (a known one), checked by the SMS code. Data.Count:
     * 4 a new member (profile to complete, welcome coupon given), 2 an old member whose profile is
     * incomplete, 1 an old member; 104 wrong code.
     */
    private JsonObject setPassword(Req req) {
        String phone = req.str("MobilePhone");
        String password = req.str("UserPass");
        JsonObject data = new JsonObject();
        if (!state.checkVerifyCode(phone, req.str("VerifyCode"))) {
            data.addProperty("Count", 104);
            return envelope(0, "验证码错误", data);
        }
        if (password.isEmpty()) {
            data.addProperty("Count", 0);
            return envelope(0, "密码不能为空", data);
        }
        ShopState.User u = state.byPhone(phone);
        int count;
        if (u == null) {
            u = state.register(phone, password);
            u.coupons.add(MoreApi.newCoupon(state, "NEWMEMBER", "新人礼券", 20, 99, 30, "0", ""));
            count = 4;
        } else {
            u.password = password;
            count = u.profileDone ? 1 : 2;
        }
        data.addProperty("Count", count);
        data.addProperty("UserID", u.userId);
        return ok(count == 4 ? "注册成功" : "密码设置成功", data);
    }

    /**
     * Login by password (LoginType 账号密码) or by SMS code (短信验证码). Success: Code 1, Message
     * the token, Data.Table [user]. 102 not a member, 100 wrong password, 104 wrong code, 99 other
     * login types.
     */
    private JsonObject login(Req req) {
        String phone = req.str("MobilePhone");
        ShopState.User u = state.byPhone(phone);
        if (u == null) {
            return error(102, "您还不是会员，请注册后使用");
        }
        String type = req.str("LoginType");
        if ("账号密码".equals(type)) {
            if (!u.password.equals(req.str("UserPass"))) {
                return error(100, "用户名密码不正确");
            }
        } else if ("短信验证码".equals(type)) {
            if (!state.checkVerifyCode(phone, req.str("VerificationCode"))) {
                return error(104, "短信验证码不正确");
            }
        } else {
            return error(99, "登录方式不支持");
        }
        return envelope(1, u.token, table(userRow(u)));
    }

    /** Login again with the token kept from an earlier login; a stale token is login expired. */
    private JsonObject loginByToken(Req req) {
        ShopState.User u = state.byPhone(req.str("MobilePhone"));
        if (u == null || !u.token.equals(req.str("Token"))) {
            return error(7777, "登录已过期，请重新登录");
        }
        return envelope(1, u.token, table(userRow(u)));
    }

    JsonObject userRow(ShopState.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("UserID", u.userId);
        o.addProperty("CustomerID", u.customerId);
        o.addProperty("UserName", u.phone);
        o.addProperty("MobilePhone", u.phone);
        o.addProperty("CustomerGrade", u.grade);
        o.addProperty("CustomerPoint", String.valueOf(u.points));
        o.addProperty("EarnedPoints", u.points);
        o.addProperty("UserPicUrl", u.headPic);
        o.addProperty("HeaderPicContent", u.headPic);
        o.addProperty("LastLoginTime", ShopState.dateTime(new Date()));
        o.addProperty("Nickname", u.nickname);
        o.addProperty("Name", u.name);
        o.addProperty("Birthday", u.birthYear.isEmpty() ? "" : u.birthYear + "-" + u.birthMonth + "-01");
        o.addProperty("SexID", u.sexId);
        o.addProperty("BirthYear", u.birthYear);
        o.addProperty("BirthMonth", u.birthMonth);
        o.addProperty("AgeGroup", "");
        o.addProperty("Identity", "");
        o.addProperty("MemberTag", "");
        o.addProperty("CustomerIdentityTags", "");
        o.addProperty("IsBinding", false);
        o.addProperty("Token", u.token);
        o.addProperty("DiscountRate", 1.0);
        o.addProperty("IsBirthdayEdit", u.birthYear.isEmpty() ? 1 : 0);
        o.addProperty("IsBrandClubMember", u.clubs.isEmpty() ? 0 : 1);
        o.addProperty("IsNeedToImprove", u.profileDone ? 0 : 1);
        o.addProperty("IsBrandClubAdmin", 0);
        return o;
    }

    static JsonObject table(JsonObject row) {
        JsonArray a = new JsonArray();
        a.add(row);
        JsonObject data = new JsonObject();
        data.add("Table", a);
        return data;
    }

    private JsonObject userInfo(Req req) {
        ShopState.User u = req.needUser();
        JsonObject o = new JsonObject();
        o.addProperty("UserID", u.userId);
        o.addProperty("MobilePhone", u.phone);
        o.addProperty("CustomerGrade", u.grade);
        o.addProperty("EarnedPoints", u.points);
        o.addProperty("HeaderPicContent", u.headPic);
        return ok(table(o));
    }

    /** Name, sex and birthday ("yyyy-M-dd"); the birthday can be set only once. */
    private JsonObject modifyProfile(Req req) {
        ShopState.User u = req.needUser();
        String birthday = req.str("birthday");
        String sex = req.has("sexId") ? req.str("sexId") : req.str("sexID");
        if (!birthday.isEmpty()) {
            String[] ymd = birthday.split("-");
            if (ymd.length < 2) {
                return error(-2, "生日格式不正确");
            }
            String year = ymd[0];
            String month = String.valueOf(Integer.parseInt(ymd[1]));
            if (!u.birthYear.isEmpty() && !(u.birthYear.equals(year) && u.birthMonth.equals(month))) {
                return error(-2, "生日保存过不可更改");
            }
            u.birthYear = year;
            u.birthMonth = month;
        }
        if (req.has("name")) {
            u.name = req.str("name");
            u.nickname = u.name;
        }
        if (!sex.isEmpty()) {
            u.sexId = sex;
        }
        u.profileDone = !u.name.isEmpty() && !u.sexId.isEmpty() && !u.birthYear.isEmpty();
        return ok("修改成功", table(userRow(u)));
    }

    private JsonObject bindDevice(Req req) {
        req.needUser();
        if (!req.has("identity")) {
            return error(0, "缺少设备标识");
        }
        return ok("绑定成功", new JsonObject());
    }

    /** Keeps the Base64 picture (filecontent) as the user's head picture. */
    private JsonObject uploadHeadPic(Req req) {
        ShopState.User u = req.needUser();
        String pic = req.str("filecontent");
        if (pic.isEmpty()) {
            return error(1020, "上传头像失败");
        }
        u.headPic = pic;
        JsonObject data = new JsonObject();
        data.addProperty("Code", req.str("filename"));
        return ok("头像设置成功", data);
    }

    // ------------------------------------------------------------------ addresses

    private JsonObject addresses(Req req) {
        ShopState.User u = req.needUser();
        JsonArray all = new JsonArray();
        for (int i = u.addresses.size() - 1; i >= 0; i--) {
            all.add(u.addresses.get(i));
        }
        int size = req.num("isall", 0) == 1 ? Math.max(1, all.size()) : req.pageSize(10);
        return ok(HomeApi.pager(all, req.num("isall", 0) == 1 ? 1 : req.pageIndex(), size));
    }

    /** Adds an address (UsefulAddressesID 0) or updates the caller's own one. */
    private JsonObject saveAddress(Req req) {
        ShopState.User u = req.needUser();
        if (!req.has("customerName") || !req.has("customerPhone") || !req.has("address")) {
            return error(1007, "请填写收货人、电话和地址");
        }
        long id = req.num("UsefulAddressesID", 0);
        JsonObject a = null;
        if (id > 0) {
            for (JsonObject x : u.addresses) {
                if (x.get("ID").getAsLong() == id) {
                    a = x;
                }
            }
            if (a == null) {
                return error(1008, "编辑常用地址失败");
            }
        } else {
            a = new JsonObject();
            a.addProperty("ID", state.newId());
            u.addresses.add(a);
        }
        a.addProperty("CustomerName", req.str("customerName"));
        a.addProperty("CustomerPhone", req.str("customerPhone"));
        a.addProperty("AddressHeader", req.str("addressHeader"));
        a.addProperty("Address", req.str("address"));
        a.addProperty("Longitude", req.str("longitude"));
        a.addProperty("Latitude", req.str("latitude"));
        a.addProperty("AddressAdditionalInfo", req.str("AddressAdditionalInfo"));
        a.addProperty("Description", req.str("address") + req.str("AddressAdditionalInfo"));
        a.addProperty("UserID", u.userId);
        a.addProperty("CustomerID", u.customerId);
        a.addProperty("CityCode", req.str("CityCode"));
        a.addProperty("CityName", cityName(req.str("CityCode")));
        a.addProperty("mallID", req.num("MallID", 0));
        a.addProperty("Tag", req.str("Tag"));
        JsonObject data = new JsonObject();
        JsonArray t = new JsonArray();
        t.add(a);
        data.add("Table", t);
        return ok("保存地址成功", data);
    }

    private String cityName(String cityCode) {
        for (JsonObject b : state.list("branches")) {
            if (b.get("AddressCityCode").getAsString().equals(cityCode)) {
                return b.get("CityName").getAsString();
            }
        }
        return "";
    }

    /** Deletes the caller's addresses with the given IDs (comma-separated). */
    private JsonObject deleteAddress(Req req) {
        ShopState.User u = req.needUser();
        int removed = 0;
        for (String id : req.str("IDs").split(",")) {
            for (Iterator<JsonObject> it = u.addresses.iterator(); it.hasNext(); ) {
                if (it.next().get("ID").getAsString().equals(id.trim())) {
                    it.remove();
                    removed++;
                }
            }
        }
        if (removed == 0) {
            return error(1004, "无法删除常用地址");
        }
        return ok("地址删除成功", new JsonObject());
    }

    /** Keeps a device / error report (after login the app reports emulator-like devices here). */
    private JsonObject exceptionReport(Req req) {
        if (!req.has("ErrorMessage")) {
            return error(0, "缺少错误信息");
        }
        JsonObject o = new JsonObject();
        for (String k : new String[]{"AppVersion", "MallID", "CustomerID", "ErrorMessage", "Platform", "Platformmodel", "SdkVersion"}) {
            o.addProperty(k, req.str(k));
        }
        o.addProperty("CreatedDate", ShopState.dateTime(new Date()));
        state.exceptionReports.add(o);
        return ok("提交成功", new JsonObject());
    }

    /** A short-lived access token for the web pages (lucky draw etc.). */
    private JsonObject accessToken(Req req) {
        ShopState.User u = req.needUser();
        return ok(new com.google.gson.JsonPrimitive(
                Integer.toHexString((u.token + ShopState.today("yyyyMMddHH")).hashCode())));
    }
}
