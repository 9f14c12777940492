/*
 * Builds a dialog from two values stored in the arguments at construction: a version string and
 * release notes, rendered into the update layout. The arguments bundle survives recreation, so
 * onViewCreated reads the values from it rather than from fields.
 */
package com.callelin.routefinder.update;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.callelin.routefinder.NetworkUtils;
import com.callelin.routefinder.R;

/**
 * Tells the user that a newer version is on the store, with its "what's new" text. Update opens
 * the store page of this app; Later closes the dialog. Shown with the platform fragment manager.
 */
public class UpdateDialogFragment extends DialogFragment {

    /**
     * Needed by the system to recreate the fragment; the texts come back from the arguments.
     */
    public UpdateDialogFragment() {
    }

    public UpdateDialogFragment(String version, String whatsNew) {
        Bundle bundle = new Bundle();
        bundle.putString("version", version);
        bundle.putString("whats_new", whatsNew);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_update, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView versionText = view.findViewById(R.id.update_dialog_version);
        TextView whatsNewText = view.findViewById(R.id.update_dialog_whats_new);
        Button btnUpdate = view.findViewById(R.id.update_dialog_btn_update);
        Button btnLater = view.findViewById(R.id.update_dialog_btn_later);

        // The version goes into a fixed English sentence: "2.1" shows as "Version 2.1 is
        // available", and a missing key shows as "null" through string concatenation.
        versionText.setText("Version " + getArguments().getString("version") + " is available");
        whatsNewText.setText(getArguments().getString("whats_new"));

        // Update passes the hosting activity to NetworkUtils.rateApp and then dismisses, so the
        // dialog is already closed when the user comes back.
        btnUpdate.setOnClickListener(v -> {
            NetworkUtils.rateApp(getActivity());
            dismiss();
        });
        btnLater.setOnClickListener(v -> dismiss());
    }
}
