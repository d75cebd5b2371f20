/*
 * Displays car entries from the Realtime Database node Update/BrandModels in a live list, with a
 * heading taken from the "mark" intent extra. onCreate builds a FirebaseRecyclerAdapter from a
 * key-ordered query. The adapter turns each child snapshot into a CarData object and passes its
 * five fields to the matching CarDataHolder setters. Rows only receive data between startListening
 * in onStart and stopListening in onStop. For that reason the adapter must be created in onCreate,
 * before onStart runs.
 */
package com.dravevel.carfix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevel.carfix.FirebaseHolders.CarDataHolder;
import com.dravevel.carfix.Models.CarData;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

public class CarModelsActivitty extends AppCompatActivity {
    private DatabaseReference mCarModelRef;
    private RecyclerView mCarRecycler;
    private TextView carmodel_activity_brand;
   private  FirebaseRecyclerAdapter<CarData, CarDataHolder> carmoldeadapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_models_activitty);
        carmodel_activity_brand=findViewById(R.id.carmodel_activity_brand);
        // getStringExtra returns null when the extra is absent, and TextView shows null as empty
        // text.
        carmodel_activity_brand.setText(getIntent().getStringExtra("mark"));

        mCarModelRef= FirebaseDatabase.getInstance().getReference().child("Update").child("BrandModels");

        // orderByKey makes rows follow the lexicographic order of the child keys under
        // BrandModels.
        Query carquery=mCarModelRef.orderByKey();

        // Each child snapshot is deserialized into CarData, so CarData's properties must match the
        // stored field names for values to appear.
        FirebaseRecyclerOptions<CarData> carModelOptions = new FirebaseRecyclerOptions.Builder<CarData>()
                .setQuery(carquery,CarData.class)
                .build();
         carmoldeadapter=new FirebaseRecyclerAdapter<CarData, CarDataHolder>(carModelOptions) {
            @Override
            protected void onBindViewHolder(@NonNull CarDataHolder carholder, int position, @NonNull CarData carData) {
                carholder.setCarImage(carData.getIm());
                carholder.setCarHp(carData.getHp());
                carholder.setCarFuel(carData.getFl());
                carholder.setSpeed(carData.getSpd());
                carholder.setCarName(carData.getCar());
            }

            @NonNull
            @Override
            public CarDataHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                // Rows are inflated with the activity as context.
                View view= LayoutInflater.from(CarModelsActivitty.this).inflate(R.layout.car_model_data_layout,viewGroup,false);
                return new CarDataHolder(view);
            }

        };

        mCarRecycler=findViewById(R.id.carrecycler);
        mCarRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mCarRecycler.setAdapter(carmoldeadapter);
        getSupportActionBar().hide();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attaches the query listener; until this runs the adapter has no snapshots and the list
        // stays empty.
        carmoldeadapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches the listener so that database updates stop reaching the adapter while the
        // activity is not visible.
        carmoldeadapter.stopListening();
    }
}
