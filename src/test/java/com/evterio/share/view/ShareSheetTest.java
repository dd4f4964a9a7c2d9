package com.evterio.share.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.service.IService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareInfo;
import com.evterio.share.R;
import com.evterio.testing.AppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The share sheet's other rows: the font size the article page reads, cancel, and a share with nothing in it. */
public class ShareSheetTest extends AppTest {

    private final List<String> events = new ArrayList<>();

    @After
    public void clearListeners() {
        IService.getService(IShare.class).addShareListener(null);
        IService.getService(IShare.class).removeActionListener();
    }

    private ShareNormalDialog open(ShareInfo info) {
        IShare share = IService.getService(IShare.class);
        share.addShareListener(new IShare.IShareListener() {
            @Override
            public void start() {
                events.add("start");
            }

            @Override
            public void onSuccess(ShareInfo callbackInfo) {
                events.add("success");
            }

            @Override
            public void onError() {
                events.add("error");
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }
        });
        share.addActionListener(new IShare.IActionListener() {
            @Override
            public void zoom(int index) {
                events.add("zoom " + index);
            }

            @Override
            public void copy() {
                events.add("copy");
            }
        });
        share.share(Robolectric.buildActivity(Activity.class).setup().get(), info);
        return (ShareNormalDialog) ShadowDialog.getLatestDialog();
    }

    private static boolean selected(Dialog sheet, int id) {
        return ((TextView) sheet.findViewById(id)).isSelected();
    }

    @Test
    public void theFontSliderKeepsTheSizeAndTellsTheActionListener() {
        ShareInfo info = new ShareInfo();
        info.title = "标题";
        info.needMoreAction = true;
        ShareNormalDialog sheet = open(info);
        assertTrue(selected(sheet, R.id.font_middle));
        sheet.slideListener.onSlide(3);
        assertEquals(3, SpManager.getInstance().get("WEB_TEXT_SIZE_KEY", 1));
        assertTrue(selected(sheet, R.id.font_large));
        assertFalse(selected(sheet, R.id.font_middle));
        sheet.slideListener.onSlide(0);
        assertEquals("[zoom 110, zoom 90]", events.toString());
        sheet.dismiss();
        assertTrue(selected(open(info), R.id.font_small));
    }

    @Test
    public void cancelClosesWithoutSharingAndAnEmptyShareFails() throws Exception {
        ShareNormalDialog sheet = open(new ShareInfo());
        sheet.findViewById(R.id.cancel).performClick();
        assertFalse(sheet.isShowing());
        assertTrue(events.isEmpty());

        open(new ShareInfo()).findViewById(R.id.sina).performClick();
        waitUntil(() -> events.size() == 2);
        assertEquals("[start, error]", events.toString());
    }
}
