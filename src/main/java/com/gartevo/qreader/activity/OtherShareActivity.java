/*
 * Shows an instruction screen whose five step images blink together without end. Every animator is
 * kept in a list so onDestroy can cancel it; the back button finishes the screen.
 */
package com.gartevo.qreader.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.gartevo.qreader.R;

import java.util.ArrayList;
import java.util.List;

public class OtherShareActivity extends BaseActivity {
    private ImageView backButton;
    private ImageView stepOne;
    private ImageView stepTwo;
    private ImageView stepThree;
    private ImageView stepFour;
    private ImageView stepFive;
    /**
     * Holds each animator startBlink creates, so onDestroy can stop them all.
     */
    private final List<ObjectAnimator> blinks = new ArrayList<>();

    /**
     * Fades alpha from 1 to 0.1 over 1000 ms; REVERSE fades back, so one full blink takes 2 s,
     * repeating until the screen is destroyed. Each view gets its own animator.
     */
    private void startBlink(View view) {
        // The "alpha" property is set through the view's setAlpha by name each frame.
        ObjectAnimator blink = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.1f);
        blink.setDuration(1000);
        blink.setRepeatMode(ObjectAnimator.REVERSE);
        blink.setRepeatCount(ObjectAnimator.INFINITE);
        blink.start();
        blinks.add(blink);
    }

    @Override
    protected void onDestroy() {
        // Infinite animators keep running and holding their views after the screen closes unless
        // they are cancelled here.
        for (ObjectAnimator blink : blinks) {
            blink.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_share);
        hideActionBar();
        applyStatusBarColor(R.color.color_1A1A1A);

        backButton = findViewById(R.id.id_iv_back_other_share);
        stepOne = findViewById(R.id.id_iv_step_one);
        stepTwo = findViewById(R.id.id_iv_step_two);
        stepThree = findViewById(R.id.id_iv_step_three);
        stepFour = findViewById(R.id.id_iv_step_four);
        stepFive = findViewById(R.id.id_iv_step_five);

        // All five start in the same frame, so they blink in phase.
        startBlink(stepOne);
        startBlink(stepTwo);
        startBlink(stepThree);
        startBlink(stepFour);
        startBlink(stepFive);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(OtherShareActivity.this);
            }
        });
    }
}
