package com.evterio.news;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.stubserver.StubServer;
import com.evterio.testing.AppTest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the news tests: signing in as the seeded user 张三, and reading list rows. */
public abstract class NewsTest extends AppTest {

    private final List<ActivityController<?>> started = new ArrayList<>();

    /** A fresh app shows the first channel; the singleton keeps the last test's. */
    @Before
    public void firstChannel() {
        RippleApi.getInstance().setTabPosition(0);
    }

    @After
    public void resetStandIn() {
        // Destroyed so their pages leave EventBus and no later test's events reach them.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        IService.getService(IUserData.class).loginOut();
        StubServer.store().reset();
    }

    /** Starts a screen (with an intent, or none) and shows it. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(0, c);
        return c.get();
    }

    /** Signs in as 张三 (u1001) through the login screen. */
    protected static void login() throws Exception {
        signIn("13800000001", "123456");
    }

    /** Taps a share button and shares to WeChat from the sheet. */
    protected static void share(View button) throws Exception {
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wx).performClick();
        waitUntil(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A list's row, created and bound by its adapter (the view need not be on screen). */
    protected static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The view types of a list's rows (the paging footer left out). */
    protected static List<Integer> types(RecyclerView list) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int type = list.getAdapter().getItemViewType(i);
            if (type > Integer.MIN_VALUE + 100) out.add(type);
        }
        return out;
    }

    /** The texts of every TextView under a view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    protected static RecyclerView listOf(Fragment fragment) {
        return fragment.getView().findViewById(com.evterio.base.R.id.recycler_view);
    }

    /** The news tab's page at a channel position (FragmentPagerAdapter tags it with its item id). */
    protected static Fragment channelPage(Fragment home, int position) {
        ViewPager pager = home.getView().findViewById(R.id.rip2_pager);
        long id = ((FragmentPagerAdapter) pager.getAdapter()).getItemId(position);
        return home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.rip2_pager + ":" + id);
    }

    /** Shows the news tab's channel at a position and returns its list once the first page shows. */
    protected static RecyclerView channelList(Fragment home, int position) throws Exception {
        ((ViewPager) home.getView().findViewById(R.id.rip2_pager)).setCurrentItem(position);
        final Fragment page = channelPage(home, position);
        waitUntil(() -> listOf(page).getAdapter().getItemCount() > 1);
        return listOf(page);
    }

    protected static Fragment fragment(FragmentActivity activity) {
        return activity.getSupportFragmentManager().getFragments().get(0);
    }
}
