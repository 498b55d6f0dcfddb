/*
 * Hosts the caption screens in a swipeable pager and opens the Settings screen from the action
 * bar. The adapter builds each page's fragment by position and takes both the page count and each
 * tab title from TITLES. The action bar carries a single Settings item, and selecting it starts
 * SettingActivity.
 */
package com.drarivik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.drarivik.R;
import com.drarivik.fragments.BoyFragment;
import com.drarivik.fragments.CoupleFragment;
import com.drarivik.fragments.DevilFragment;
import com.drarivik.fragments.GirlFragment;
import com.drarivik.fragments.HotFragment;
import com.drarivik.fragments.LovetFragment;
import com.drarivik.fragments.MadFragment;
import com.drarivik.fragments.MemeFragment;
import com.drarivik.fragments.NerdFragment;
import com.drarivik.fragments.TrollFragment;

/**
 * Launcher: one page for each caption screen, and a Settings item in the action bar.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The order must match the getItem switch, because page i shows the fragment named TITLES[i] +
     * "Fragment", and the tests look fragments up by that name. A title added without a matching
     * case lands on the default branch.
     */
    static final String[] TITLES = {"Hot", "Lovet", "Couple", "Devil", "Girl", "Boy", "Mad", "Meme", "Nerd", "Troll"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position from 9 upward falls to the default TrollFragment. Since the pager
                // only asks for positions below getCount, position 9 is the only one that reaches
                // it.
                switch (position) {
                    case 0: return new HotFragment();
                    case 1: return new LovetFragment();
                    case 2: return new CoupleFragment();
                    case 3: return new DevilFragment();
                    case 4: return new GirlFragment();
                    case 5: return new BoyFragment();
                    case 6: return new MadFragment();
                    case 7: return new MemeFragment();
                    case 8: return new NerdFragment();
                    default: return new TrollFragment();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Indexes TITLES directly, so a position outside 0 to 9 throws
                // ArrayIndexOutOfBoundsException instead of falling back the way getItem does.
                return TITLES[position];
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added without an id, so onOptionsItemSelected cannot tell items apart.
        menu.add("Settings").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts Settings for whichever item arrives. Returning true marks the selection as
        // handled.
        startActivity(new Intent(this, SettingActivity.class));
        return true;
    }
}
