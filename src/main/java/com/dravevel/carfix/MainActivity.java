/*
 * Builds the main screen's swipeable pages. The four fragments are handed to the adapter in the
 * order home, OBD codes, posts, shops, and the adapter is attached to the pager only after all of
 * them are added.
 */
package com.dravevel.carfix;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dravevel.carfix.Adapters.MainViewPagerAdapter;
import com.dravevel.carfix.Fragments.MainFragment;
import com.dravevel.carfix.Fragments.ObdCodesFragment;
import com.dravevel.carfix.Fragments.User_Post_Fragment;
import com.dravevel.carfix.Fragments.Users_Shops;

/**
 * Screen opened after signing in or registering: the home lists, the OBD codes, the users' posts
 * and the users' shops, one page each.
 */
public class MainActivity extends AppCompatActivity {
    private ViewPager main_view_pager;
    private MainViewPagerAdapter main_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        main_view_pager = findViewById(R.id.main_view_pager);
        main_adapter = new MainViewPagerAdapter(getSupportFragmentManager());
        main_adapter.CreateMainFragment(new MainFragment());
        main_adapter.CreateMainFragment(new ObdCodesFragment());
        main_adapter.CreateMainFragment(new User_Post_Fragment());
        main_adapter.CreateMainFragment(new Users_Shops());
        // setAdapter comes last, so the pager's first read of the adapter already sees all four
        // fragments.
        main_view_pager.setAdapter(main_adapter);
    }
}
