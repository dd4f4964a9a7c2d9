/*
 * Builds a RecyclerView over HeaderFooterHelper's wrapper adapter, with TextRows as the base
 * adapter, and reads back the texts of the laid-out children after each change. Adding a header
 * and a footer, inserting and changing base rows, and removing both again must each show in the
 * rendered order. This proves that base positions are shifted past the header.
 */
package com.evterio.base.ui.recyclerview;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragmentTest;
import com.evterio.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The wrapper of BaseListFragment's list: its header and footer, and the base adapter's changes below the header. */
public class HeaderFooterHelperTest extends AppTest {

    private static String shown(RecyclerView list) {
        // Measuring and laying out 480 by 800 by hand applies the pending adapter changes; 800 px
        // holds all five 80 px items, so every item becomes a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        StringBuilder sb = new StringBuilder();
        // Every child, header and footer included, is cast to TextView, so any other kind of view
        // would throw here.
        for (int i = 0; i < list.getChildCount(); i++) sb.append(((TextView) list.getChildAt(i)).getText()).append(',');
        return sb.toString();
    }

    private static TextView text(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80));
        return view;
    }

    @Test
    public void headerAndFooterComeAndGoAndBaseChangesLandBelowTheHeader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> rows = new ArrayList<>(Arrays.asList("a", "b"));
        RecyclerView.Adapter<RecyclerView.ViewHolder> base = new BaseRecyclerViewFragmentTest.TextRows(rows);
        // The second argument turns a header or footer view into a holder; an anonymous subclass
        // is needed because ViewHolder is abstract.
        HeaderFooterHelper<RecyclerView.ViewHolder> helper = new HeaderFooterHelper<>(base, view -> new RecyclerView.ViewHolder(view) {
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Without an item animator, changes take effect in the next layout and no animated
        // children linger.
        list.setItemAnimator(null);
        list.setAdapter(helper.getWrapperAdapter());
        activity.setContentView(list);
        assertEquals("a,b,", shown(list));

        helper.setHeader(text(activity, "header"));
        helper.setFooter(text(activity, "footer"));
        assertEquals("header,a,b,footer,", shown(list));

        rows.add(0, "new");
        // The base reports the insert at its own position 0; the expected output places "new"
        // after the header, so the helper must add one.
        base.notifyItemInserted(0);
        rows.set(2, "b2");
        // Base position 2 is now "b", which shows third after the header and "new".
        base.notifyItemChanged(2);
        assertEquals("header,new,a,b2,footer,", shown(list));

        helper.removeHeader();
        helper.removeFooter();
        assertEquals("new,a,b2,", shown(list));
    }
}
