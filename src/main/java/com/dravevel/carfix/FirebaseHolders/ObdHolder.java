/*
 * Binds one code row. send writes the code and its description into the two text views found at
 * construction, both in one call so they stay paired.
 */
package com.dravevel.carfix.FirebaseHolders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravevel.carfix.R;

public class ObdHolder extends RecyclerView.ViewHolder {
    private TextView mObd, mObdDesc;

    public ObdHolder(View itemView) {
        super(itemView);
        mObd = itemView.findViewById(R.id.obd_code_main);
        mObdDesc = itemView.findViewById(R.id.obd_code_desc_main);
    }

    public void send(String cod, String desc) {
        mObd.setText(cod);
        mObdDesc.setText(desc);
    }

}
