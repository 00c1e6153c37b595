/*
 * Shows a rating dialog whose four buttons all report to one listener and then close it. The
 * caller may hide the "rate now" button before or after the view exists, because the stored flag
 * is applied again in onCreateView.
 */
package com.bradatia.android.bradatia;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class RatingDialog extends DialogFragment implements View.OnClickListener {

    public interface NoticeDialogListener {
        void onDialogClick(View v);
    }

    private NoticeDialogListener listener;
    private boolean hideRateButton;
    private View btnRateNow;

    public void setNoticeDialogListener(NoticeDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Hides "rate now"; kept until the dialog's view exists when called before.
     */
    public void hideRateButtonVisible(boolean hide) {
        hideRateButton = hide;
        if (btnRateNow != null) {
            btnRateNow.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rating, container, false);
        // All four buttons share this fragment as their click handler, so onClick can tell them
        // apart only through the View it passes on.
        for (int id : new int[]{R.id.btn_rate_now, R.id.btn_never, R.id.btn_already_rate, R.id.btn_later}) {
            view.findViewById(id).setOnClickListener(this);
        }
        btnRateNow = view.findViewById(R.id.btn_rate_now);
        hideRateButtonVisible(hideRateButton);
        return view;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a click still closes the dialog but nobody learns which button was
        // pressed.
        if (listener != null) {
            listener.onDialogClick(v);
        }
        // The dialog is dismissed after the listener returns, so any button closes it whether or
        // not a listener is set.
        dismiss();
    }
}
