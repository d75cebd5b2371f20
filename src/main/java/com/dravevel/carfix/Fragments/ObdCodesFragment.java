/*
 * Shows every child of the OBD database node as a vertical list, each row bound through ObdHolder
 * with its code and description. onCreateView builds the key-ordered query and the adapter, and
 * onStart and onStop start and stop the adapter's live listening.
 */
package com.dravevel.carfix.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevel.carfix.FirebaseHolders.ObdHolder;
import com.dravevel.carfix.Models.ObdModel;
import com.dravevel.carfix.R;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

public class ObdCodesFragment extends Fragment {


    private RecyclerView mObdRecycler;
    private FirebaseRecyclerAdapter<ObdModel, ObdHolder> obd_adapter;
    private DatabaseReference mRef;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root=inflater.inflate(R.layout.fragment_obd_codes,container,false);

        // MainFragment's horizontal OBD strip reads this same node, so both lists show the same
        // entries in the same key order.
        mRef= FirebaseDatabase.getInstance().getReference().child("OBD");
        Query query=mRef.orderByKey();

        FirebaseRecyclerOptions obdOptions=new FirebaseRecyclerOptions.Builder<ObdModel>().setQuery(query,ObdModel.class).build();
        obd_adapter= new FirebaseRecyclerAdapter<ObdModel, ObdHolder>(obdOptions)
        {
            @Override
            protected void onBindViewHolder(@NonNull ObdHolder obdHolder, int i, @NonNull ObdModel obdModel) {
                // Unlike MainFragment's OBD rows, these rows get no animation and no click
                // handler.
                obdHolder.send(obdModel.getCode(), obdModel.getDs());
            }

            @NonNull
            @Override
            public ObdHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ObdHolder(LayoutInflater.from(getActivity()).inflate(R.layout.row_obd_vertical, parent, false));
            }
        };

        mObdRecycler=root.findViewById(R.id.obdcodesrecycler);
        mObdRecycler.setAdapter(obd_adapter);
        // The one-argument LinearLayoutManager is vertical and not reversed.
        mObdRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter already exists here because onCreateView runs before onStart.
        obd_adapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        obd_adapter.stopListening();
    }
}
