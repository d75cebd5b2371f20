/*
 * Lists videos read once from the Firebase path Update/Videos and lets the user filter them by
 * name and open one. Each child's nm, url and thm values become a VideoModel in videoModels. Only
 * after that read completes is VideoAdapter built over that list and attached. Typing in the
 * search bar rebuilds the adapter's list from videoModels with a case-insensitive name match,
 * while videoModels itself stays whole. Tapping a row starts YoutubeActiivty with that row's url,
 * and a banner ad is loaded at the end of onCreate.
 */
package com.dravevel.carfix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevel.carfix.Models.VideoModel;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.mancj.materialsearchbar.MaterialSearchBar;

import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends AppCompatActivity {

    private RecyclerView video_main_recycler;
    private MaterialSearchBar video_search_bar;

    private VideoAdapter videoAdapter;
    private List<VideoModel> videoModels;

    private DatabaseReference mVideoRef;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        video_main_recycler = findViewById(R.id.video_main_recycler);
        video_search_bar = findViewById(R.id.video_search_bar);

        videoModels = new ArrayList<>();
        mVideoRef = FirebaseDatabase.getInstance().getReference().child("Update").child("Videos");

        // A single-value read fetches the node once and does not follow later changes. Its
        // callback runs after onCreate returns, which is why the adapter is created inside it.
        mVideoRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                for (DataSnapshot dataSnapshot : snapshot.getChildren()){

                    // getValue returns null for a missing child, so a VideoModel can carry null
                    // fields.
                    String nm = dataSnapshot.child("nm").getValue(String.class);
                    String url = dataSnapshot.child("url").getValue(String.class);
                    String thm = dataSnapshot.child("thm").getValue(String.class);

                    videoModels.add(new VideoModel(nm,url,thm));
                }

                // The adapter holds this same videoModels list until a search gives it a list of
                // its own.
                videoAdapter = new VideoAdapter(getApplicationContext(), videoModels);

                video_main_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                video_main_recycler.setAdapter(videoAdapter);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        video_search_bar.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                search_video(charSequence.toString());

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        AdView adView2 = findViewById(R.id.ad2);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        adView2.loadAd(adRequest2);
    }


    /**
     * This is an inner class, so it can call the activity's startActivity directly.
     */
    class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder>{

        private Context ctx;
        private List<VideoModel> videoModelList;

        public VideoAdapter(Context ctx, List<VideoModel> videoModelList) {
            this.ctx = ctx;
            this.videoModelList = videoModelList;
        }

        @NonNull
        @Override
        public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            View cv = LayoutInflater.from(ctx).inflate(R.layout.row_video_main, parent, false);
            return new VideoHolder(cv);
        }

        @Override
        public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
            holder.video_name.setText(videoModelList.get(position).getNm());

            Glide.with(ctx).load(videoModelList.get(position).getThm()).into(holder.video_thumb);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The Intent is built from the application context but started through the
                    // activity, so no new-task flag is needed. The url is read from the adapter's
                    // current list at the position this row was bound to.
                    startActivity(new Intent(ctx, YoutubeActiivty.class).putExtra("url", videoModelList.get(position).getUrl()));
                }
            });

        }

        @Override
        public int getItemCount() {
            return videoModelList.size();
        }

        class VideoHolder extends RecyclerView.ViewHolder{
            private TextView video_name;
            private ImageView video_thumb;

            public VideoHolder(@NonNull View itemView) {
                super(itemView);

                video_name = itemView.findViewById(R.id.video_name);
                video_thumb = itemView.findViewById(R.id.video_thumb);
            }
        }

        /**
         * Swaps in a fresh list holding the given matches, so later searches still filter from the
         * untouched videoModels, and then redraws every row.
         */
        void video_search(List<VideoModel> search) {
            videoModelList = new ArrayList<>();
            videoModelList.addAll(search);
            notifyDataSetChanged();
        }
    }


    /**
     * Matching lowercases both the name and the query and checks containment, so "oil" matches
     * "Engine Oil"; an empty query matches every name. After each model is checked, the adapter
     * receives the matches found so far. The last pass therefore leaves it showing all matches in
     * their original order.
     */
    private void search_video(String vdo) {
        List<VideoModel> video = new ArrayList<>();
        for (VideoModel model : videoModels) {
            if (model.getNm().toLowerCase().contains(vdo.toLowerCase())) {
                video.add(model);
                videoAdapter.notifyDataSetChanged();
            }
            videoAdapter.video_search(video);
            videoAdapter.notifyDataSetChanged();
        }
    }
}
