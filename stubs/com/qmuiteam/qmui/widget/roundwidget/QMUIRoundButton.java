/*
 * Stand-in for QMUI's QMUIRoundButton: a plain button here.
 */
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class QMUIRoundButton extends Button {

    /**
     * Draws no rounded corners; QMUI's button reads its radius and border from attributes.
     */
    public QMUIRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
