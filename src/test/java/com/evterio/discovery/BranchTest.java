/*
 * Opens BranchActivity for committee am_dw1 and works its branch list through the texts it shows:
 * searching by a name and cancelling, and applying to join a branch. Joining while signed out
 * starts the login screen. Once signed in, the application is stored with status 2 and a toast
 * shows, and a second application is refused with the server's message. The store is reset after
 * each test, and DiscoveryScreens signs the user out.
 */
package com.evterio.discovery;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.evterio.discovery.page.branch.BranchActivity;
import com.evterio.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 党支部: the committee's branches, search by name, apply to join. */
public class BranchTest extends DiscoveryScreens {

    private BranchActivity activity;
    private View root;

    @After
    public void resetStore() {
        StubServer.store().reset();
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(BranchActivity.class,
                new android.content.Intent().putExtra("moduleId", "am_dw1")).setup().get();
        root = activity.getWindow().getDecorView();
        // open() returns only once the first branch row has loaded.
        waitUntil(() -> texts(root).contains("第一党支部"));
    }

    /** The join button of the row that shows the branch name. */
    private void join(String branch) {
        // Climbs from the name's TextView up to its BranchItemView; a name not shown makes find
        // return null, and the loop then throws.
        View row = find(root, branch);
        while (!(row instanceof com.evterio.discovery.page.branch.BranchItemView)) row = (View) row.getParent();
        row.findViewById(R.id.addBranch).performClick();
    }

    @Test
    public void searchNarrowsTheListAndCancelRestoresIt() throws Exception {
        open();
        // The text right after the title is the search button's label, so before any search the
        // button reads 搜索.
        assertEquals("搜索", texts(root).get(texts(root).indexOf("党支部") + 1));
        ((EditText) activity.findViewById(R.id.editText)).setText("交通");
        click(root, "搜索");
        // The first branch disappearing marks that the search reply has been applied.
        waitUntil(() -> !texts(root).contains("第一党支部"));
        List<String> t = texts(root);
        assertTrue(t.contains("交通党支部"));
        assertTrue(t.contains("取消"));

        click(root, "取消");
        waitUntil(() -> texts(root).contains("第一党支部"));
        assertTrue(texts(root).contains("搜索"));
        // Cancel also empties the search field.
        assertEquals("", ((EditText) activity.findViewById(R.id.editText)).getText().toString());
    }

    @Test
    public void joiningNeedsLoginThenAwaitsReview() throws Exception {
        open();
        join("机关党支部");
        // While signed out, join starts LoginActivity instead of applying.
        started(activity, "com.evterio.usercenter.login.LoginActivity");

        signIn("13800000001", "123456"); // 张三
        join("机关党支部");
        waitUntil(() -> "待审核".equals(ShadowToast.getTextOfLatestToast()));
        // The application lands in the store's authorities list under lb_br3, with the signed-in
        // user as fansId and status 2.
        JSONObject applied = StubServer.store().find("authorities", "authorityId", "lb_br3");
        assertEquals("u1001", applied.getString("fansId"));
        assertEquals(2, applied.getIntValue("status"));

        // A second application is refused with the back end's message.
        ShadowToast.reset();
        join("机关党支部");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已申请，请等待审核", ShadowToast.getTextOfLatestToast());
        // A refused join leaves the screen open.
        assertFalse(activity.isFinishing());
    }
}
