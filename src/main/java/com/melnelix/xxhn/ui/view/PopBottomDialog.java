/*
 * Pins the dialog to the bottom of the window at full width and at the height set by heightParam,
 * animating the content in on show() and out on dismiss(). The content must be passed through
 * setContentView(View); otherwise mContentView stays null and the dialog opens and closes with no
 * animation. dismiss() works in two phases: it starts the out animation, then posts the real
 * dismissal after the out duration.
 */
package com.melnelix.xxhn.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.melnelix.xxhn.R;

/**
 * A full-width dialog at the bottom of the screen whose content slides up on show and down on
 * dismiss; the dialog closes once the slide-out time has passed.
 */
public class PopBottomDialog extends Dialog {

    private View mContentView;
    private int mInDuration = 200;
    private int mOutDuration = 200;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * True from the start of the out animation until the next show(); further dismiss() calls in
     * that time return at once.
     */
    private boolean mDismissing = false;

    public PopBottomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
    }

    public void inDuration(int duration) {
        mInDuration = duration;
    }

    public void outDuration(int duration) {
        mOutDuration = duration;
    }

    public void heightParam(int height) {
        mHeight = height;
    }

    @Override
    public void setContentView(View view) {
        mContentView = view;
        super.setContentView(view);
    }

    @Override
    public void show() {
        mDismissing = false;
        // Set on every show, so a height given to heightParam after construction still takes
        // effect.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
        super.show();
        if (mContentView != null) {
            Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.pop_bottom_dialog_in);
            in.setDuration(mInDuration);
            mContentView.startAnimation(in);
        }
    }

    @Override
    public void dismiss() {
        if (mDismissing) {
            return;
        }
        // With nothing to animate, or no window on screen, the dialog closes at once.
        if (mContentView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        mDismissing = true;
        Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.pop_bottom_dialog_out);
        out.setDuration(mOutDuration);
        // Holds the content at its slid-out position until the window closes, so it does not jump
        // back for a frame.
        out.setFillAfter(true);
        mContentView.startAnimation(out);
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                PopBottomDialog.super.dismiss();
            }
        }, mOutDuration);
    }
}
