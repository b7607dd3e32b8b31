/*
 * Splash screen that shows a four-second countdown, then opens MainActivity with a slide
 * transition and finishes itself. A skip button triggers the same finish path early. A flag on the
 * timer then keeps the timer's own later finish from launching MainActivity a second time.
 */
package com.melnelix.xxhn;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SplashActivity extends AppCompatActivity {

    private MyCountDownTimer myCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        final LinearLayout skip=findViewById(R.id.ll_skip_splash_activity);

        final TextView count=findViewById(R.id.tv_count_down_splash_activity);
        int widthDp=50;
        // Converts 50dp to pixels for the current screen density, so at density 2.0 this is 100px.
        // The cast drops any fraction.
        int width=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,widthDp,getResources().getDisplayMetrics());
        int marginDp=20;
        int margin=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,marginDp,getResources().getDisplayMetrics());
        // Builds a square box with 20dp margins at the top and right, aligned to the parent's end
        // edge. These params only take effect when the skip view sits inside a RelativeLayout.
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(width,width);
        lp.setMargins(0,margin,margin,0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        skip.setLayoutParams(lp);
        skip.setVisibility(View.VISIBLE);

        myCountDownTimer=new MyCountDownTimer(4000,500,count);
        myCountDownTimer.start();

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onFinish is called while the flag is still true, so MainActivity starts at once.
                // Clearing the flag afterwards makes the timer's real onFinish, still due later,
                // do nothing.
                myCountDownTimer.onFinish();
                myCountDownTimer.setFlag(false);
            }
        });

    }

    private class MyCountDownTimer extends CountDownTimer{

        private TextView count;
        private boolean flag=true;

        public MyCountDownTimer(long millisInFuture, long countDownInterval,TextView count) {
            super(millisInFuture, countDownInterval);
            this.count=count;
        }

        public void setFlag(boolean flag){
            this.flag=flag;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            count.setClickable(false);
            // Shows whole seconds left, rounded down, so 3500 ms shows 3.
            count.setText(millisUntilFinished/1000+"");
        }

        @Override
        public void onFinish() {
            if (flag&&!SplashActivity.this.isDestroyed()){
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                //开出新界面，关闭当前界面
                overridePendingTransition(R.anim.activity_slide_in_right,R.anim.activity_slide_out_left);
                SplashActivity.this.finish();
            }
        }
    }
}
