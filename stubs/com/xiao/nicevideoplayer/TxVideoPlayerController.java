/* Replacement for the NiceVideoPlayer controller (not served by any package registry): written from the app's calls. See README, "Stand-ins". */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The controls over the picture: the title at the top, the player's state in the middle, and
 * play/pause and full-screen buttons at the bottom.
 */
public class TxVideoPlayerController extends FrameLayout {

    private final TextView titleView;
    private final TextView stateView;
    private final Button playButton;
    private final Button fullScreenButton;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(16);
        titleView.setPadding(24, 16, 24, 16);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        stateView = new TextView(context);
        stateView.setTextColor(Color.WHITE);
        addView(stateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The only controls built here are a play/pause button and a full-screen button, with no
        // seek bar or position and duration times, unlike the library's controller, which has
        // them.
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.END);
        playButton = new Button(context);
        playButton.setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        });
        fullScreenButton = new Button(context);
        fullScreenButton.setOnClickListener(v -> {
            if (player.isFullScreen()) {
                player.exitFullScreen();
            } else {
                player.enterFullScreen();
            }
        });
        bar.addView(playButton);
        bar.addView(fullScreenButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        onPlayStateChanged(NiceVideoPlayer.STATE_IDLE, false);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    /** Shows the player's state and what the buttons will do. */
    void onPlayStateChanged(int state, boolean fullScreen) {
        switch (state) {
            case NiceVideoPlayer.STATE_PREPARING:
                stateView.setText("加载中…");
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                stateView.setText("播放完毕");
                break;
            case NiceVideoPlayer.STATE_ERROR:
                stateView.setText("播放失败");
                break;
            default:
                stateView.setText("");
        }
        playButton.setText(state == NiceVideoPlayer.STATE_PLAYING ? "暂停" : "播放");
        fullScreenButton.setText(fullScreen ? "退出全屏" : "全屏");
    }
}
