/*
 * Stand-in for QMUI's QMUIEmptyView: covers a list while it loads or has no rows, with a spinner,
 * a title and a detail text.
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class QMUIEmptyView extends LinearLayout {

    private final ProgressBar loadingView;
    private final TextView titleView;
    private final TextView detailView;

    /**
     * Builds only a spinner and two texts in code, without the action button of QMUI's empty view.
     */
    public QMUIEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        loadingView = new ProgressBar(context);
        titleView = new TextView(context);
        detailView = new TextView(context);
        addView(loadingView);
        addView(titleView);
        addView(detailView);
        setTitleText(null);
        setDetailText(null);
    }

    /** Shows the view, with the spinner when loading. */
    public void show(boolean loading) {
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void setTitleText(String text) {
        titleView.setText(text);
        titleView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setDetailText(String text) {
        detailView.setText(text);
        detailView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
