/*
 * Tests two request paths against an HTTP server on loopback: the request builder on BaseActivity
 * with an HttpCallBack, and SuggestionServiceImpl with a UserNoParamsCallBackListener. The server
 * handler records each request's path and decoded form into the shared received queue, then
 * answers with whatever JSON the static reply field holds. Each test sets reply, sends through the
 * app, pulls its own request with receivedAt, and then waits with waitFor, which idles the main
 * looper so the callbacks posted there can run. signedInCustomer fills AppStatic before each test,
 * and signOut empties it afterwards.
 */
package com.valnorix.shop.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valnorix.shop.R;
import com.valnorix.shop.balance.vo.BalanceAmountVO;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.MallApplication;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.Department;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.home.vo.CityVO;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.exception.ApiException;
import com.valnorix.shop.user.service.SuggestionServiceImpl;
import com.valnorix.shop.user.service.UserNoParamsCallBackListener;
import com.valnorix.shop.user.vo.SuggestionVO;
import com.valnorix.shop.user.vo.UserVO;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Both request stacks, as the screens and services use them, against a recording server on loopback: each request
 * carries the common parameters (JOBS.md section 0) and each reply reaches the caller's callback, a success with
 * its data and a failure Code (-2, 8888, 7777 and an ordinary one) as the stack hands failures on.
 * <p>
 * AppConstant.SERVIC_URL is read once per class loader, and Robolectric shares one class loader between the test
 * classes of one configuration, where TestShop points it at the shop-server stand-in. The instrumented package
 * named below holds no class; it only gives this class a sandbox of its own, whose SERVIC_URL is this server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.valnorix.shop.http.requeststackstest")
public class RequestStacksTest {
    /**
     * Shared by every test in the class; started once in startServer and stopped in stopServer.
     */
    private static HttpServer server;
    /**
     * The shop.service.url property as it was before this class ran, so that stopServer can put it
     * back, or clear it if it was unset.
     */
    private static String previousServiceUrl;
    /** Each request the server got: its path and its form, a name mapped to every value sent under it. */
    private static final BlockingQueue<Received> received = new LinkedBlockingQueue<>();
    /**
     * Written on the test thread and read on the server's handler thread, hence volatile; every
     * request gets this body until a test sets another.
     */
    private static volatile String reply;

    private static final class Received {
        final String path;
        final Map<String, List<String>> form;

        Received(String path, Map<String, List<String>> form) {
            this.path = path;
            this.form = form;
        }

        /**
         * Fails the test unless name was sent exactly once, so a parameter added both by the
         * caller and by the defaults is caught. With form {userid=[9]}, one("userid") returns "9"
         * and one("UserID") fails as missing.
         */
        String one(String name) {
            List<String> values = form.get(name);
            assertNotNull(name + " missing from " + form, values);
            assertEquals(name + " sent more than once in " + form, 1, values.size());
            return values.get(0);
        }
    }

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The root context matches every path, so requests to any endpoint are recorded.
        server.createContext("/", exchange -> {
            String body;
            // The whole body is read before answering and decoded as UTF-8, so Chinese form values
            // survive parseForm.
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                body = bytes.toString(StandardCharsets.UTF_8);
            }
            // The request is queued before the reply is written, so by the time the client sees an
            // answer, receivedAt can already find it.
            received.add(new Received(exchange.getRequestURI().getPath(), parseForm(body)));
            byte[] answer = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The length is in bytes, not characters; each Chinese character in a message takes
            // three UTF-8 bytes.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        previousServiceUrl = System.getProperty("shop.service.url");
        // The trailing slash is kept so endpoint paths such as /common/suggestion.ashx can be
        // appended.
        System.setProperty("shop.service.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopServer() {
        if (previousServiceUrl == null) {
            System.clearProperty("shop.service.url");
        } else {
            System.setProperty("shop.service.url", previousServiceUrl);
        }
        // A delay of 0 closes open exchanges at once instead of waiting for them.
        server.stop(0);
    }

    /** A logged-in customer in a chosen mall and department, so every common parameter has a value of its own. */
    @Before
    public void signedInCustomer() {
        // Drops requests left over from earlier tests, including ones the app sent on its own.
        received.clear();
        CityVO city = new CityVO();
        // Each value differs from the others, so every common parameter checked in
        // assertCommonParameters can be traced to its source: MallID 31, DepartmentID 705,
        // CustomerId 880042, CustomerGrade V3, Token tk-0042.
        city.setMallid(31);
        AppStatic.setCityVO(city);
        Department department = new Department();
        department.setDepartmentID("705");
        AppStatic.department = department;
        UserVO user = new UserVO();
        user.setUserID(4201);
        user.setCustomerID(880042);
        user.setCustomerGrade("V3");
        AppStatic.setUser(user);
        AppStatic.setToken("tk-0042");
    }

    @After
    public void signOut() {
        // The city set in signedInCustomer is left in place; the next @Before overwrites it.
        AppStatic.setUser(null);
        AppStatic.setToken(null);
        AppStatic.department = null;
    }

    @Test
    public void easyHttpRequestCarriesCommonParametersAndHandsDataToOnSuccess() throws Exception {
        // setup() drives the activity to resumed, so it can own the request and give the callback
        // its context.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Code 1 marks success; totalAmount is sent as a JSON string, and the test checks that it
        // arrives unchanged.
        reply = envelope(1, "", "{\"availableAmount\":128.5,\"totalAmount\":\"300.00\"}");
        List<BalanceAmountVO> got = new ArrayList<>();

        // the caller's own user id (any letter case) stands; CorporationID and DepartmentID come from the defaults
        activity.request("/PrePayCard/GetPrePayCardBalance.ashx").params("userid", "9")
                .execute(new HttpCallBack<BalanceAmountVO>(activity) {
                    @Override
                    public void onSuccess(BalanceAmountVO balance) {
                        got.add(balance);
                    }
                });

        Received request = receivedAt("/PrePayCard/GetPrePayCardBalance.ashx");
        assertCommonParameters(request);
        assertEquals("9", request.one("userid"));
        // The caller's lowercase userid replaces the default UserID rather than being sent
        // alongside it.
        assertNull(request.form.get("UserID"));

        waitFor(() -> !got.isEmpty());
        // 128.5 is exact in binary, so a delta of 0 is enough.
        assertEquals(128.5, got.get(0).getAvailableAmount(), 0);
        assertEquals("300.00", got.get(0).getTotalAmount());
    }

    @Test
    public void easyHttpHandsFailureCodesToOnErrorWithTheServersMessage() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Covers the three special codes and 0 as an ordinary failure; each round sets a fresh
        // reply and fresh lists, so it checks only its own callback.
        for (int code : new int[]{-2, 8888, 7777, 0}) {
            String message = "refused " + code;
            reply = envelope(code, message, "{\"availableAmount\":1}");
            List<ApiException> errors = new ArrayList<>();
            List<Object> successes = new ArrayList<>();

            activity.request("/PrePayCard/GetPrePayCardBalance.ashx")
                    .execute(new HttpCallBack<BalanceAmountVO>(activity) {
                        @Override
                        public void onSuccess(BalanceAmountVO balance) {
                            successes.add(balance);
                        }

                        @Override
                        public void onError(ApiException e) {
                            // Calling super keeps the base callback's handling, which the toast
                            // assertion below depends on.
                            super.onError(e);
                            errors.add(e);
                        }
                    });

            waitFor(() -> !errors.isEmpty());
            assertTrue(successes.isEmpty());
            assertEquals(code, errors.get(0).getCode());
            assertEquals(message, errors.get(0).getMessage());
            // The toast is read through its custom view's message TextView.
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message_tv);
            assertEquals(message, toast.getText().toString());
        }
    }

    @Test
    public void ajaxServiceCarriesCommonParametersAndHandsTheReplyToItsListener() throws Exception {
        reply = envelope(1, "已收到", "{}");
        List<ResultBusinessVO<Boolean>> got = new ArrayList<>();
        List<ServiceException> failures = new ArrayList<>();
        SuggestionServiceImpl service = new SuggestionServiceImpl();
        service.setSuggestionServiceCallBackListener(listener(got, failures));

        SuggestionVO suggestion = new SuggestionVO();
        // The space and the & must be form-encoded; if they were not, the value would split into
        // two pairs and one("content") would see only part of it.
        suggestion.setContent("配送 很快 & 包装好");
        suggestion.setPlatform("Android");
        suggestion.setSoftVersion("3.2.1");
        suggestion.setMobile("13900001111");
        service.sendSuggestion(suggestion);

        Received request = receivedAt("/common/suggestion.ashx");
        assertEquals("配送 很快 & 包装好", request.one("content"));
        assertEquals("13900001111", request.one("mobile"));
        assertCommonParameters(request);
        // Unlike the builder path, this service sends the signed-in user's own UserID, 4201.
        assertEquals("4201", request.one("UserID"));

        // Waits for either outcome, so a failure shows its message in the next assertion instead
        // of a bare timeout.
        waitFor(() -> !got.isEmpty() || !failures.isEmpty());
        assertTrue(failures.isEmpty() ? "" : failures.get(0).getMessage(), failures.isEmpty());
        assertEquals(1, got.get(0).getCode());
        assertEquals("已收到", got.get(0).getMsg());
    }

    @Test
    public void ajaxServiceTurnsCodesMinus2And8888And7777IntoFailuresAndPassesOtherCodesOn() throws Exception {
        for (int code : new int[]{-2, 8888, 7777}) {
            reply = envelope(code, "refused " + code, "{}");
            List<ResultBusinessVO<Boolean>> got = new ArrayList<>();
            List<ServiceException> failures = new ArrayList<>();
            // A new service and listener each round, so no callback from an earlier round can be
            // counted.
            SuggestionServiceImpl service = new SuggestionServiceImpl();
            service.setSuggestionServiceCallBackListener(listener(got, failures));
            service.sendSuggestion(new SuggestionVO());

            waitFor(() -> !got.isEmpty() || !failures.isEmpty());
            assertTrue("code " + code, got.isEmpty());
            assertEquals(1, failures.size());
        }

        // any other failure code reaches OnSuccess for the caller to read, with its message
        reply = envelope(3, "内容不能为空", "{}");
        List<ResultBusinessVO<Boolean>> got = new ArrayList<>();
        List<ServiceException> failures = new ArrayList<>();
        SuggestionServiceImpl service = new SuggestionServiceImpl();
        service.setSuggestionServiceCallBackListener(listener(got, failures));
        service.sendSuggestion(new SuggestionVO());
        waitFor(() -> !got.isEmpty() || !failures.isEmpty());
        assertTrue(failures.isEmpty());
        // Code 3 is not one of the three special codes, so it reaches OnSuccess with its code and
        // message intact.
        assertEquals(3, got.get(0).getCode());
        assertEquals("内容不能为空", got.get(0).getMsg());
    }

    /** JOBS.md section 0: what every request carries, here for the customer of signedInCustomer. */
    private static void assertCommonParameters(Received request) {
        // ClientPlat, FunVer, NoCache, GetPreSaleProduct and CorporationID are fixed values; the
        // rest must match signedInCustomer or the app's own settings.
        assertEquals("Android", request.one("ClientPlat"));
        assertEquals("5", request.one("FunVer"));
        // Rejecting an empty version keeps the next check from passing with no version at all.
        assertFalse(AppStatic.ClientVersion.isEmpty());
        assertEquals(AppStatic.ClientVersion, request.one("ClientVersion"));
        assertEquals("31", request.one("MallID"));
        assertEquals("0", request.one("NoCache"));
        assertEquals("880042", request.one("CustomerId"));
        String device = AppConstant.getDevice_id(MallApplication.getContext());
        assertFalse(device.isEmpty());
        assertEquals(device, request.one("identify"));
        assertEquals("tk-0042", request.one("Token"));
        assertEquals("V3", request.one("CustomerGrade"));
        assertEquals("2", request.one("GetPreSaleProduct"));
        assertEquals("1", request.one("CorporationID"));
        assertEquals("705", request.one("DepartmentID"));
    }

    /** The next request the server got at path (other calls the app makes on its own are passed over). */
    private static Received receivedAt(String path) throws InterruptedException {
        // A single 10-second deadline covers all polls together; each poll waits only for the time
        // that is left.
        long end = System.currentTimeMillis() + 10_000;
        Received request;
        do {
            // Math.max keeps the timeout at least 1 ms after the deadline, so the final poll
            // returns null instead of blocking.
            request = received.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
        } while (request != null && !path.equals(request.path));
        assertNotNull("no request at " + path, request);
        return request;
    }

    private static UserNoParamsCallBackListener listener(List<ResultBusinessVO<Boolean>> got,
                                                         List<ServiceException> failures) {
        // Turns the listener into the two lists the tests wait on: replies in got, exceptions in
        // failures.
        return new UserNoParamsCallBackListener() {
            @Override
            public void OnSuccess(ResultBusinessVO<Boolean> resultVO) {
                got.add(resultVO);
            }

            @Override
            public void OnFailure(ServiceException se) {
                failures.add(se);
            }
        };
    }

    /**
     * Builds the reply by concatenation, so message must hold no quote or backslash. For example,
     * envelope(3, "x", "{}") gives {"Code":3,"Message":"x",...,"Data":{}}.
     */
    private static String envelope(int code, String message, String data) {
        return "{\"Code\":" + code + ",\"Message\":\"" + message + "\",\"ServerTime\":\"2024-05-06 10:00:00\",\"Data\":"
                + data + "}";
    }

    /**
     * Splits on &, then at the first =; a pair without = gets an empty value, and repeated names
     * collect every value. "a=1&a=2&b" gives {a=[1, 2], b=[""]}. LinkedHashMap keeps the sent
     * order for failure messages.
     */
    private static Map<String, List<String>> parseForm(String body) {
        Map<String, List<String>> form = new LinkedHashMap<>();
        // Without this check, an empty body would split into one empty pair and record an empty
        // name.
        if (body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            form.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return form;
    }

    /**
     * Up to 500 rounds of 20 ms, about ten seconds. Each round idles the main looper so posted
     * callbacks run; the final assertion checks the condition once more after the last round.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
