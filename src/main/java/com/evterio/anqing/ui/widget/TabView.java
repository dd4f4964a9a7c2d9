/*
 * Builds a five-tab bottom bar from an inflated layout and keeps it in step with a ViewPager whose
 * page indices equal the tab indices 0 to 4. Construction inflates the layout, looks up each tab's
 * icon and label, highlights tab 0, and binds one shared click listener to the five tab
 * containers. It also fills the id-to-index map that the listener relies on. A click on another
 * tab moves the pager, repaints the highlight and releases all videos; a click on the tab already
 * shown posts a refresh event instead. No click has any effect until setViewPager has supplied a
 * pager.
 */
package com.evterio.anqing.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.evterio.anqing.R;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.event.RefreshEvent;
import com.evterio.base.utils.ViewUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class TabView extends FrameLayout {

    /**
     * Set only through setViewPager; while it is null every tab click is ignored.
     */
    private ViewPager viewPager;

    /**
     * Tab indices double as ViewPager page indices and as the values stored in tabIndex; tabSelect
     * compares its argument against these fields.
     */
    public static int TAB_HOME = 0;
    public static int TAB_MASTER = 1;
    public static int TAB_LIVE = 2;
    public static int TAB_DISCOVERY = 3;
    public static int TAB_ME = 4;


    private ImageView tabImgHome;
    private ImageView tabImgSecond;
    private ImageView tabImgThird;
    private ImageView tabImgFourth;
    private ImageView tabImgMine;

    private TextView tabTvHome;
    private TextView tabTvSecond;
    private TextView tabTvThird;
    private TextView tabTvFourth;
    private TextView tabTvMine;

    /**
     * Index of the tab last switched to by a click; it starts at 0, matching the home tab
     * highlighted during construction.
     */
    private int preTab;
    /**
     * Static, so the value is shared by every TabView instance rather than held per bar.
     */
    private static int currentClickTab;

    /**
     * Maps each tab container's view id to its tab index so the single shared listener can tell
     * which tab was hit.
     */
    private HashMap<Integer, Integer> tabIndex = new HashMap<>();
    private HashMap<Integer, String> tabText = new HashMap<>();
    private View rootView;

    public TabView(@NonNull Context context) {
        this(context,null);
    }

    public TabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout to the FrameLayout and returns it,
        // so the lookups below search the tab bar itself.
        rootView = View.inflate(context, R.layout.fecor_tab_view_layout, this);
        init(context);
    }

    /**
     * The click listener field is already assigned here, because field initializers run before the
     * constructor body, so initListener binds a non-null listener.
     */
    private void init(Context context) {
        initView(rootView);
        initListener(rootView);
        initTabResource();
    }

    private void initTabResource() {
        tabText.put(TAB_HOME, "新闻");
        tabText.put(TAB_MASTER, "广电");
        tabText.put(TAB_LIVE, "服务");
        tabText.put(TAB_DISCOVERY, "圈子");
        tabText.put(TAB_ME, "活动");

        tabIndex.put(R.id.tabHomeLayout, TAB_HOME);
        tabIndex.put(R.id.tabSecondLayout, TAB_MASTER);
        tabIndex.put(R.id.tabThirdLayout, TAB_LIVE);
        tabIndex.put(R.id.tabFourthLayout, TAB_DISCOVERY);
        tabIndex.put(R.id.tabMineLayout, TAB_ME);
    }


    private void initView(View rootView) {
        tabImgHome = (ImageView) rootView.findViewById(R.id.tabImgHome);
        tabImgSecond = (ImageView) rootView.findViewById(R.id.tabImgSecond);
        tabImgThird = (ImageView) rootView.findViewById(R.id.tabImgThird);
        tabImgFourth = (ImageView) rootView.findViewById(R.id.tabImgFourth);
        tabImgMine = (ImageView) rootView.findViewById(R.id.tabImgMine);

        tabTvHome = (TextView) rootView.findViewById(R.id.tabTvHome);
        tabTvSecond = (TextView) rootView.findViewById(R.id.tabTvSecond);
        tabTvThird = (TextView) rootView.findViewById(R.id.tabTvThird);
        tabTvFourth = (TextView) rootView.findViewById(R.id.tabTvFourth);
        tabTvMine = (TextView) rootView.findViewById(R.id.tabTvMine);
        // tabSelect(0) below clears all five tabs and marks this icon again, so the home tab
        // starts highlighted in the main color.
        tabImgHome.setSelected(true);
        tabSelect(0);
    }

    private void initListener(View rootView) {
        ViewUtils.bindClick(rootView, R.id.tabHomeLayout, clickListener);
        ViewUtils.bindClick(rootView, R.id.tabSecondLayout, clickListener);
        ViewUtils.bindClick(rootView, R.id.tabThirdLayout, clickListener);
        ViewUtils.bindClick(rootView, R.id.tabFourthLayout, clickListener);
        ViewUtils.bindClick(rootView, R.id.tabMineLayout, clickListener);
    }

    /**
     * One listener serves all five containers and resolves the tab from the clicked view's id
     * through tabIndex.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (viewPager != null) {
                // Example: a click on tabThirdLayout looks up index 2, which then becomes both the
                // pager page and the highlighted tab.
                currentClickTab = tabIndex.get(v.getId());
                if (currentClickTab != preTab) {
                    viewPager.setCurrentItem(currentClickTab);
                    tabSelect(currentClickTab);
                    // Switching tabs releases every player of the video library, ending any
                    // playback on the page being left.
                    JZVideoPlayer.releaseAllVideos();
                    // Recorded only after the switch, so the next click on this same tab takes the
                    // refresh branch.
                    preTab = currentClickTab;
                } else {
                    RefreshEvent refreshEvent = new RefreshEvent();
                    refreshEvent.refresh = 0;
                    EventBus.getDefault().post(refreshEvent);
                }
            }
        }
    };

    /**
     * Only stores the pager; the bar drives it through setCurrentItem and does not read its
     * position back.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Clears every tab first, then marks the icon of the given index as selected and paints its
     * label in the main color; an index outside 0 to 4 leaves all five tabs gray and unselected.
     */
    private void tabSelect(int currentClickTab) {
        this.unSelectedAll();
        // Looked up on each call, so a changed stored main color appears on the next tab switch.
        int mainColor = MainColorUtils.getMainColor(getContext());
        if (currentClickTab == TAB_HOME) {
            tabImgHome.setSelected(true);
            tabTvHome.setTextColor(mainColor);
        } else if (currentClickTab == TAB_MASTER) {
            tabImgSecond.setSelected(true);
            tabTvSecond.setTextColor(mainColor);
        } else if (currentClickTab == TAB_LIVE) {
            tabImgThird.setSelected(true);
            tabTvThird.setTextColor(mainColor);
        } else if (currentClickTab == TAB_DISCOVERY) {
            tabImgFourth.setSelected(true);
            tabTvFourth.setTextColor(mainColor);
        } else if (currentClickTab == TAB_ME) {
            tabImgMine.setSelected(true);
            tabTvMine.setTextColor(mainColor);
        }
    }

    /**
     * Resets all icons to unselected and all labels to the gray color resource, the baseline that
     * tabSelect builds on.
     */
    private void unSelectedAll() {
        tabImgHome.setSelected(false);
        tabImgSecond.setSelected(false);
        tabImgThird.setSelected(false);
        tabImgFourth.setSelected(false);
        tabImgMine.setSelected(false);

        int gray = getContext().getResources().getColor(R.color.main_gray_color);
        tabTvHome.setTextColor(gray);
        tabTvSecond.setTextColor(gray);
        tabTvThird.setTextColor(gray);
        tabTvFourth.setTextColor(gray);
        tabTvMine.setTextColor(gray);
    }
}
