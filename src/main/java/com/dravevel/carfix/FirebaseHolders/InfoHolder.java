/*
 * Binds one info row. The constructor finds its single text view once, and each call to set
 * overwrites that text, so a recycled row keeps no earlier value.
 */
package com.dravevel.carfix.FirebaseHolders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevel.carfix.R;

public class InfoHolder extends RecyclerView.ViewHolder {
    private TextView info_name;


    public InfoHolder(@NonNull View itemView) {
        super(itemView);
        info_name = itemView.findViewById(R.id.info_name);
    }

    /**
     * The visible text comes from info.
     */
    public void set(String description, String info) {
        info_name.setText(info);
    }
}
