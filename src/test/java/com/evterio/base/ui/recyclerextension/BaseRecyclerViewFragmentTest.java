/*
 * Exercises the paged list screen through ActivityList, a subclass whose requestData posts
 * currentPage and a page size of 10 to the StubServer and feeds each reply into the base
 * fragment's state calls. The static path chooses the route of the next request, so a test
 * switches it to a missing route to make a page fail and then switches it back. restore() resets
 * path and the server's store after each test. Tests open the fragment in a fresh activity, then
 * poll with waitUntil and advance the main looper with idle(ms) while the replies arrive.
 */
package com.evterio.base.ui.recyclerextension;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.R;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout;
import com.evterio.stubserver.StubServer;
import com.evterio.testing.AppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The paged list screen through a real subclass, against the stand-in's activity list (12 rows). */
public class BaseRecyclerViewFragmentTest extends AppTest {

    /** The path requested next; a missing route makes the request fail. */
    static String path = "api/activity/activity/v1/queryActivityList";

    /** An adapter showing each of the given strings as a text row, 80 px high. */
    public static class TextRows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> rows;

        public TextRows(List<String> rows) {
            this.rows = rows;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            // A fixed 80 px height makes the layout predictable, so how many rows fit and how far
            // a scroll reaches do not depend on text measurement.
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80));
            // An anonymous subclass is used because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(rows.get(position));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    public static class ActivityList extends BaseRecyclerViewFragment {
        /**
         * The adapter reads this list directly, so changing it and calling notifyDataSetChanged is
         * all a redraw needs.
         */
        final List<String> rows = new ArrayList<>();
        /**
         * Every page number asked for, in order, so the test can check that a retry asks for the
         * same page again.
         */
        final List<Integer> requested = new ArrayList<>();
        final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new TextRows(rows);

        @Override
        public RecyclerView.Adapter getAdapter() {
            return adapter;
        }

        @Override
        public void requestData(final int pageNo) {
            // Logged before the call, so a request that fails is still recorded.
            requested.add(pageNo);
            Map<String, String> params = new HashMap<>();
            params.put("currentPage", String.valueOf(pageNo));
            // Page size 10: with the 12 rows in the store, page 1 brings 10 rows and page 2 the
            // last 2.
            params.put("pageNum", "10");
            // host + path is read when this request starts, so changing path between requests
            // affects only the later ones.
            DefaultHttpManager.getInstance().callForStringData(2, host + path, params, new DefaultHttpCallback<String>() {
                @Override
                public void handleResponse(String data) {
                    JSONObject reply = data == null ? null : JSON.parseObject(data);
                    // A null body or any code other than 0 is handled like a transport error: page
                    // 1 then shows the error view, and later pages show the footer retry.
                    if (reply == null || reply.getIntValue("code") != 0) {
                        onResponseError(null);
                        return;
                    }
                    JSONArray results = reply.getJSONObject("data").getJSONArray("results");
                    // Only page 1 replaces the data, clearing rows and reporting empty or
                    // complete; later pages append.
                    if (pageNo == 1) {
                        rows.clear();
                        // An empty first page stops here, with rows empty and the adapter not
                        // notified, and the empty view shows instead.
                        if (results.isEmpty()) {
                            requestEmpty();
                            return;
                        }
                        requestComplete();
                    }
                    for (int i = 0; i < results.size(); i++) {
                        rows.add(results.getJSONObject(i).getString("actionName"));
                    }
                    adapter.notifyDataSetChanged();
                    // Called after the rows are drawn, with this page's row count (10, then 2) and
                    // its number.
                    hasMoreData(results.size(), pageNo);
                }

                @Override
                public void onResponseError(Throwable t) {
                    // The page number alone chooses the error hook: page 1 goes to the full-screen
                    // error, later pages go to the retry footer.
                    if (pageNo == 1) {
                        requestNetError();
                    } else {
                        loadMoreError();
                    }
                }
            });
        }
    }

    @After
    public void restore() {
        // Tests change the static path and empty store lists, so both are reset to keep one test's
        // failures out of the next.
        path = "api/activity/activity/v1/queryActivityList";
        StubServer.store().reset();
    }

    private static ActivityList open() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ActivityList list = new ActivityList();
        // commitNow makes the fragment's view exist on return, so callers can look up its views at
        // once.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        return list;
    }

    private static void idle(long ms) {
        // idleFor advances the looper's clock by ms and runs whatever became due, so delayed posts
        // take effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static boolean shows(Fragment f, int id) {
        // Throws if id is not in the fragment's view; it checks only the view's own visibility,
        // not its parents'.
        return f.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void firstPageNextPageWithRetryAndPullToRefresh() throws Exception {
        final ActivityList list = open();
        // Page 1 fills rows with 10 names, and the loading layout must be gone once they show.
        waitUntil(() -> list.rows.size() == 10);
        assertFalse(shows(list, R.id.rip2_loading_layout));
        assertEquals(11, list.recyclerView.getAdapter().getItemCount()); // rows + the footer

        // Scrolling to the end asks for page 2, which fails: the footer offers a retry.
        path = "api/none";
        // 5000 px is far more than 10 rows of 80 px, so the scroll reaches the end of the list and
        // asks for the next page.
        list.recyclerView.smoothScrollBy(0, 5000);
        // Page 2 is requested after path was switched to a route that does not exist, so that
        // request fails.
        waitUntil(() -> list.requested.equals(Arrays.asList(1, 2)));
        View retry = list.getView().findViewById(R.id.loading_refresh_fail_layout);
        // Each poll also advances the clock 600 ms, so delayed UI work can run before visibility
        // is checked.
        waitUntil(() -> {
            idle(600);
            return retry.getVisibility() == View.VISIBLE;
        });
        // The retry asks for the failed page again, not the one after.
        path = "api/activity/activity/v1/queryActivityList";
        retry.performClick();
        waitUntil(() -> list.rows.size() == 12);
        // Page 2 appears twice and page 3 never: the retry asks for the failed page again, and 10
        // + 2 rows make the 12 in the store.
        assertEquals(Arrays.asList(1, 2, 2), list.requested);

        // Pulling the list down past the header's height and letting go reloads page 1.
        list.recyclerView.scrollToPosition(0);
        idle(100);
        SmartRefreshLayout refresh = list.getView().findViewById(R.id.list_root);
        // All events share the down time t and are spaced 20 ms apart, like a finger dragging.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // y goes 50, 80, 400 for a 350 px downward drag, then the lift happens at the same 400.
        float[] ys = {50, 80, 400, 400};
        for (int i = 0; i < actions.length; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0));
        }
        // The reload of page 1 is requested by the time the touch events return, so it is checked
        // at once; its reply arrives later.
        assertEquals(Integer.valueOf(1), list.requested.get(list.requested.size() - 1));
        // The refresh is over when the layout stops refreshing and page 1 has replaced the 12 rows
        // with 10.
        waitUntil(() -> !list.refreshLayout.isRefreshing() && list.rows.size() == 10);
    }

    @Test
    public void firstPageErrorWithRetryAndEmptyList() throws Exception {
        // Set before open() so that the very first request fails.
        path = "api/none";
        final ActivityList failing = open();
        waitUntil(() -> shows(failing, R.id.net_error_view));
        assertFalse(shows(failing, R.id.rip2_loading_layout));
        path = "api/activity/activity/v1/queryActivityList";
        // btn_retry sits inside the error view; clicking it asks for page 1 again, now on the
        // valid route.
        failing.getView().findViewById(R.id.net_error_view).findViewById(R.id.btn_retry).performClick();
        waitUntil(() -> failing.rows.size() == 10);
        assertFalse(shows(failing, R.id.net_error_view));

        // Emptying the store's activities list makes page 1 return no results, which takes the
        // requestEmpty branch.
        StubServer.store().list("activities").clear();
        final ActivityList empty = open();
        waitUntil(() -> shows(empty, R.id.empty_view));
        assertFalse(shows(empty, R.id.rip2_loading_layout));
    }
}
