/*
 * Lists the posts stored under the Users Post node as a vertical list in database key order. Each
 * bound row shows the message, profile picture, user name and date through PostHolder. Tapping a
 * row increments counter and starts one single-value read of that post's node by its key. The
 * adapter listens for changes only between onStart and onStop.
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

import com.dravevel.carfix.FirebaseHolders.PostHolder;
import com.dravevel.carfix.Models.PostModel;
import com.dravevel.carfix.R;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

public class User_Post_Fragment extends Fragment {

    private RecyclerView post_recycler;
    private DatabaseReference mPostRef;
    private FirebaseRecyclerAdapter<PostModel,PostHolder> postadapter;
    /**
     * counter belongs to the fragment instance and counts taps on any row, not per post. It is
     * held only in memory, so a new instance starts again at 0.
     */
    public int counter;
    public int views_counter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root=inflater.inflate(R.layout.fragment_user_post,container,false);

        // The node name contains a space, which Realtime Database keys allow, and it must match
        // the stored name exactly.
        mPostRef= FirebaseDatabase.getInstance().getReference().child("Users Post");
        Query postquey=mPostRef.orderByKey();

        FirebaseRecyclerOptions postoptions=new FirebaseRecyclerOptions.Builder<PostModel>().setQuery(postquey,PostModel.class).build();
        postadapter= new FirebaseRecyclerAdapter<PostModel, PostHolder>(postoptions)
        {

            @Override
            protected void onBindViewHolder(@NonNull PostHolder postHolder, final int position, @NonNull PostModel postModel) {
                // Taken at bind time, as the position moves when posts are added or removed above.
                final String key = postadapter.getRef(position).getKey();
                // Each setter receives the raw model field, and any formatting, such as of the
                // date, is left to PostHolder.
                postHolder.setPostMessage(postModel.getMessage());
                postHolder.setPostUserPofilePicture(postModel.getUserProfilePicture());
                postHolder.setPostUsername(postModel.getUserName());
                postHolder.setPostDate(postModel.getDate());


                postHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // Incremented before the read is issued, so it counts taps whether or not
                       // the read succeeds.
                       counter++;
                       // Each click reads that post's node once.
                       FirebaseDatabase.getInstance().getReference().child("Users Post").child(key).addListenerForSingleValueEvent(new ValueEventListener() {
                           @Override
                           public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                           }
                           @Override
                           public void onCancelled(@NonNull DatabaseError databaseError) {
                           }
                       });
                        }
                });
            }

            @NonNull
            @Override
            public PostHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View postview=LayoutInflater.from(getActivity()).inflate(R.layout.row_user_post,parent,false);
                return new PostHolder(postview);
            }
        };
       post_recycler=root.findViewById(R.id.forum_recycler);
       // getContext returns the same host activity that the other fragments pass, because the
       // fragment is attached while its view is created.
       post_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
       post_recycler.setAdapter(postadapter);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // postadapter is set in onCreateView, which runs before onStart, so it is never null here.
        postadapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        // After this call the list no longer receives database updates until the next onStart.
        postadapter.stopListening();
    }
}
