package com.valnorix.shop.service;

import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;

import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.AppTest;
import com.valnorix.shop.RealTabHost;
import com.valnorix.shop.StartFlow;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.memory.SpUtil;
import com.valnorix.shop.home.vo.HomeTabBean;
import com.valnorix.shop.common.memory.JsonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * X2: the background service the launcher starts preloads the bottom tabs and keeps the boot image path the home
 * page's data names (the test shop's Config#BootPage section). (The delivery cities it also loads are loaded by the
 * home page as well when missing, so a start cannot tell who loaded them.)
 */
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class MallServiceTest extends AppTest {

    @Test
    public void serviceLoadsTheTabsAndTheBootPage() {
        // Going through the launcher to home is what starts the background service.
        new StartFlow((name, root) -> { }).toHome();
        // TAB_LIST stays empty until the service stores the tabs as a JSON list.
        waitFor(() -> !"".equals(SpUtil.get("TAB_LIST", "")));
        List<HomeTabBean> tabs = JsonUtils.jsonToList((String) SpUtil.get("TAB_LIST", ""), new TypeToken<List<HomeTabBean>>() {
        }.getType());
        assertEquals(4, tabs.size());
        // The tab at index 2 is the cart.
        assertEquals("购物车", tabs.get(2).getNormalName());

        // The stored path is the test server's base URL plus the image's relative path. It
        // therefore changes with the server's address.
        String boot = server.url() + "img/bootpage.png";
        waitFor(() -> boot.equals(
                ToolsUtil.getSharedPreferences(RuntimeEnvironment.getApplication()).getString("GUID_IMGPATHS", "")));
    }
}
