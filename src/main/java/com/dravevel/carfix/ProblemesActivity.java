/*
 * Lists the problems of one category from Update/Problemes in the Firebase Realtime Database,
 * keeping nodes whose "ct" equals the "menu" extra, and opens ProblemeInfoActivity for a tapped
 * row. A FirebaseRecyclerAdapter keeps the list in step with the query between onStart and onStop.
 * Each tap adds to the row's "view" counter with one read and one write, then passes the row's pb,
 * des and node key on. The header shows the "menu" name and loads the "icon" extra with Glide. A
 * banner ad is loaded once in onCreate.
 */
package com.dravevel.carfix;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dravevel.carfix.FirebaseHolders.ProbelemsHolder;
import com.dravevel.carfix.Models.ProblemesModel;
import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.bumptech.glide.Glide;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class ProblemesActivity extends AppCompatActivity {
    //recycler view
    private RecyclerView prblemes_recycler;
    //adapter
    private FirebaseRecyclerAdapter<ProblemesModel, ProbelemsHolder> problemes_adapter;
    //database
    private DatabaseReference mRef;
    private ImageView unsplash_image,probleme_icon;
    private BottomSheetDialog mOptionDIalog;
    private TextView probleme_name;
    //unsplash photos container
    List<String> photos = new ArrayList<>();
    //search button
    private LottieAnimationView search_btn;
    //ad2
    private AdView ad2;
    /**
     * view_count counts taps not yet written back and is shared by every row. final_view holds the
     * last total computed from the database.
     */
    private int view_count,final_view;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problemes);
        probleme_icon=findViewById(R.id.probleme_icon);
        //optional dialog
        mOptionDIalog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bottom_options, null);
        mOptionDIalog.setContentView(view);
        probleme_name=findViewById(R.id.probleme_name);
        //import search button
        search_btn = findViewById(R.id.search_btn);
        //search button action
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //go ij search activity
                startActivity(new Intent(getApplicationContext(), SearchProblemsActivity.class));
                Animatoo.animateZoom(ProblemesActivity.this);

            }
        });

        prblemes_recycler=findViewById(R.id.prblemes_recycler);
        //db referrence
        mRef= FirebaseDatabase.getInstance().getReference().child("Update").child("Problemes");
        //query
        Query query=mRef.orderByChild("ct").equalTo(getIntent().getStringExtra("menu"));
        //options
        FirebaseRecyclerOptions<ProblemesModel> options= new FirebaseRecyclerOptions.Builder<ProblemesModel>().setQuery(query,ProblemesModel.class).build();
       //init adapter
        problemes_adapter= new FirebaseRecyclerAdapter<ProblemesModel, ProbelemsHolder>(options){
            //on bind
            @Override
            protected void onBindViewHolder(@NonNull ProbelemsHolder holder, final int position, @NonNull final ProblemesModel model) {
                // getRef(position).getKey() is the row's node key. It is passed on so
                // ProblemeInfoActivity reads and writes the same node. It is taken at bind time,
                // as the position moves when problems are added or removed above this row.
                final String key = problemes_adapter.getRef(position).getKey();
                holder.send(model.getCt(),model.getDes(),model.getPb(),model.getIm(),key);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    // The counter read is started, and the detail screen opens straight away
                    // without waiting for that read to return.
                    @Override
                    public void onClick(View view) {
                        //increase view counter
                        view_count++;
                        //db
                        mRef.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                // The old count is read from a snapshot of all problems. For
                                // example, a stored 12 with view_count 1 gives final_view 13.
                                int view_count_old=snapshot.child(key).child("view").getValue(Integer.class);

                                //increase final view count
                                final_view=view_count_old+view_count;
                                // Two quick taps leave view_count at 2. The first callback writes
                                // old + 2 and resets the count, and the second callback then sees
                                // 0 and writes nothing.
                                if(view_count>0){
                                    mRef.child(key).child("view").setValue(final_view);
                                    view_count=0;
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {

                            }
                        });
                        //get probleme
                        startActivity(new Intent(getApplicationContext(),ProblemeInfoActivity.class)
                                .putExtra("pb",model.getPb())
                                .putExtra("des",model.getDes()).putExtra("key",key));
                    }
                });
            }

            //create view holder
            @NonNull
            @Override
            public ProbelemsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflating against the parent without attaching keeps the row layout's parameters
                // and leaves attachment to the RecyclerView.
                View v= LayoutInflater.from(ProblemesActivity.this).inflate(R.layout.row_engine_problemes , parent,false);
                return new ProbelemsHolder(v);
            }
        };
        //layout manager
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getApplicationContext(),RecyclerView.VERTICAL,false);
        // All results share the same "ct", so the query orders them by key. Reverse layout with
        // stack-from-end shows the highest key at the top, and the list opens at that end.
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setReverseLayout(true);
        prblemes_recycler.setLayoutManager(linearLayoutManager);
        //set adapter
        prblemes_recycler.setAdapter(problemes_adapter);
        probleme_name.setText(getIntent().getStringExtra("menu"));
        //getprobleme icon
        Glide.with(ProblemesActivity.this).load(getIntent().getStringExtra("icon")).into(probleme_icon);
        ad2=findViewById(R.id.ad2);
        AdRequest adRequest=new AdRequest.Builder().build();
        ad2.loadAd(adRequest);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //start listeningg
        problemes_adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with startListening in onStart, this detaches the query listener while the
        // activity is not visible.
        problemes_adapter.stopListening();
    }
}
