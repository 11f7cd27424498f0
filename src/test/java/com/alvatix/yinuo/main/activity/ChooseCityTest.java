package com.alvatix.yinuo.main.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.misc.bean.MessageEvent;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.velbetia.fire.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * The city picker as the home page opens it: the chosen city's areas and the letter groups load;
 * picking a city saves it, keeps it among the recent ones and tells the home page; on a first
 * start the located city's areas load.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityTest {

    private final List<Object> chosen = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        if ("chooseCity".equals(event.getMessage())) {
            chosen.add(event.getObject());
        }
    }

    /** The first TextView under root showing the text, or null. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the row or cell the view lies in, as a tap on it would. */
    static void click(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void pickingACitySavesItAndTellsTheHomePage() {
        Backend backend = TestBackend.get();
        PrefUtils.putString("locationCity", "深圳市");
        PrefUtils.putString("locationGetCity", "深圳市");
        PrefUtils.putString("cityCache", "北京市");
        EventBus.getDefault().register(this);
        ChooseCityActivity activity = Robolectric.buildActivity(ChooseCityActivity.class).setup().visible().get();
        View root = activity.getWindow().getDecorView();

        await(() -> find(root, "B") != null && find(root, "南山区") != null);
        assertEquals("深圳市", backend.lastRequest("fireeye/sys/item/area/all").get("cityName"));
        assertTrue(find(root, "B") != null);

        // While a new fix is awaited, the current-city row holds no city to pick.
        activity.findViewById(R.id.tv_location_again).performClick();
        activity.findViewById(R.id.fl_current).performClick();
        assertEquals("深圳市", PrefUtils.getString("locationCity", ""));
        assertTrue(chosen.isEmpty());

        click(find(root, "杭州市"));
        assertEquals("杭州市", PrefUtils.getString("locationCity", ""));
        assertEquals("北京市,杭州市", PrefUtils.getString("cityCache", ""));
        assertEquals(1, chosen.size());
        assertEquals("杭州市", chosen.get(0));
        assertTrue(activity.isFinishing());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aFirstStartShowsTheLocatedCitysAreas() {
        TestBackend.get();
        System.setProperty("location.city", "深圳市");
        System.setProperty("location.district", "南山区");
        ChooseCityActivity activity = Robolectric.buildActivity(ChooseCityActivity.class).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        await(() -> "深圳市".equals(PrefUtils.getString("locationGetCity", "")));
        activity.findViewById(R.id.ll_get_more).performClick();
        await(() -> find(root, "福田区") != null);
        System.clearProperty("location.city");
        System.clearProperty("location.district");
    }
}
