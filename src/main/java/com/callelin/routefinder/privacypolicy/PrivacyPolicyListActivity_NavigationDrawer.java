/*
 * Shows the same privacy policy list as the agree-flow screen, for reading only, with no agreement
 * or permission step. onCreate fills the RecyclerView from the two string arrays and relabels the
 * shared button to CLOSE, which just finishes the activity.
 */
package com.callelin.routefinder.privacypolicy;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callelin.routefinder.R;

import java.util.ArrayList;
import java.util.List;

import static android.os.Build.VERSION_CODES.LOLLIPOP;
import static android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
import static android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

public class PrivacyPolicyListActivity_NavigationDrawer extends AppCompatActivity {
    RecyclerView recyclerView;

    /**
     * Heading i is paired with text i, so the text array must be at least as long as the heading
     * array; 50 is only an initial capacity.
     */
    private List<PolicyItem> loadPolicyItems(){
        String[] headingArray = getResources().getStringArray(R.array.privacy_policy_heading);
        String[] textArray = getResources().getStringArray(R.array.privacy_policy_text);
        List<PolicyItem> policyItems = new ArrayList<>(50);

        for (int i = 0; i < headingArray.length; i++){
            PolicyItem item = new PolicyItem();
            item.setHeading(headingArray[i]);
            item.setText(textArray[i]);

            policyItems.add(item);
        }
        return policyItems;
    }
    void applyStatusBarStyle() {
        // Apply status bar style:
        if (Build.VERSION.SDK_INT >= LOLLIPOP) {
            Window window = getWindow();

            // The status bar color takes effect only with translucent status cleared and system
            // bar backgrounds drawn.
            window.clearFlags(FLAG_TRANSLUCENT_STATUS);
            window.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(
                    ContextCompat.getColor(PrivacyPolicyListActivity_NavigationDrawer.this, R.color.dark_blue)
            );
        }
    }
    @Override
    public void onBackPressed() {
        // Back just closes this activity instead of opening the splash screen as the agree-flow
        // screen does.
        super.onBackPressed();
        this.finish();
    }

    private void onCloseClicked(View view){
        this.finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        applyStatusBarStyle();

        recyclerView = findViewById(R.id.privacypolicy_recyclerview);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PrivacyPolicyListActivity_NavigationDrawer.this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        PolicyAdapter adapter = new PolicyAdapter(loadPolicyItems());
        recyclerView.setAdapter(adapter);

        // The layout is shared with the agree-flow screen, so the same button id is reused and
        // only its label and action change.
        AppCompatButton btnClose = findViewById(R.id.btn_i_agree);
        btnClose.setText("CLOSE");

        btnClose.setOnClickListener(this::onCloseClicked);


    }

}
