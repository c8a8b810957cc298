/*
 * Builds a themed dialog from the dialog_layout resource. The Builder gathers a title, a message,
 * two button labels with their listeners and an optional view, and create inflates the layout and
 * fills it in, hiding each text view whose value is null. create does not show the dialog; the
 * caller must. A button tap goes only to its listener, with the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE, and nothing here dismisses the dialog, so a listener that wants it closed must
 * dismiss it.
 */
package com.bridatec.seller.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridatec.seller.R;

/**
 * 通用对话框：标题、消息、自定义内容和两个按钮，为空的部分不显示
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Setters store values and return the builder for chaining; nothing is built until create, and
     * each create makes a new dialog from the values held at that moment.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context, R.style.dialog_style);
            View layout = View.inflate(context, R.layout.dialog_layout, null);
            // The width fills the window and the height wraps the content.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            setText(layout.findViewById(R.id.dialog_title), title);
            // The line under the title is hidden together with a null title; an empty string still
            // shows both.
            layout.findViewById(R.id.dialog_title_line).setVisibility(title == null ? View.GONE : View.VISIBLE);
            setText(layout.findViewById(R.id.dialog_message), message);
            setButton(dialog, layout.findViewById(R.id.positiveButton), positiveButtonText,
                    positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            setButton(dialog, layout.findViewById(R.id.negativeButton), negativeButtonText,
                    negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            // A custom view replaces every child the layout placed in the content container.
            if (contentView != null) {
                LinearLayout content = (LinearLayout) layout.findViewById(R.id.content);
                content.removeAllViews();
                content.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            return dialog;
        }

        /**
         * Only null hides the view; the text is set either way, and the cast requires each id
         * passed in to be a TextView or a subclass.
         */
        private void setText(View view, String text) {
            view.setVisibility(text == null ? View.GONE : View.VISIBLE);
            ((TextView) view).setText(text);
        }

        private void setButton(final CustomDialog dialog, View button, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            setText(button, text);
            // The click handler is set even on a hidden button; a null listener makes the tap do
            // nothing.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
        }
    }
}
