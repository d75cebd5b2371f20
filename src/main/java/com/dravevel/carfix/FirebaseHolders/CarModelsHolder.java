/*
 * Binds one brand row: a rounded NiceImageView for the logo and a text view for the name, both
 * found once in the constructor. The two setters fill them on each bind, and the logo is loaded
 * from its string through Glide.
 */
package com.dravevel.carfix.FirebaseHolders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevel.carfix.R;
import com.bumptech.glide.Glide;
import com.shehuan.niv.NiceImageView;

public class CarModelsHolder extends RecyclerView.ViewHolder {
    private NiceImageView brand_image;
    private Context car_context;
    private TextView brand_name;

    public CarModelsHolder(@NonNull View itemView) {
        super(itemView);
        // Glide loads for the logo use the row view's context.
        car_context = itemView.getContext();
        brand_image = itemView.findViewById(R.id.carmodel_logo);
        brand_name = itemView.findViewById(R.id.brand_name);
    }

    public void setBrandLogo(String key) {
        Glide.with(car_context).load(key).into(brand_image);
    }

    public void setBrandName(String key) {
        brand_name.setText(key);
    }
}
