/*
 * Stand-in for QMUI's QMUIDialog and its message dialog builder (a_3): a title, a message and a
 * row of action buttons, each handing the dialog and its index to its listener.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class a_2 extends Dialog {

    public a_2(Context context) {
        super(context);
    }

    public static class a_3 {
        private final Context context;
        private int titleRes;
        private int messageRes;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private final List<Integer> actionTexts = new ArrayList<>();
        private final List<b_2.a_2> actionListeners = new ArrayList<>();

        public a_3(Context context) {
            this.context = context;
        }

        public a_3 b(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public a_3 a(int messageRes) {
            this.messageRes = messageRes;
            return this;
        }

        public a_3 a(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public a_3 b(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public a_3 a(int textRes, b_2.a_2 listener) {
            actionTexts.add(textRes);
            actionListeners.add(listener);
            return this;
        }

        /** Builds the dialog and shows it. */
        public a_2 d() {
            final a_2 dialog = new a_2(context);
            dialog.setTitle(titleRes);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(48, 24, 48, 24);
            TextView message = new TextView(context);
            message.setText(messageRes);
            content.addView(message);
            LinearLayout actions = new LinearLayout(context);
            for (int i = 0; i < actionTexts.size(); i++) {
                final int index = i;
                Button button = new Button(context);
                button.setText(actionTexts.get(i));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListeners.get(index).a(dialog, index);
                    }
                });
                actions.addView(button);
            }
            content.addView(actions);
            dialog.setContentView(content);
            dialog.show();
            return dialog;
        }
    }
}
