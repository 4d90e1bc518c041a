/*
 * Stand-in for QMUI's QMUIDialogAction: only its ActionListener is used here.
 */
package com.qmuiteam.qmui.widget.dialog;

/**
 * Carries only the listener interface; QMUI's class also holds an action's text and style.
 */
public class QMUIDialogAction {

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
