/*
 * Binds a list of PolicyItem objects to RecyclerView rows, each showing a heading and its body
 * text. The list is kept by reference, so later changes to it appear only after the adapter is
 * notified.
 */
package com.callelin.routefinder.privacypolicy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callelin.routefinder.R;

import java.util.List;

/**
 * Shows each policy item as a heading followed by its text.
 */
public class PolicyAdapter extends RecyclerView.Adapter<PolicyAdapter.PolicyViewHolder> {

    List<PolicyItem> items;

    /**
     * The list must not be null, because getItemCount calls size on it. An empty list shows no
     * rows.
     */
    public PolicyAdapter(List<PolicyItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public PolicyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_privacy_policy, parent, false);
        return new PolicyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PolicyViewHolder holder, int position) {
        PolicyItem item = items.get(position);
        holder.headingView.setText(item.getHeading());
        holder.textView.setText(item.getText());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * As a static nested class, the holder keeps no reference to the adapter. Its two views are
     * found once and reused on every bind.
     */
    static class PolicyViewHolder extends RecyclerView.ViewHolder {

        TextView headingView;
        TextView textView;

        PolicyViewHolder(View view) {
            super(view);
            headingView = view.findViewById(R.id.privacy_policy_heading);
            textView = view.findViewById(R.id.privacy_policy_text);
        }
    }
}
