/*
 * Binds a car model row. The constructor looks up the five views and keeps the row's context once,
 * so each setter only writes one value. The four text setters show their string as given, and the
 * image setter hands its string to Glide.
 */
package com.dravevel.carfix.FirebaseHolders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravevel.carfix.R;
import com.bumptech.glide.Glide;

/**
 * Binds one car model row: its name, image, horse power, fuel and top speed.
 */
public class CarDataHolder extends RecyclerView.ViewHolder {
    private TextView carmodel_name, carmodel_hp, carmodel_fuel, carmodel_speed;
    private ImageView carmodel_image;
    private Context carmodelcontext;

    public CarDataHolder(View itemView) {
        super(itemView);
        // This context, taken from the row view, is what every Glide load in this holder is tied
        // to.
        carmodelcontext = itemView.getContext();
        carmodel_name = itemView.findViewById(R.id.carmodel_name);
        carmodel_image = itemView.findViewById(R.id.carmodel_image);
        carmodel_hp = itemView.findViewById(R.id.carmodel_hp);
        carmodel_fuel = itemView.findViewById(R.id.carmodel_fuel);
        carmodel_speed = itemView.findViewById(R.id.carmodel_speed);
    }

    public void setSpeed(String key) {
        carmodel_speed.setText(key);
    }

    public void setCarImage(String key) {
        // Glide loads the string asynchronously and replaces the image this view held when the
        // load completes. A recycled row can briefly show the previous car's picture until then.
        Glide.with(carmodelcontext).load(key).into(carmodel_image);
    }

    public void setCarName(String key) {
        carmodel_name.setText(key);
    }

    public void setCarHp(String key) {
        carmodel_hp.setText(key);
    }

    public void setCarFuel(String key) {
        carmodel_fuel.setText(key);
    }
}
