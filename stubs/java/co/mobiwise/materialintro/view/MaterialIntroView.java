/*
 * Stand-in for the MaterialIntroView library (co.mobiwise.materialintro): a dimmed overlay on the
 * activity's decor view with an info text next to a target view, removed on touch. With
 * setIdempotent(true) a usage id is shown only until it has been dismissed once (kept in
 * SharedPreferences). The focus shape, icon, dot and fade animations are not drawn.
 */
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.shape.ShapeType;

public class MaterialIntroView extends FrameLayout {
    private static final String PREFERENCES = "material_intro_preferences";

    private final TextView mInfoText;
    private View mTarget;
    private String mUsageId;
    private boolean mIdempotent;
    private boolean mDismissOnTouch;
    private boolean mPerformClick;
    private long mDelayMillis;

    public MaterialIntroView(Context context) {
        super(context);
        setBackgroundColor(0x99000000);
        setVisibility(INVISIBLE);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mInfoText = new TextView(context);
        mInfoText.setBackgroundColor(Color.WHITE);
        mInfoText.setTextColor(Color.BLACK);
        mInfoText.setPadding(padding, padding, padding, padding);
        addView(mInfoText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    private void show(Activity activity) {
        if (mIdempotent && mUsageId != null && preferences().getBoolean(mUsageId, false)) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        postDelayed(new Runnable() {
            @Override
            public void run() {
                placeInfoText();
                setVisibility(VISIBLE);
            }
        }, mDelayMillis);
    }

    /**
     * Puts the text below a target in the upper half of the screen, above one in the lower half.
     */
    private void placeInfoText() {
        if (mTarget == null) {
            return;
        }
        int top = targetOffset()[1];
        LayoutParams lp = (LayoutParams) mInfoText.getLayoutParams();
        if (top + mTarget.getHeight() / 2 < getHeight() / 2) {
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            lp.topMargin = top + mTarget.getHeight();
            lp.bottomMargin = 0;
        } else {
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lp.topMargin = 0;
            lp.bottomMargin = getHeight() - top;
        }
        mInfoText.setLayoutParams(lp);
    }

    /** The target's offset from this overlay, x and y. */
    private int[] targetOffset() {
        int[] target = new int[2];
        int[] self = new int[2];
        mTarget.getLocationInWindow(target);
        getLocationInWindow(self);
        return new int[]{target[0] - self[0], target[1] - self[1]};
    }

    private boolean isOnTarget(MotionEvent event) {
        if (mTarget == null) {
            return false;
        }
        int[] offset = targetOffset();
        float x = event.getX() - offset[0];
        float y = event.getY() - offset[1];
        return x >= 0 && y >= 0 && x < mTarget.getWidth() && y < mTarget.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (mPerformClick && isOnTarget(event)) {
                mTarget.performClick();
            }
            if (mDismissOnTouch) {
                dismiss();
            }
        }
        return true;
    }

    private void dismiss() {
        if (mUsageId != null) {
            preferences().edit().putBoolean(mUsageId, true).apply();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private SharedPreferences preferences() {
        return getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static class Builder {
        private final Activity mActivity;
        private final MaterialIntroView mView;

        public Builder(Activity activity) {
            mActivity = activity;
            mView = new MaterialIntroView(activity);
        }

        public Builder enableDotAnimation(boolean isDotAnimationEnabled) {
            return this;
        }

        public Builder enableIcon(boolean isImageViewIconEnabled) {
            return this;
        }

        /**
         * setFocusGravity, setFocusType and setShape ignore their arguments in this stub. The
         * library uses them to place, size and shape the lit area around the target.
         */
        public Builder setFocusGravity(FocusGravity focusGravity) {
            return this;
        }

        public Builder setFocusType(Focus focusType) {
            return this;
        }

        public Builder setDelayMillis(int delayMillis) {
            mView.mDelayMillis = delayMillis;
            return this;
        }

        /**
         * The flag is ignored here and the overlay appears and goes at once, whereas the library
         * fades it in and out when this is true.
         */
        public Builder enableFadeAnimation(boolean isFadeAnimationEnabled) {
            return this;
        }

        public Builder performClick(boolean isPerformClick) {
            mView.mPerformClick = isPerformClick;
            return this;
        }

        public Builder dismissOnTouch(boolean dismissOnTouch) {
            mView.mDismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setInfoText(CharSequence infoText) {
            mView.mInfoText.setText(infoText);
            return this;
        }

        public Builder setShape(ShapeType shape) {
            return this;
        }

        public Builder setIdempotent(boolean idempotent) {
            mView.mIdempotent = idempotent;
            return this;
        }

        public Builder setTarget(View view) {
            mView.mTarget = view;
            return this;
        }

        public Builder setUsageId(String usageId) {
            mView.mUsageId = usageId;
            return this;
        }

        public MaterialIntroView show() {
            mView.show(mActivity);
            return mView;
        }
    }
}
