package com.evterio.base.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Small helpers that act on a child of a root view; a missing child is skipped.
 */
public class ViewUtils {

    /**
     * Inflates the layout with the parent's layout params, without attaching it.
     */
    public static View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public static void setVisibility(View root, int id, int visibility) {
        View view = root == null ? null : root.findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setText(View root, int id, CharSequence text) {
        View view = root == null ? null : root.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public static void bindClick(View root, int id, View.OnClickListener listener) {
        View view = root == null ? null : root.findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Like bindClick, but a click within a second of the last one that got through is ignored.
     */
    public static void bindSingleClick(View root, int id, final SingleOnClicklistener listener) {
        bindClick(root, id, new View.OnClickListener() {
            private long last;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                if (TimeUtils.isTimesAvaiable(now, last)) {
                    last = now;
                    listener.onClick(v);
                }
            }
        });
    }

    public interface SingleOnClicklistener {
        void onClick(View v);
    }
}
