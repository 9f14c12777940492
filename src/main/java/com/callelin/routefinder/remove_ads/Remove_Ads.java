/*
 * Sells a single in-app product that removes ads, using the Play Billing library with two separate
 * clients. onCreate reads the REMOVE_ADS flag, where the default true means not yet bought. It
 * then shows the price through loadPrice, or a retry fragment when offline, and switches the texts
 * to a thank-you state when the flag is false. Tapping the remove-ads button builds billingClient
 * with this activity as both listeners, so a connection leads to onBillingSetupFinished, which
 * queries the product and launches the purchase flow whose outcome reaches onPurchasesUpdated and
 * rewrites the flag. The nested retry fragments broadcast custom actions that the two receivers
 * registered in onCreate handle by removing the fragment and retrying.
 */
package com.callelin.routefinder.remove_ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.callelin.routefinder.R;
import com.callelin.routefinder.NetworkUtils;
import com.callelin.routefinder.main_activity.Gps_Main_Activity_New;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Remove_Ads extends AppCompatActivity implements View.OnClickListener, PurchasesUpdatedListener, BillingClientStateListener {
    TextView priceText;
    TextView punchLineText;
    TextView goPremiumText;
    TextView joinPremiumText;

    Button   removeAdsButton ;
    ImageView goBackButton;

    /**
     * Product id used both for the detail queries and to match incoming purchases.
     */
    String   productId = "in_app_remove_ads";
    /**
     * Recreated on every remove-ads tap or purchase retry; it carries this activity as purchase
     * listener, so its results reach onPurchasesUpdated.
     */
    BillingClient billingClient;
    /**
     * Used only by loadPrice to read the displayed price; its purchase listener ignores
     * everything.
     */
    BillingClient priceBillingClient;

    /**
     * Both receivers are created and registered in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver internetReceiver;
    BroadcastReceiver priceCheckReceiver;

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // A null list returns before any response code is examined, so even the ITEM_ALREADY_OWNED
        // and error branches run only when the library passes a list.
        if (purchases == null) return;
        // Only OK with at least one purchase counts as bought; OK with an empty list matches none
        // of the other codes, so nothing happens.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases.size() > 0) {

            for (Purchase purchase : purchases) {
                // Purchases of any other product are skipped; a match sets remove_ads to false,
                // the value onCreate treats as already purchased.
                if (purchase.getSku().equals(productId)) {

                    SharedPreferences getShared = getSharedPreferences("REMOVE_ADS", MODE_PRIVATE);

                    SharedPreferences.Editor editor = getShared.edit();
                    editor.putBoolean("remove_ads", false);
                    editor.apply();

                    Log.d("xcxcxc", "on Purchase Update : Purchase Done");

                }
            }
        }
        else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Already owned sets the flag the same way as a fresh purchase and also shows
            // ThanksDialogFragment with title, description, button text and icon passed as
            // arguments.
            Log.d("xcxcxc", "on Purchase Update : Already Purchased");
            SharedPreferences   getShared = getSharedPreferences("REMOVE_ADS", MODE_PRIVATE);

            SharedPreferences.Editor   editor = getShared.edit();
            editor.putBoolean("remove_ads", false);
            editor.apply();

            ThanksDialogFragment dialogFragment = new ThanksDialogFragment();
            Bundle               bundle = new Bundle();
            bundle.putString("title","Thanks!");
            bundle.putString("description","You have already purchased");
            bundle.putString("btn_text","OK");
            bundle.putInt("image_int_id",R.drawable.icon_thumbs_up);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getSupportFragmentManager(),"dialog");



        }
        else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_NOT_OWNED){
            // Not owned resets the flag to true, so the next onCreate shows the price and the buy
            // button again.
            Log.d("xcxcxc", "on Purchase Update : Not Purchased yet");
            SharedPreferences   getShared = getSharedPreferences("REMOVE_ADS", MODE_PRIVATE);

            SharedPreferences.Editor   editor = getShared.edit();
            editor.putBoolean("remove_ads", true);
            editor.apply();

        }
        else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE){
            // This and the remaining codes only log; the flag stays as it was.
            Log.d("xcxcxc", "on Purchase Update : Item Unavailable");
        }
        else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE){
            Log.d("xcxcxc", "on Purchase Update : Billing Unavailable");
        }
        else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED){
            Log.d("xcxcxc", "on Purchase Update : USER_CANCELED");
        }
        else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ERROR){
            Log.d("xcxcxc", "on Purchase Update : ERROR");
        }
        else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.DEVELOPER_ERROR){
            Log.d("xcxcxc", "on Purchase Update : DEVELOPER_ERROR");
        }
        else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED){
            Log.d("xcxcxc", "on Purchase Update : SERVICE_DISCONNECTED");
        }
        else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED){
            Log.d("xcxcxc", "on Purchase Update : FEATURE_NOT_SUPPORTED");
        }
        else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE){
            Log.d("xcxcxc", "on Purchase Update : SERVICE_UNAVAILABLE");
        }


    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Only a successful connection goes on to the product query; any other setup result ends
        // the attempt, and nothing retries it automatically.
        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK){

            List<String> skuList = new ArrayList<> ();
            skuList.add(productId);
            SkuDetailsParams.Builder params =
                    SkuDetailsParams.newBuilder();
            params.setSkusList(skuList);
            // INAPP marks a one-time product rather than a subscription.
            params.setType(BillingClient.SkuType.INAPP);
            SkuDetailsParams skuParams =  params.build();



            billingClient.querySkuDetailsAsync(skuParams, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
                    // Needs OK and a non-empty list; the null-safe size counts a null list as
                    // zero.
                    if ( (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) && ( (skuDetailsList != null ? skuDetailsList.size() : 0) > 0) ){

                        Log.d("xcxcxc", "SKu Details Response  OK" );

                        BillingFlowParams.Builder   queryBuyParams = BillingFlowParams.newBuilder();
                        // Only the first returned details object is used, since productId was the
                        // only id requested.
                        queryBuyParams.setSkuDetails(skuDetailsList.get(0));
                        BillingFlowParams   skuDetails = queryBuyParams.build();
                        // Launching through billingClient sends the purchase outcome to this
                        // activity's onPurchasesUpdated.
                        Remove_Ads.this.billingClient.launchBillingFlow(Remove_Ads.this, skuDetails);
                    }
                    else {
                        Log.d("xcxcxc", "SKu Details Response Not OK" );
                    }
                }
            });

        }
        else {
            Log.d("xcxcxc", "Billing Response Not OK" );
        }

    }

    @Override
    public void onBillingServiceDisconnected() {

        // Nothing reconnects here; the next tap builds a fresh client.
        Log.d("xcxcxc", "Billing Service Disconnected" );
    }

    @Override
    public void onBackPressed() {
        // Back opens Gps_Main_Activity_New in a new task and clears the current one, which also
        // removes this activity; default back handling is skipped.
        startActivity(new Intent(Remove_Ads.this, Gps_Main_Activity_New.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onClick(View v) {
        // Only the remove-ads button is routed here; the back arrow has its own listener.
        if(v.getId() == R.id.btn_rmv_ads){
            if(NetworkUtils.isNetworkAvailable(this)) {
                billingClient = BillingClient.newBuilder(this)
                        .enablePendingPurchases()
                        .setListener(this)
                        .build();
                // The connection result arrives in onBillingSetupFinished, which continues to the
                // purchase flow.
                billingClient.startConnection(this);
            }
            else {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // The tag lets internetReceiver find this fragment later; its retry broadcast is
                // what resumes the purchase.
                transaction.replace(R.id.remove_ads_root_layout,new NoInternetFragment(),"no_internet_remove_ads");
                transaction.commit();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove__ads);

        removeAdsButton = findViewById(R.id.btn_rmv_ads);
        goBackButton    = findViewById(R.id.go_back);
        priceText       = findViewById(R.id.txt_price);
        punchLineText   = findViewById(R.id.txt_punch_line);
        goPremiumText   = findViewById(R.id.txt_go_premium);
        joinPremiumText = findViewById(R.id.txt_join_premium);

        removeAdsButton.setOnClickListener(this);

        goBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Remove_Ads.this.overridePendingTransition(R.anim.fade_out, R.anim.fade_out);

                // Same navigation as back: a new task, with the old task cleared.
                startActivity (new Intent (Remove_Ads.this, Gps_Main_Activity_New.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            }
        });

        SharedPreferences getShared = getSharedPreferences("REMOVE_ADS", MODE_PRIVATE);

        // Defaults to true when never written, so a fresh install takes the not-purchased branch.
        boolean val = getShared.getBoolean("remove_ads", true);
        if (val){

        // Not purchased: the price is shown when online, otherwise the price-retry fragment whose
        // tag priceCheckReceiver looks for.
        if(NetworkUtils.isNetworkAvailable(this)) {
            loadPrice();
        }
        else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.remove_ads_root_layout, new NoInternetCheckPriceFragment(),"no_internet_remove_ads_check_price");
            transaction.commit();
        }

    }
    else {
        // Purchased: the price is still loaded when online, but offline the price text is hidden
        // and shrunk to zero size.
        if(NetworkUtils.isNetworkAvailable(this)) {
            loadPrice();
        }
        else {
            if (priceText.getVisibility() == View.VISIBLE) {
                priceText.setVisibility(View.INVISIBLE);
                priceText.setLayoutParams(new LinearLayout.LayoutParams(0,0));
            }
        }


        // Zero-size LinearLayout params make the hidden button take no space in its parent.
        if (removeAdsButton.getVisibility() == View.VISIBLE) {
            removeAdsButton.setVisibility(View.INVISIBLE);
            removeAdsButton.setLayoutParams(new LinearLayout.LayoutParams(0,0));
        }
        punchLineText.setText("You have Purchased this plan");
        punchLineText.setTypeface(punchLineText.getTypeface(), Typeface.BOLD);
        goPremiumText.setText(R.string.thanks);
        joinPremiumText.setText("You are a Premium Customer Now");

    }


        // Handles the retry from NoInternetFragment: when that fragment is present it is removed
        // and a fresh billingClient connects, resuming the purchase path; without it the broadcast
        // does nothing.
        internetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("no_internet_remove_ads");
                if (fragment != null) {
                    FragmentManager manager = Remove_Ads.this.getSupportFragmentManager();
                    FragmentTransaction   transaction = manager.beginTransaction();
                    transaction.remove(fragment);
                    transaction.commit();
                    billingClient = BillingClient.newBuilder(Remove_Ads.this)
                            .enablePendingPurchases()
                            .setListener(Remove_Ads.this)
                            .build();
                    billingClient.startConnection(Remove_Ads.this);
                }
            }
        };

        // Same pattern for the price-only retry: removes the check-price fragment and calls
        // loadPrice.
        priceCheckReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("no_internet_remove_ads_check_price");
                if (fragment != null) {
                    FragmentManager manager = Remove_Ads.this.getSupportFragmentManager();
                    FragmentTransaction   transaction = manager.beginTransaction();
                    transaction.remove(fragment);
                    transaction.commit();
                    loadPrice();
                }
            }
        };
        // The action strings must match those the nested fragments send; registering here and
        // unregistering in onDestroy ties both receivers to this activity's lifetime.
        registerReceiver(internetReceiver, new IntentFilter("com.no.internet.remove.ads"));
        registerReceiver(priceCheckReceiver, new IntentFilter("com.no.internet.remove.ads.check.price"));
    }

    /**
     * Builds a separate client whose purchase listener does nothing, connects it and, on success,
     * queries productId; the price string of the matching details goes into priceText. A failure
     * at any stage leaves the text as it was.
     */
    private void loadPrice(){

        priceBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {

                    }
                })
                .enablePendingPurchases()
                .build();

        priceBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    List<String> skuList = new ArrayList<> ();
                    skuList.add(productId);
                    SkuDetailsParams.Builder params =
                            SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList);
                    params.setType(BillingClient.SkuType.INAPP);
                    SkuDetailsParams skuParams =  params.build();



                    priceBillingClient.querySkuDetailsAsync(skuParams, new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(@NonNull BillingResult billingResult,  @Nullable List<SkuDetails> skuDetailsList) {
                            if ( (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) ){
                                Log.d("xcxcxc", "sku response ok- check price client");
                                if (skuDetailsList!=null && skuDetailsList.size() > 0) {
                                    for (SkuDetails skuDetails : skuDetailsList) {
                                        // matches does a full regex match; productId has no regex
                                        // metacharacters, so here it behaves as equality.
                                        if (skuDetails.getSku().matches(productId)) {
                                            priceText.setText(skuDetails.getPrice());
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }

        });

    }



    @Override
    protected void onDestroy() {
        // Pairs with the registrations in onCreate so the receivers do not outlive the activity.
        unregisterReceiver(internetReceiver);
        unregisterReceiver(priceCheckReceiver);
        super.onDestroy();
    }
    /**
     * Offline screen shown while checking the price; retry broadcasts the check-price action only
     * when NetworkUtils.isNetworkAvailable reports true, otherwise it shows a toast.
     */
    public static class  NoInternetCheckPriceFragment extends Fragment{

        Button retryButton;
        /**
         * Set in onAttach so the click handler has a context for the network check and the toast.
         */
        Context context;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.no_internet_fragment,container,false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            retryButton = view.findViewById(R.id.btn_retry);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable(context)){
                        // requireNonNull throws if the fragment is no longer attached when the
                        // button is tapped.
                        Objects.requireNonNull(getActivity()).sendBroadcast(new Intent().setAction("com.no.internet.remove.ads.check.price"));
                    }
                    else {
                        Toast.makeText(context,"No Internet Connection",Toast.LENGTH_SHORT).show();
                    }

                }
            });


        }

        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);
            this.context = context;
        }
    }


    /**
     * Offline screen for the purchase path; its retry broadcast makes internetReceiver reconnect
     * billing and carry on to the purchase.
     */
    public static class NoInternetFragment extends Fragment {

        Button retryButton;
        Context context;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.no_internet_fragment,container,false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            retryButton = view.findViewById(R.id.btn_retry);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable(context)){
                        Objects.requireNonNull(getActivity()).sendBroadcast(new Intent().setAction("com.no.internet.remove.ads"));
                    }
                    else {
                        Toast.makeText(context,"No Internet Connection",Toast.LENGTH_SHORT).show();
                    }

                }
            });


        }

        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);
            this.context = context;
        }
    }

}
