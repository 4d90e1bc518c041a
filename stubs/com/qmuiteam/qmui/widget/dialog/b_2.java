/*
 * Stand-in for QMUI's QMUIDialogAction: only its listener (a_2) is used here.
 */
package com.qmuiteam.qmui.widget.dialog;

public class b_2 {

    public interface a_2 {
        void a(com.qmuiteam.qmui.widget.dialog.a_2 dialog, int index);
    }
}
