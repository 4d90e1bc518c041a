/*
 * Stand-in for QMUI's QMUIDialog and its MessageDialogBuilder: a title, a message and a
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

public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context) {
        super(context);
    }

    /**
     * Takes the title, the message and the action texts only as resource ids, where QMUI's builder
     * also accepts strings.
     */
    public static class MessageDialogBuilder {
        private final Context context;
        private int titleRes;
        private int messageRes;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private final List<Integer> actionTexts = new ArrayList<>();
        private final List<QMUIDialogAction.ActionListener> actionListeners = new ArrayList<>();

        public MessageDialogBuilder(Context context) {
            this.context = context;
        }

        public MessageDialogBuilder setTitle(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public MessageDialogBuilder setMessage(int messageRes) {
            this.messageRes = messageRes;
            return this;
        }

        public MessageDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MessageDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public MessageDialogBuilder addAction(int textRes, QMUIDialogAction.ActionListener listener) {
            actionTexts.add(textRes);
            actionListeners.add(listener);
            return this;
        }

        /** Builds the dialog and shows it. */
        public QMUIDialog show() {
            // A plain platform dialog with the system title bar, not QMUI's styled dialog layout.
            final QMUIDialog dialog = new QMUIDialog(context);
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
                        actionListeners.get(index).onClick(dialog, index);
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
