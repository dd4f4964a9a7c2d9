/*
 * A base Activity that adds a status-bar tint helper and forwards every activity result to the
 * IShare service, so share and third-party login callbacks reach the SDK whichever screen started
 * them.
 */
package com.evterio.base.ui;

import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evterio.base.service.IService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.ui.statusbar.SystemBarTintManager;

/**
 * Base of the app's Activities: status-bar tint, and share / third-party login results handed on
 * to IShare.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Tints the status bar with color; dark asks for dark status-bar icons (for a light color).
     */
    public void setImmersiveStatusBar(boolean dark, int color) {
        Window window = getWindow();
        // From Lollipop the window colours the status bar itself. The translucent flag must be
        // cleared, and system-bar backgrounds drawn, or setStatusBarColor has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            // The light-status-bar flag exists only from Marshmallow. Below that, dark is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decor = window.getDecorView();
                // Reads the current flags and toggles only the one bit, so the other visibility
                // flags stay as they were.
                int flags = decor.getSystemUiVisibility();
                if (dark) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decor.setSystemUiVisibility(flags);
            }
        } else {
            // Below Lollipop the tint goes through SystemBarTintManager instead, and dark has no
            // effect.
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(color);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, so fragments still get their results.
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to IShare whatever its requestCode, so IShare must ignore codes that
        // are not its own.
        IService.getService(IShare.class).onActivityResult(this, requestCode, resultCode, data);
    }
}
