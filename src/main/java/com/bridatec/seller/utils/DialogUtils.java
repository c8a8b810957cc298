/*
 * Builds and shows CustomDialog instances and keeps the most recent one so it can be dismissed or
 * queried later. Convenience methods fill in default confirm and cancel texts from resources and
 * all funnel into the five-argument createDialog; the listeners on this helper are read when a
 * button is clicked, so they can be set before or after the dialog is created.
 */
package com.bridatec.seller.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;

import com.bridatec.seller.R;
import com.bridatec.seller.view.CustomDialog;

public class DialogUtils {

    /**
     * Each create call replaces this reference without touching the previous dialog, so
     * dialogDismiss, isShowing and show act on the most recent one only.
     */
    private CustomDialog dialog;
    private Context context;
    /**
     * Set only by the Context constructor, so the create methods need that constructor; the
     * no-argument one leaves context and res null.
     */
    private Resources res;
    private OnConfirmListener onConfirmListener;
    private OnCancelClickListener onCancelClickListener;

    public DialogUtils(Context context) {
        this.context = context;
        res = context.getResources();
    }

    public DialogUtils() {

    }

    public void createDialog(String dialogTitle) {
        createDialog(res.getString(R.string.des_confirm), res.getString(R.string.des_cancle), dialogTitle, null, null);
    }

    public void createDialog(String dialogTitle, String message) {
        createDialog(res.getString(R.string.des_confirm), res.getString(R.string.des_cancle), dialogTitle, message, null);
    }

    public CustomDialog createCustomViewDialog(View v) {
        return createDialog(null, null, null, null, v);
    }

    public void createCustomViewConfirmDialog(View v) {
        createDialog(res.getString(R.string.des_confirm), res.getString(R.string.des_cancle), null, null, v);
    }

    public void createMessageDialog(String message) {
        // Passes the confirm text as the negative button and null as positive, so the
        // confirm-labelled button is the negative one and fires OnCancelClickListener.
        createDialog(null, res.getString(R.string.des_confirm), null, message, null);
    }

    public CustomDialog createDialog(String confrim, String cancle, String dialogTitle, String message, View v) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(dialogTitle);
        builder.setMessage(message);
        builder.setContentView(v);
        builder.setPositiveButton(confrim, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissed before the confirm listener runs, while the cancel handler below runs
                // its listener first and dismisses afterwards.
                dialog.dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirmClick(dialog, which);
                }
            }
        });
        builder.setNegativeButton(cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onCancelClickListener != null) {
                    onCancelClickListener.onCancelClick();
                }
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public CustomDialog createLoadingDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        View customView = View.inflate(context, R.layout.dialog_loading, null);
        builder.setContentView(customView);
        dialog = builder.create();
        // Touches outside do not close the loading dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public void setOnConfirmClickListener(OnConfirmListener confirmListener) {
        this.onConfirmListener = confirmListener;
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public void dialogDismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared so isShowing reports false and a second call does nothing; show must not be
            // called afterwards until another dialog is created.
            dialog = null;
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    public interface OnConfirmListener {
        void onConfirmClick(DialogInterface dialog, int which);
    }

    public interface OnCancelClickListener {
        void onCancelClick();
    }
}
