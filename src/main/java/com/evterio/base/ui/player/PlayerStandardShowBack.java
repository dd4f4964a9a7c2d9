/*
 * Video player view on JZVideoPlayerStandard that inflates a layout with a back image and turns
 * off the library's saved-progress flag. It shows the back image whenever it is set up outside
 * full screen. Clicks go to the player's own onClick first and then to the listener stored by
 * setOnClickListener. Entering the error state is reported to an optional OnPlayerErrorListener.
 */
package com.evterio.base.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.evterio.base.R;

/**
 * Player that shows a back button outside of full screen mode.
 */
public class PlayerStandardShowBack extends JZVideoPlayerStandard {

    public ImageView back;
    private OnPlayerErrorListener onPlayerErrorListener;

    public PlayerStandardShowBack(Context context) {
        super(context);
    }

    public PlayerStandardShowBack(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // SAVE_PROGRESS is static on JZVideoPlayer, so this applies to every player in the
        // process, not only this one.
        JZVideoPlayer.SAVE_PROGRESS = false;
        back = (ImageView) findViewById(R.id.back);
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_standard_with_back;
    }

    /**
     * Does not call super: the listener is kept for onClick below instead of being registered on
     * the view.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    private OnClickListener listener;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (listener != null)
            listener.onClick(v);
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        // In full screen the back image keeps whatever visibility it already had.
        if (currentScreen != SCREEN_WINDOW_FULLSCREEN) {
            back.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (onPlayerErrorListener != null)
            onPlayerErrorListener.onPlayerError();
    }

    public void setOnPlayerErrorListener(OnPlayerErrorListener onPlayerErrorListener) {
        this.onPlayerErrorListener = onPlayerErrorListener;
    }


    public interface OnPlayerErrorListener {
        void onPlayerError();
    }


}
