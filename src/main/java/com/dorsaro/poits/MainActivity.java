/*
 * Builds the main screen's four tabs, where the view at index i of TAB_IDS switches to the
 * fragment at the same index. initView wires the clicks, swaps in any fragments restored after a
 * recreate and picks the one that was visible. selectTab then adds the chosen fragment on first
 * use, shows it and hides the other added ones in one transaction.
 */
package com.dorsaro.poits;

import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorsaro.poits.base.BaseActivity;
import com.dorsaro.poits.fragment.HomeFragment;
import com.dorsaro.poits.fragment.MeFragment;
import com.dorsaro.poits.fragment.Tab2Fragment;
import com.dorsaro.poits.fragment.Tab3Fragment;
import com.dorsaro.poits.view.PrivacyDialog;

/**
 * The main screen: four tabs under a bottom bar, one shown at a time.
 */
public class MainActivity extends BaseActivity {
    /**
     * Parallel to fragments: one index names both a tab view and its fragment.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_guide, R.id.tab_wallpaper, R.id.tab_me};
    private final Fragment[] fragments = {new HomeFragment(), new Tab2Fragment(), new Tab3Fragment(), new MeFragment()};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        int shown = 0;
        for (int i = 0; i < TAB_IDS.length; i++) {
            int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(index));
            // After a recreate, the fragment manager has restored the tabs: use those.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (restored != null) {
                fragments[i] = restored;
                // Keeps the last restored tab that is not hidden; with nothing restored, tab 0 is
                // shown.
                shown = restored.isHidden() ? shown : i;
            }
        }
        selectTab(shown);
        PrivacyDialog.showIfFirstLaunch(this);
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(i == index ? Color.rgb(0x25, 0x63, 0xEB) : Color.DKGRAY);
            if (i == index) {
                if (!fragments[i].isAdded()) {
                    // The tag is the tab index, which is how initView finds this fragment again
                    // after a recreate.
                    transaction.add(R.id.fragment_container, fragments[i], String.valueOf(i));
                }
                transaction.show(fragments[i]);
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        // commitNow applies the change before returning, so isAdded() is current on the next
        // switch.
        transaction.commitNow();
    }
}
