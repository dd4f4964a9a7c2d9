/*
 * Shows a full-width sheet pinned to the bottom of the screen with three note actions plus cancel,
 * and passes the chosen action to a MoreActionItemClickListener set by the caller. onCreate sets
 * up the window and its content, then initView looks up the four rows, and addListener makes this
 * dialog their click handler, so the lookup has to come first. onClick closes the dialog before it
 * calls the listener, and does nothing more when no listener is set.
 */
package com.evterio.ugc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evterio.ugc.R;
import com.evterio.ugc.model.UgcModel;

public class MoreActionDialog extends Dialog implements android.view.View.OnClickListener {

    private LinearLayout commitNoteLayout;
    private LinearLayout uploadSourceLayout;
    private LinearLayout deleteNoteLayout;
    private Button cancel;

    /**
     * Optional and set through setListener; when it is null, tapping an action still closes the
     * dialog.
     */
    private MoreActionItemClickListener listener;


    /**
     * Uses the module's own dialog style when no theme is given.
     */
    public MoreActionDialog(@NonNull Context context) {
        this(context, R.style.MoreActionDialogStyle);
    }

    public MoreActionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView below, because window features cannot be requested once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ugc_more_action_dialog_layout, null, false);

        Window dialogWindow = getWindow();
        // Setting the decor padding to zero lets the MATCH_PARENT width reach the screen edges
        // instead of leaving the theme's inset.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialogWindow.setWindowAnimations(R.style.ANIMATION_STYLE);

        dialogWindow.setAttributes(lp);
        setContentView(view);

        // Runs after setContentView; addListener reads the fields it fills, so these two calls
        // cannot swap order.
        initView(view);

        addListener();

    }


    private void addListener() {
        commitNoteLayout.setOnClickListener(this);
        uploadSourceLayout.setOnClickListener(this);
        deleteNoteLayout.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    private void initView(View v) {
        commitNoteLayout = (LinearLayout) v.findViewById(R.id.commitNoteLayout);
        uploadSourceLayout = (LinearLayout) v.findViewById(R.id.uploadSourceLayout);
        deleteNoteLayout = (LinearLayout) v.findViewById(R.id.deleteNoteLayout);
        cancel = (Button) v.findViewById(R.id.cancel);
    }

    private UgcModel ugcModel;

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields filled in initView; any other view
        // falls through with no effect.
        if (v == deleteNoteLayout) {
            dismiss();
            if (checkClickListenerNotNull(listener)) {
                listener.deleteNote();
            }
        } else if (v == commitNoteLayout) {
            dismiss();
            if (checkClickListenerNotNull(listener)) {
                listener.commitNote();
            }
        } else if (v == uploadSourceLayout) {
            dismiss();
            if (checkClickListenerNotNull(listener)) {
                listener.uploadSource();
            }
        } else if (v == cancel) {
            // Cancel only closes the dialog; no listener method is called for it.
            dismiss();
        }
        ugcModel = null;
    }

    private boolean checkClickListenerNotNull(Object obj) {
        return obj != null;
    }

    /**
     * Implemented by the host, which gets one callback per tapped action after the dialog has been
     * dismissed.
     */
    public interface MoreActionItemClickListener {

        void deleteNote();

        void commitNote();

        void uploadSource();

    }

    public MoreActionItemClickListener getListener() {
        return listener;
    }

    public void setListener(MoreActionItemClickListener listener) {
        this.listener = listener;
    }
}
