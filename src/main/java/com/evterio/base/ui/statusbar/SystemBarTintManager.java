/*
 * Each setter stores its value and then reapplies, so the setters can be called in any order.
 * Nothing shows until setStatusBarTintEnabled(true) is called. Disabling later only stops further
 * updates and leaves the last tint in place.
 */
package com.evterio.base.ui.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours an Activity's status bar: through the window's status-bar colour (Android 5+), or
 * through a coloured view behind a translucent status bar (Android 4.4).
 */
public class SystemBarTintManager {

    private final Activity activity;
    private boolean enabled;
    /**
     * Opaque black until a colour is set.
     */
    private int color = Color.BLACK;
    private float alpha = 1f;
    private View tintView;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        this.enabled = enabled;
        apply();
    }

    public void setStatusBarTintColor(int color) {
        this.color = color;
        apply();
    }

    public void setStatusBarAlpha(float alpha) {
        this.alpha = alpha;
        apply();
    }

    private void apply() {
        if (!enabled) {
            return;
        }
        Window window = activity.getWindow();
        // The alpha field scales the colour's own alpha: 0x80FF0000 (alpha 128) with alpha 0.5
        // gives 64, a quarter-opaque red.
        int tint = Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag must be cleared and system-bar backgrounds drawn, or
            // setStatusBarColor has no effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(tint);
            if (alpha < 1f) {
                // A see-through bar: let the content draw behind it.
                View decor = window.getDecorView();
                decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                // An opaque bar drops the layout-fullscreen flag so content starts below the bar
                // again; LAYOUT_STABLE stays set.
                View decor = window.getDecorView();
                decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                        & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            return;
        }
        // On Android 4.4 the bar becomes translucent, so the view added to the top of the decor
        // view shows through it.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The tint view is created once and reused; later calls only recolour it.
        if (tintView == null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // Height is 0 when the platform dimension is not found, so the view then takes no
            // space and shows nothing.
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            tintView = new View(activity);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            lp.gravity = Gravity.TOP;
            ((ViewGroup) window.getDecorView()).addView(tintView, lp);
        }
        tintView.setBackgroundColor(tint);
    }
}
