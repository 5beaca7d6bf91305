package com.brateren.sia.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

public class FloatingWidgetService extends Service {
    public ImageView collapsedIv;
    public ImageView closeBtn;
    public RelativeLayout rvFloatingIcon;
    public FrameLayout flFloatingIcon;
    public TextView tvFloatingWidTextResponse;
    public AVLoadingIndicatorView progressIv;
    public AVLoadingIndicatorView listeningIv;
    public AVLoadingIndicatorView ttsSpeakingIv;
    public AVLoadingIndicatorView userSpeakingIv;
    public ImageView micErrorIv;
    public ImageView errorBtn;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public boolean onTouchFloatIcon(MotionEvent event) {
        return false;
    }
}
