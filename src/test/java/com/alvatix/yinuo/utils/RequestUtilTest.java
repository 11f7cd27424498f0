/*
 * Calls RequestUtil and InternetUtil directly, with no activity. It checks the exact parameter map
 * the backend last received and what each callback is handed. Calls records each payload and a
 * "complete" marker in arrival order, so a test can await completion and then read event 0 as the
 * payload. The first test shows that filters left unset are dropped from the request. The second
 * fires seven first-screen requests together and waits for all of them.
 */
package com.alvatix.yinuo.utils;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.model.home.BannerTypeModer;
import com.alvatix.yinuo.model.loanproduct.LoanProductModel;
import com.alvatix.yinuo.model.loanproduct.LoanProductTitleModel;
import com.alvatix.yinuo.model.loanproduct.SysModel;
import com.alvatix.yinuo.model.main.AppInfoModel;
import com.alvatix.yinuo.model.main.AppiconModel;
import com.alvatix.yinuo.model.main.NewsListModel;
import com.alvatix.yinuo.model.usercenter.AboutModel;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

/**
 * What RequestUtil sends and what each kind of callback gets back, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestUtilTest {

    /**
     * Endpoint path as backend.lastRequest keys it.
     */
    private static final String PRODUCTS = "fireeye/app/loan/product/list";

    /**
     * Assigned in setUp, once for each test.
     */
    private Backend backend;

    /** Records callback results and completion, in order. */
    static class Calls implements CompleteDataCallBack<Object> {
        final List<Object> events = new ArrayList<>();

        @Override
        public void onCallBack(Object o) {
            events.add(o);
        }

        @Override
        public void onComplete() {
            // A String marker, so await can spot completion among the payloads.
            events.add("complete");
        }
    }

    @Before
    public void setUp() {
        backend = TestBackend.get();
    }

    /**
     * What the product list sends, and that Gson reads its envelope and the nested list.
     */
    @Test
    public void productListSendsOnlyTheFiltersThatAreSetAndAlwaysThePaging() {
        Calls calls = new Calls();
        // Maps to the expected map below: 2 goes to showType, 1 to pageNum, 3 to pageSize, plus
        // the city.
        RequestUtil.getLoanProductList(2, 1, 3, "深圳市", calls);
        await(() -> calls.events.contains("complete"));
        Map<String, String> expected = new HashMap<>();
        expected.put("showType", "2");
        expected.put("city", "深圳市");
        expected.put("pageNum", "1");
        expected.put("pageSize", "3");
        // Comparing the whole map proves no other keys were sent.
        assertEquals(expected, backend.lastRequest(PRODUCTS));
        // For this call the callback gets the whole BaseResponse, not just its data.
        BaseResponse<?> body = (BaseResponse<?>) calls.events.get(0);
        assertTrue(body.isSuccess());
        LoanProductModel model = (LoanProductModel) body.getData();
        assertFalse(model.getList().isEmpty());
        // At most 3 because the pageSize sent was 3.
        assertTrue(model.getList().size() <= 3);
        for (LoanProductModel.ListBean product : model.getList()) {
            assertFalse(product.getProductName().isEmpty());
            assertFalse(product.getMaxAmount().isEmpty());
        }

        Calls none = new Calls();
        // The null, empty and zero arguments are all left out of the request, so only the paging
        // values remain: pageNum "2" and pageSize "10".
        RequestUtil.getLoanProductList(null, "", "", null, "", 0, 0, 0, 0, 2, 10, "", none);
        await(() -> none.events.contains("complete"));
        expected.clear();
        expected.put("pageNum", "2");
        expected.put("pageSize", "10");
        assertEquals(expected, backend.lastRequest(PRODUCTS));
    }

    /**
     * The calls the launcher's tab shell, home page and user centre make when they open; each
     * callback gets the whole body or the data, then completion.
     */
    @Test
    public void theFirstScreensDataLoads() {
        Calls banner = new Calls();
        RequestUtil.getBanner(7, banner);
        Calls sys = new Calls();
        RequestUtil.getSysItemList("sys_credit_card_status", sys);
        Calls types = new Calls();
        RequestUtil.getLoanProductTypeList(2, types);
        Calls about = new Calls();
        RequestUtil.getAbout(about);
        List<Object> loaded = new ArrayList<>();
        ApiService api = InternetUtil.create(ApiService.class);
        InternetUtil.subscribe(api.getAppIcon(), new DataObserver<ArrayList<AppiconModel>>() {
            @Override
            public void onNext(ArrayList<AppiconModel> icons) {
                loaded.add(icons);
            }
        }, true);
        InternetUtil.subscribe(api.getNewsList("", 1, 2, "2"), new DataObserver<NewsListModel>() {
            @Override
            public void onNext(NewsListModel news) {
                loaded.add(news);
            }
        }, true);
        InternetUtil.subscribe(api.getAppInfo(1000), new DataObserver<AppInfoModel>() {
            @Override
            public void onNext(AppInfoModel info) {
                // A null AppInfoModel is recorded as a marker, so it still counts toward the three
                // loaded results.
                loaded.add(info == null ? "no update" : info);
            }
        }, true);
        // Banner, sys and types each give a payload and then "complete", so 2 events each.
        // getAbout gives only its payload, so 1. Each subscription adds one result, so 3.
        await(() -> banner.events.size() == 2 && sys.events.size() == 2 && types.events.size() == 2
                && about.events.size() == 1 && loaded.size() == 3);

        // The banner callback gets the data itself, whose type echoes the 7 requested. The types
        // callback gets the whole BaseResponse instead, as the cast at the types check shows.
        assertEquals(7, ((BannerTypeModer) banner.events.get(0)).getType());
        assertEquals("complete", banner.events.get(1));
        assertEquals("complete", types.events.get(1));
        assertTrue(about.events.get(0) instanceof AboutModel);

        assertFalse(((BannerTypeModer) banner.events.get(0)).getList().isEmpty());
        assertFalse(((List<?>) sys.events.get(0)).isEmpty());
        assertTrue(((List<?>) sys.events.get(0)).get(0) instanceof SysModel);
        assertFalse(((LoanProductTitleModel) ((BaseResponse<?>) types.events.get(0)).getData()).getList().isEmpty());
        // The three results may arrive in any order, so each one is checked by its type. The
        // app-info entry is not checked here.
        for (Object each : loaded) {
            if (each instanceof ArrayList) {
                assertEquals(4, ((ArrayList<?>) each).size());
            } else if (each instanceof NewsListModel) {
                assertTrue(((NewsListModel) each).getList().size() <= 2);
                assertFalse(((NewsListModel) each).getList().isEmpty());
            }
        }
    }
}
