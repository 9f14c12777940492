/*
 * Inflates the thanks layout, then fills its image, two texts and button from the argument bundle
 * once the view exists. The caller must set the arguments before the dialog is shown, because
 * nothing else supplies the content.
 */
package com.callelin.routefinder.remove_ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.callelin.routefinder.R;

/**
 * Shows the image, title, description and button text passed in its arguments ("image_int_id",
 * "title", "description", "btn_text"). The button closes the dialog.
 */
public class ThanksDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.dialog_thanks, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // requireArguments throws IllegalStateException when no bundle was set, rather than
        // letting the dialog show empty views.
        Bundle bundle = requireArguments();

        ImageView image = view.findViewById(R.id.thanks_dialog_image);
        TextView titleText = view.findViewById(R.id.thanks_dialog_title);
        TextView descriptionText = view.findViewById(R.id.thanks_dialog_description);
        Button button = view.findViewById(R.id.thanks_dialog_btn);

        // A missing key gives 0 from getInt and null from getString, so callers must supply all
        // four keys.
        image.setImageResource(bundle.getInt("image_int_id"));
        titleText.setText(bundle.getString("title"));
        descriptionText.setText(bundle.getString("description"));
        button.setText(bundle.getString("btn_text"));

        button.setOnClickListener(v -> dismiss());
    }
}
