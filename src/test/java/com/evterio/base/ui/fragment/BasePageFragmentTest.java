/*
 * Drives a tab fragment with two child pages through the support FragmentManager and records every
 * page callback in one static log, so the test can assert the exact order of init, show and hide
 * events. Tabs builds its pager adapter from Page instances named A and B. Each Page appends its
 * name plus the event, and Tabs appends its T entries after calling super. take() drains the log
 * between steps, so each assertion sees only the events of the last action.
 */
package com.evterio.base.ui.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.evterio.base.R;
import com.evterio.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class BasePageFragmentTest extends AppTest {

    /**
     * Static so that pages created by the adapter can reach it without holding a reference to the
     * test; take() empties it after each check.
     */
    static final List<String> log = new ArrayList<>();

    public static class Page extends BasePageFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new View(getContext());
        }

        private String name() {
            return getArguments().getString("name");
        }

        @Override
        protected void onPageInit() {
            // Records whether the view already exists at init; the expected logs carry no "(no
            // view)" suffix, so the test also proves init runs after onCreateView.
            log.add(name() + " init" + (getView() != null ? "" : " (no view)"));
        }

        @Override
        protected void onPageShow() {
            log.add(name() + " show");
        }

        @Override
        protected void onPageHide() {
            log.add(name() + " hide");
        }
    }

    public static class Tabs extends BaseTabFragment {
        @Override
        protected BasePagerAdapter getPagerAdapter() {
            return new BasePagerAdapter(getChildFragmentManager()) {
                @Override
                protected BasePageFragment getPage(int pos) {
                    // A new Page for each call, told apart only by its "name" argument: position 0
                    // gives A and any other position gives B.
                    Page page = new Page();
                    Bundle args = new Bundle();
                    args.putString("name", pos == 0 ? "A" : "B");
                    page.setArguments(args);
                    return page;
                }

                @Override
                public int getCount() {
                    return 2;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return position == 0 ? "A" : "B";
                }
            };
        }

        @Override
        protected void onPageShow() {
            // Calling super keeps the base tab behaviour; the T entry is appended afterwards, so
            // its place in the log shows when Tabs is called relative to its pages.
            super.onPageShow();
            log.add("T show");
        }

        @Override
        protected void onPageHide() {
            super.onPageHide();
            log.add("T hide");
        }
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so work the pager or fragments post is done
        // before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> take() {
        // Copies before clearing, so the returned list is unaffected by later entries.
        List<String> copy = new ArrayList<>(log);
        log.clear();
        return copy;
    }

    @Test
    public void pagesAreInitedOnceAndShownAndHiddenInOrder() {
        // A real AppCompatActivity supplies the support FragmentManager the tabs fragment needs;
        // setup() leaves it resumed.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        Tabs tabs = new Tabs();
        // commitNow runs the transaction at once; idle() then lets posted work settle before the
        // log is read.
        fm.beginTransaction().add(android.R.id.content, tabs).commitNow();
        idle();
        assertEquals(Arrays.asList("T show", "A init", "A show"), take());
        // The strip is bound to the pager through the layout's app:viewPager.
        HorizontalScrollView strip = tabs.getView().findViewById(R.id.rip2_tab_container);
        // The strip's only child holds one tab view per pager page, so 2 matches the adapter's
        // getCount().
        assertEquals(2, ((LinearLayout) strip.getChildAt(0)).getChildCount());

        tabs.pager.setCurrentItem(1);
        idle();
        assertEquals(Arrays.asList("A hide", "B init", "B show"), take());
        // assertSame requires currentPage to be the very fragment the adapter holds for position
        // 1, that is, page B.
        assertSame(tabs.pager.getAdapter().instantiateItem(tabs.pager, 1), tabs.currentPage);

        // Hiding the tabs fragment also hides its visible page; the tab's own hide is logged
        // before B's, and A, already hidden, logs nothing.
        fm.beginTransaction().hide(tabs).commitNow();
        assertEquals(Arrays.asList("T hide", "B hide"), take());
        fm.beginTransaction().show(tabs).commitNow();
        assertEquals(Arrays.asList("T show", "B show"), take());

        // Fragments pause inside out.
        controller.pause();
        assertEquals(Arrays.asList("B hide", "T hide"), take());
        controller.resume();
        // idle() runs any work posted during resume before the log is read; the order is back to T
        // first and then B.
        idle();
        assertEquals(Arrays.asList("T show", "B show"), take());
    }
}
