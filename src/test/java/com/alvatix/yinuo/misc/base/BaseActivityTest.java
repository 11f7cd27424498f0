/*
 * Defines a minimal Screen and Presenter on BaseActivity and BasePresenter. Each hook appends a
 * tag to the shared calls list, and the tests assert on the exact sequence. The first test checks
 * setup order, that a pause and resume do not fetch data again, and that the presenter is attached
 * to the activity and detached on destroy. The second fires the RecyclerView's private
 * scroll-state changes to check that load-more stops at mMaxPage.
 */
package com.alvatix.yinuo.misc.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The order in which a screen is set up, and the load-more paging that list screens share.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Static and shared by every Screen instance, so each test clears it before it builds a
     * screen.
     */
    static final List<String> calls = new ArrayList<>();

    public static class Presenter extends BasePresenter<Screen> {
        @Override
        public void getData() {
            // Records whether the presenter already had its view attached when getData ran; the
            // expected "getData:true" requires it.
            calls.add("getData:" + (getView() != null));
        }
    }

    public static class Screen extends BaseActivity<Screen, Presenter> {
        RecyclerView list;

        @Override
        protected Presenter createPresenter() {
            // The expected order puts this entry before "onCreate": that entry is added only after
            // super.onCreate returns, and the presenter is created during that call.
            calls.add("createPresenter");
            return new Presenter();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            list = new RecyclerView(this);
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View row = new View(parent.getContext());
                    row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));
                    return new RecyclerView.ViewHolder(row) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    // Three 20-pixel rows fit on screen, so the last row is visible without any
                    // scrolling and every idle state counts as reaching the end.
                    return 3;
                }
            });
            setContentView(list);
            calls.add("onCreate");
        }

        @Override
        protected void init() {
            calls.add("init");
            // The cap of 2 means only one load-more can happen after the first page. The list
            // already exists at this point, because init runs after onCreate, as the expected
            // order shows.
            mMaxPage = 2;
            setLoadMoreRecyclerView(list);
        }

        @Override
        protected void initEvents() {
            calls.add("initEvents");
        }

        @Override
        protected void onLoadMore(RecyclerView recyclerView) {
            // Records the page number as it stands when load-more fires.
            calls.add("onLoadMore:" + pageNum);
        }
    }

    @Test
    public void initThenEventsThenDataOnceAfterCreation() {
        calls.clear();
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        // The extra pause and resume must not add a second getData, so the list ends after one.
        controller.pause().resume();
        assertEquals(List.of("createPresenter", "onCreate", "init", "initEvents", "getData:true"), calls);

        Presenter presenter = controller.get().getPresenter();
        assertSame(controller.get(), presenter.getView());
        controller.pause().stop().destroy();
        // Destroying the activity clears the presenter's view.
        assertNull(presenter.getView());
    }

    @Test
    public void reachingTheLastRowLoadsTheNextPageUntilTheLast() throws Exception {
        calls.clear();
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // setScrollState is private. Calling it by reflection makes the RecyclerView dispatch each
        // state change to its scroll listeners, as a real drag and release would.
        Method setScrollState = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        setScrollState.setAccessible(true);
        // Two drag-and-release cycles: the first loads page 2, and the second finds page 2 already
        // equal to mMaxPage, so nothing more is recorded.
        for (int i = 0; i < 2; i++) {
            setScrollState.invoke(screen.list, RecyclerView.SCROLL_STATE_DRAGGING);
            setScrollState.invoke(screen.list, RecyclerView.SCROLL_STATE_IDLE);
        }
        // The first five entries are the setup calls; only "onLoadMore:2" may follow them.
        assertEquals(List.of("onLoadMore:2"), calls.subList(5, calls.size()));
        assertEquals(2, screen.getPageNum());
    }
}
