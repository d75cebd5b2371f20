/*
 * Binds one code row from a code and its description. send writes both into text views looked up
 * once in the constructor, and each bind overwrites both, so no text carries over between recycled
 * rows.
 */
package com.dravevel.carfix.FirebaseHolders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevel.carfix.R;

public class ObdMainHolder extends RecyclerView.ViewHolder {
    private TextView obd_code_main, obd_code_desc_main;

    public ObdMainHolder(@NonNull View itemView) {
        super(itemView);
        obd_code_desc_main = itemView.findViewById(R.id.obd_code_desc_main);
        obd_code_main = itemView.findViewById(R.id.obd_code_main);
    }

    public void send(String cod, String desc) {
        obd_code_main.setText(cod);
        obd_code_desc_main.setText(desc);
    }

}
