/*
 * Reads OBD codes and their descriptions from the "OBD" node of the Firebase Realtime Database,
 * filters them by code as the user types, and copies a tapped entry to the clipboard. On each
 * database change the value listener refills obdModelList and installs a fresh ObdAdapter over it.
 * The search bar's watcher calls search_obd, which collects matches from obdModelList and gives
 * them to the adapter. The adapter then shows its own copy of the matches while obdModelList keeps
 * the full set. onDestroy removes the database listener.
 */
package com.dravevel.carfix;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevel.carfix.Models.ObdModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.mancj.materialsearchbar.MaterialSearchBar;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public class ObdActivity extends AppCompatActivity {
    private RecyclerView obd_recycler_main;
    private MaterialSearchBar obd_search;
    /**
     * Holds the full set of codes from the latest snapshot. The listener clears and refills it in
     * place, and search_obd only reads it.
     */
    private List<ObdModel> obdModelList;
    /**
     * Null until the first snapshot arrives, then replaced on every snapshot.
     */
    public ObdAdapter obdAdapter;
    private DatabaseReference mObdRef;
    /**
     * Kept so that onDestroy can remove exactly this listener.
     */
    private ValueEventListener mObdListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obd);
        obd_recycler_main = findViewById(R.id.obd_recycler_main);
        obd_search = findViewById(R.id.obd_search);
        obdModelList = new ArrayList<>();

        mObdRef = FirebaseDatabase.getInstance().getReference().child("OBD");
        // addValueEventListener fires once with the current data and again on every change under
        // "OBD". Each call refills obdModelList from the snapshot and builds a new adapter over that
        // same list, until onDestroy removes the listener.
        mObdListener = mObdRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                //get OBD codes from firebase database
                obdModelList.clear();
                for (DataSnapshot d : snapshot.getChildren()) {
                    // Each child is read for its "code" and "ds" string fields, and a missing
                    // field is stored as null.
                    ObdModel obdModel = new ObdModel(d.child("code").getValue(String.class), d.child("ds").getValue(String.class));
                    obdModelList.add(obdModel);
                }
                // A fresh adapter over the full shared list replaces any filtered one, so a
                // database change shows every code again even while a query is typed.
                obdAdapter = new ObdAdapter(getApplicationContext(), obdModelList);
                obd_recycler_main.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                obd_recycler_main.setAdapter(obdAdapter);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        //obd search
        obd_search.addTextChangeListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires on every edit, deletions included, so the filter runs again over the whole
                // list each time.
                search_obd(charSequence.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Does a case-insensitive substring match on the code only, not on the description. For
     * example, "p03" matches "P0300" and "P0301", and an empty query matches every code. The
     * adapter gets the growing match list after each element is checked, so once the loop ends it
     * holds every match. Before the first snapshot the list is empty, the loop body never runs and
     * obdAdapter is never touched.
     */
    private void search_obd(String s) {
        try {
            List<ObdModel> matches = new ArrayList<>();
            for (ObdModel model : obdModelList) {
                if (model.getCode().toLowerCase().contains(s.toLowerCase())){

                    matches.add(model);
                    obdAdapter.notifyDataSetChanged();
                }
                obdAdapter.search_obd(matches);
                obdAdapter.notifyDataSetChanged();
            }
        }catch (ConcurrentModificationException e){
            e.printStackTrace();
        }
        // Each call of search_obd builds and loads a new banner request into ad2.
        AdView ad2=findViewById(R.id.ad2);
        AdRequest adRequest=new AdRequest.Builder().build();
        ad2.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the listener would keep rebuilding adapters for an activity that no longer
        // exists.
        mObdRef.removeEventListener(mObdListener);
    }

    /**
     * Binds ObdModel entries to row_obd_vertical rows. obdModels starts as the list passed in,
     * which is the activity's shared list. search_obd swaps it for a private copy.
     */
    class ObdAdapter extends RecyclerView.Adapter<ObdAdapter.ObdHolder>{
        private Context ctx;
        private List<ObdModel> obdModels;

        public ObdAdapter(Context ctx, List<ObdModel> obdModels) {
            this.ctx = ctx;
            this.obdModels = obdModels;
        }


        @NonNull
        @Override
        public ObdHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View v= LayoutInflater.from(ctx).inflate(R.layout.row_obd_vertical,parent,false);
            return new ObdHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ObdHolder holder, int position) {
            // The click listener set below captures this bind's position. search_obd ends with
            // notifyDataSetChanged, so rows are bound again after each filter and the captured
            // position refers to the current list.
            holder.obd_code_desc_main.setText(obdModels.get(position).getDs());
            holder.obd_code_main.setText(obdModels.get(position).getCode());
            //klik
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //copy code and description to clipboard
                    ClipboardManager clipboardManager= (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip text puts the code and the description each on its own line, after
                    // fixed labels.
                    ClipData clipData=ClipData.newPlainText("text/plain","الرمز: \n"+obdModels.get(position).getCode()+"\n"+"الشرح:"+ "\n"+obdModels.get(position).getDs());
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(ctx, "تم نسخ الرمز مع الشرح", Toast.LENGTH_LONG).show();
                }
            });

        }

        @Override
        public int getItemCount() {
            return obdModels.size();
        }

        class ObdHolder extends RecyclerView.ViewHolder{
            private TextView obd_code_desc_main,obd_code_main;
            public ObdHolder(@NonNull View itemView) {
                super(itemView);
                obd_code_desc_main=itemView.findViewById(R.id.obd_code_desc_main);
                obd_code_main=itemView.findViewById(R.id.obd_code_main);
            }
        }
        //search
        void search_obd(List<ObdModel> obdModels) {
            // Copying into a new list means later changes to the caller's list, or to
            // obdModelList, do not change what is shown.
            this.obdModels = new ArrayList<>();
            this.obdModels.addAll(obdModels);
            notifyDataSetChanged();
        }
    }

}
