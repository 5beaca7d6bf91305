/*
 * Holds fragments in a list and serves them to the pager by index, in the order they were added.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages over the fragments given to addFragment, in that order.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fragmentManager) {
        // Only the page on screen is resumed; the others are kept at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when no fragment is attached for it yet. A
        // position past the end of the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
