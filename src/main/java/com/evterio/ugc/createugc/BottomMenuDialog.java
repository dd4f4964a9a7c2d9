/*
 * Builds a bottom sheet from a title and matching lists of menu texts and listeners. The Builder
 * collects them in call order. create inflates the sheet, adds one row per menu wired to its
 * listener, and pins the window full width to the bottom edge with its own animation. The
 * constructor is private, so create is the only way to get the dialog. Rows do not dismiss the
 * sheet; each listener must do that itself.
 */
package com.evterio.ugc.createugc;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.ugc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet at the bottom of the screen with a title and one row per menu; a row runs its own
 * listener, which dismisses the sheet itself.
 */
public class BottomMenuDialog extends Dialog {

    private BottomMenuDialog(Context context) {
        super(context, R.style.MoreActionDialogStyle);
    }

    public static class Builder {
        private final Context context;
        private String title;
        /**
         * addMenu keeps menus and listeners in step, so index i of one pairs with index i of the
         * other. A null listener leaves its row with no click handler.
         */
        private final List<String> menus = new ArrayList<>();
        private final List<View.OnClickListener> listeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder addMenu(String menu, View.OnClickListener listener) {
            menus.add(menu);
            listeners.add(listener);
            return this;
        }

        public BottomMenuDialog create() {
            // Each call builds a fresh dialog from the builder's current lists, so create can be
            // called again after more addMenu calls.
            BottomMenuDialog dialog = new BottomMenuDialog(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.ugc_bottom_menu_dialog, null, false);
            ((TextView) view.findViewById(R.id.menuTitle)).setText(title);
            LinearLayout menuLayout = view.findViewById(R.id.menuLayout);
            for (int i = 0; i < menus.size(); i++) {
                // Inflated against menuLayout without attaching, so the row's XML layout params
                // are applied; addView then attaches the row.
                TextView item = (TextView) inflater.inflate(R.layout.ugc_bottom_menu_item, menuLayout, false);
                item.setText(menus.get(i));
                item.setOnClickListener(listeners.get(i));
                menuLayout.addView(item);
            }
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width plus BOTTOM gravity makes the sheet span the screen at its bottom edge.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.ANIMATION_STYLE);
            return dialog;
        }
    }
}
