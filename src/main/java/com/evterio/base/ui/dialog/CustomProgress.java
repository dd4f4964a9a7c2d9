/*
 * Builds a titleless dialog from the loading layout and puts the spinner animation behind its
 * image view. show() then sets the message, the cancel behaviour and the listener, shows the
 * dialog and starts the animation. dismiss() stops the animation before the dialog closes.
 */
package com.evterio.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.R;

/**
 * A small modal "please wait" dialog: the spinner and a message.
 */
public class CustomProgress extends Dialog {

    private AnimationDrawable spinner;

    private CustomProgress(Context context) {
        super(context, R.style.CommonDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mc_common_loading_dialog);
        // Kept in a field so show() can start it and dismiss() can stop it.
        spinner = (AnimationDrawable) context.getResources().getDrawable(R.drawable.spinner);
        ((ImageView) findViewById(R.id.spinnerImageView)).setBackground(spinner);
    }

    public static CustomProgress show(Context context, CharSequence message, boolean cancelable,
                                      DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context);
        TextView text = dialog.findViewById(R.id.message);
        // A null or empty message hides the text view entirely rather than leaving an empty line.
        if (TextUtils.isEmpty(message)) {
            text.setVisibility(View.GONE);
        } else {
            text.setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        // Started only after show(), so the animation runs while the dialog is on screen.
        dialog.spinner.start();
        return dialog;
    }

    @Override
    public void dismiss() {
        spinner.stop();
        super.dismiss();
    }
}
