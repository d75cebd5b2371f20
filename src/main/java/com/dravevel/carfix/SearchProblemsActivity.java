/*
 * Loads every child of Update/Problemes once into problemesModels and lists them in a
 * RecyclerView. Each change in the search bar text runs search_problemes. That method filters the
 * full list by a case-insensitive substring of the problem title and passes the matches to the
 * adapter's search_meth, which swaps the adapter's own list. The activity's list is never
 * filtered, so an empty query matches every item again. Each row shows the title, plus a view
 * count and average rating that are read from the database on every bind. Tapping a row opens
 * ProblemeInfoActivity, and the row's menu offers copy and share through a bottom sheet.
 */
package com.dravevel.carfix;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevel.carfix.Models.ProblemesModel;
import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.chaek.android.RatingBar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.mancj.materialsearchbar.MaterialSearchBar;

import java.util.ArrayList;
import java.util.List;

public class SearchProblemsActivity extends AppCompatActivity {
    private MaterialSearchBar problemes_search;
    private RecyclerView search_probleme_recycler;
    private DatabaseReference mProblemeRef;
    /**
     * Holds the full, unfiltered list, filled once in onDataChange. The adapter starts with this
     * same instance, but search_meth replaces the adapter's reference with a copy.
     */
    private List<ProblemesModel> problemesModels;
    /**
     * Created only when the single database read returns.
     */
    private SearchProblemesAdapter search_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_problems);
        // data structure
        problemesModels = new ArrayList<>();
        search_probleme_recycler = findViewById(R.id.search_probleme_recycler);
        problemes_search = findViewById(R.id.problemes_search);
        mProblemeRef = FirebaseDatabase.getInstance().getReference().child("Update").child("Problemes");
        // get data
        mProblemeRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Each child's des, pb, ct and key values go to the model constructor. A missing
                // child gives null for that argument.
                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()){
                    problemesModels.add(new ProblemesModel(dataSnapshot1.child("des").getValue(String.class),
                            dataSnapshot1.child("pb").getValue(String.class),
                            dataSnapshot1.child("ct").getValue(String.class),
                            dataSnapshot1.child("key").getValue(String.class)
                            ));
                }

                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL,false);
                // With reverseLayout and stackFromEnd together, position 0 is drawn at the bottom.
                // For items loaded as A, B, C, the list shows C, B, A from the top.
                layoutManager.setReverseLayout(true);
                layoutManager.setStackFromEnd(true);
                search_probleme_recycler.setLayoutManager(layoutManager);
                // The adapter receives the application context, which is why its startActivity
                // calls add FLAG_ACTIVITY_NEW_TASK.
                search_adapter = new SearchProblemesAdapter(getApplicationContext(),problemesModels);
                search_probleme_recycler.setAdapter(search_adapter);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.e("search_error", databaseError.getMessage());
            }
        });

        // text change
        problemes_search.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every character change, so the list filters live as the user types.
                search_problemes(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        AdView banner = findViewById(R.id.ad2);
        AdRequest adRequest = new AdRequest.Builder()
                        .build();
        banner.loadAd(adRequest);
    }


    /**
     * Compares both the title and the query in lower case. For example, the query "oil" matches
     * the title "Engine Oil Leak". The adapter is handed the growing match list after each item is
     * checked, ending with the complete match list. With an empty source list, the loop never runs
     * and the adapter keeps its current rows.
     */
    private void search_problemes(String s) {
        List<ProblemesModel> problemesModelList = new ArrayList<>();
        for(ProblemesModel obj: problemesModels){
            if(obj.getPb().toLowerCase().contains(s.toLowerCase())){
                problemesModelList.add(obj);
                search_adapter.notifyDataSetChanged();
            }
            search_adapter.search_meth(problemesModelList);
            search_adapter.notifyDataSetChanged();
        }
    }



    /**
     * Binds ProblemesModel rows to row_engine_problemes. Its list is the one getItemCount and
     * onBindViewHolder read, and search_meth replaces it.
     */
    class SearchProblemesAdapter extends RecyclerView.Adapter<SearchProblemesAdapter.SearchProblemesHolder>{
        private Context ctx;
        private List<ProblemesModel> problemesModels;
        /**
         * A single field shared by all rows. Each bind builds a new sheet and overwrites this
         * field and both option views, so a tap shows the sheet from the most recent bind.
         */
        private BottomSheetDialog mOptionDialog;
        private LinearLayout option_copy, option_share;
        private DatabaseReference mRatingRef;
        public SearchProblemesAdapter(Context ctx, List<ProblemesModel> problemesModels) {
            this.ctx = ctx;
            this.problemesModels = problemesModels;
        }

        @NonNull
        @Override
        public SearchProblemesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SearchProblemesHolder(LayoutInflater.from(ctx).inflate(R.layout.row_engine_problemes, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final SearchProblemesHolder holder, final int position) {
            holder.row_probleme_name.setText(problemesModels.get(position).getPb());
            // Each bind reads the whole Update/Problemes node again to get this row's view count
            // and rating. The key is taken now, as a search may swap the list before the read
            // arrives.
            final String key = problemesModels.get(position).getKey();
            // The reference is reassigned on every bind, and each bind starts its own read of the
            // whole node.
            mRatingRef = FirebaseDatabase.getInstance().getReference().child("Update").child("Problemes");
            mRatingRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {                   try {
                        // String concatenation turns a missing view count into the text "null".
                        holder.probleme_view.setText(""+dataSnapshot.child(key).child("view").getValue(Integer.class));
                        long user_rate_count = dataSnapshot.child(key).child("Ratings").getChildrenCount();
                        // The total is read as a float, so a total of 14 over 4 ratings gives 3.5.
                        // With no Ratings children there is no average, and the bar shows 0, not
                        // the score of the problem that this row showed before.
                        if (user_rate_count > 0) {
                            float total_rate_count = dataSnapshot.child(key).child("rating").getValue(Float.class);
                            float average = total_rate_count / user_rate_count;
                            holder.probleme_rating.setScore(average);
                        } else {
                            holder.probleme_rating.setScore(0);
                        }
                    }catch (ArithmeticException e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });

            // position is captured at bind time, and the click reads the item at that index from
            // the adapter's current list.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FLAG_ACTIVITY_NEW_TASK is needed here too, because ctx is the application
                    // context.
                    ctx.startActivity(new Intent(ctx, ProblemeInfoActivity.class)
                            .putExtra("pb", problemesModels.get(position).getPb())
                            .putExtra("des", problemesModels.get(position).getDes())
                            .putExtra("key", problemesModels.get(position).getKey())
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                }
            });


            // options dialog
            mOptionDialog = new BottomSheetDialog(SearchProblemsActivity.this);
            View option_sheet = LayoutInflater.from(ctx).inflate(R.layout.bottom_options, null);
            mOptionDialog.setContentView(option_sheet);
            option_copy = mOptionDialog.findViewById(R.id.option_copy);
            option_share = mOptionDialog.findViewById(R.id.option_share);
            holder.probleme_settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOptionDialog.show();
                    // Applies Animatoo's zoom transition to the activity while the options sheet
                    // opens.
                    Animatoo.animateZoom(SearchProblemsActivity.this);
                    // The copy and share listeners are attached when the menu is tapped, not at
                    // bind time. Their captured position is therefore the tapped row's, even
                    // though the sheet object is shared.
                    option_copy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(CLIPBOARD_SERVICE);
                            // Html.fromHtml turns the stored HTML description into plain text
                            // before it goes on the clipboard.
                            ClipData clip = ClipData.newPlainText("text/plain", "المشكلة:\n" + problemesModels.get(position).getPb() + "\n" + "الحل:\n" + Html.fromHtml(problemesModels.get(position).getDes()));
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(ctx, "تم نسخ النص", Toast.LENGTH_SHORT).show();
                            mOptionDialog.dismiss();
                        }
                    });
                    option_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            // The shared text has the same problem-then-solution layout as the
                            // copy option, with des converted from HTML.
                            intent.putExtra(Intent.EXTRA_TEXT, "المشكلة:\n" + problemesModels.get(position).getPb() + "\n" + "الحل" + "\n" + Html.fromHtml(problemesModels.get(position).getDes()));
                            // ctx is the application context, so a new task is required
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(intent);
                            mOptionDialog.dismiss();
                        }
                    });
                }
            });


        }



        @Override
        public int getItemCount() {
            // Counts the adapter's current list, which after a search holds only the matches.
            return problemesModels.size();
        }

        // search obj method
        void search_meth(List<ProblemesModel> filter_pro){
            // The filter result is copied into a new list, so later changes to the caller's list
            // do not change what the adapter shows.
            problemesModels = new ArrayList<>();
            problemesModels.addAll(filter_pro);
            notifyDataSetChanged();
        }


        /**
         * Looks up the row views once, when the holder is created, so that binds only set their
         * values.
         */
        class SearchProblemesHolder extends RecyclerView.ViewHolder{
            private TextView row_probleme_name, probleme_view;
            private RatingBar probleme_rating;
            private ImageView probleme_settings;

            public SearchProblemesHolder(@NonNull View itemView) {
                super(itemView);
                // row_engine_problemes ids
                row_probleme_name = itemView.findViewById(R.id.row_probleme_name);
                probleme_view = itemView.findViewById(R.id.probleme_view);
                probleme_rating = itemView.findViewById(R.id.probleme_rating);
                probleme_settings = itemView.findViewById(R.id.probleme_settings);

            }
        }
    }
}
