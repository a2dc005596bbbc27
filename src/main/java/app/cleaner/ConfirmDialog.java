/*
 * Builds the dialog's layout in code: a vertical stack of title, content and a row holding cancel
 * then confirm. Setters return the dialog so calls chain before show, and each button routes its
 * click through onButton with whichever listener is set at click time.
 */
package app.cleaner;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a text and a confirm button, and a cancel button when shown. A button
 * whose listener is null just closes the dialog.
 */
public class ConfirmDialog extends Dialog {

    private final TextView titleView;
    private final TextView contentView;
    private final Button cancelButton;
    private final Button confirmButton;
    private ConfirmListener cancelListener;
    private ConfirmListener confirmListener;

    public ConfirmDialog(Context context, int style) {
        super(context);
        // 16 dp padding on all sides, converted to pixels by the screen density.
        int padding = DensityUtils.dp2px(16F);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        contentView = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = new Button(context);
        // Uses the platform's button2 and button1 ids for the cancel and confirm buttons.
        cancelButton.setId(android.R.id.button2);
        // The lambda reads the field when clicked, so a listener set after construction still
        // takes effect.
        cancelButton.setOnClickListener(v -> onButton(cancelListener));
        confirmButton = new Button(context);
        confirmButton.setId(android.R.id.button1);
        confirmButton.setOnClickListener(v -> onButton(confirmListener));
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        layout.addView(titleView);
        layout.addView(contentView);
        layout.addView(buttons);
        setContentView(layout);
    }

    private void onButton(ConfirmListener listener) {
        if (listener == null) {
            dismiss();
        } else {
            // A listener replaces the default close, so it must dismiss the dialog itself if it
            // should close.
            listener.onConfirm(this);
        }
    }

    public ConfirmDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    public ConfirmDialog setContentText(String text) {
        contentView.setText(text);
        return this;
    }

    public ConfirmDialog setCancelText(String text) {
        cancelButton.setText(text);
        return this;
    }

    public ConfirmDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public ConfirmDialog setShowCancel(boolean show) {
        // GONE also frees the cancel button's space in the row, unlike INVISIBLE.
        cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public ConfirmDialog setCancelListener(ConfirmListener listener) {
        cancelListener = listener;
        return this;
    }

    public ConfirmDialog setConfirmListener(ConfirmListener listener) {
        confirmListener = listener;
        return this;
    }

    /**
     * Receives the dialog so a listener can dismiss it or change it.
     */
    public interface ConfirmListener {
        void onConfirm(ConfirmDialog dialog);
    }
}
