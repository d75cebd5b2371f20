package com.dravevel.carfix.FirebaseHolders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for an OBD code and its description.
 */
public class ObdHolder extends RecyclerView.ViewHolder {
    private TextView mObd, mObdDesc;

    public ObdHolder(View itemView) {
        super(itemView);

    }

    public void send(String cod, String desc) {
    }

}
