/*
 * Stand-in for the AppIntro library's AppIntro2 (not served here): a pager of slide fragments with
 * page dots, a Skip button and a Next button that turns into Done on the last slide. A slide that
 * implements ISlidePolicy and whose policy is not respected keeps the user on it.
 */
package com.github.paolorotolo.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class AppIntro2 extends AppCompatActivity {
    private final List<Fragment> slides = new ArrayList<>();
    private ViewPager pager;
    private LinearLayout indicator;
    private Button skipButton;
    private Button nextButton;
    private int selectedColor = Color.DKGRAY;
    private int unselectedColor = Color.LTGRAY;
    private int currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Fragment current = slides.get(currentItem);
                if (position > currentItem && current instanceof ISlidePolicy
                        && !((ISlidePolicy) current).isPolicyRespected()) {
                    pager.setCurrentItem(currentItem);
                    ((ISlidePolicy) current).onUserIllegallyRequestedNextPage();
                    return;
                }
                currentItem = position;
                updateControls();
            }
        });
        indicator = new LinearLayout(this);
        skipButton = new Button(this);
        skipButton.setText("Skip");
        // In this stub Skip jumps to the last slide. In AppIntro the skip button calls
        // onSkipPressed with the current slide.
        skipButton.setOnClickListener(v -> pager.setCurrentItem(slides.size() - 1));
        nextButton = new Button(this);
        nextButton.setOnClickListener(v -> {
            if (currentItem == slides.size() - 1) {
                onDonePressed(slides.get(currentItem));
            } else {
                pager.setCurrentItem(currentItem + 1);
            }
        });
        LinearLayout bar = new LinearLayout(this);
        bar.addView(skipButton);
        bar.addView(indicator, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        bar.addView(nextButton);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar);
        setContentView(root);
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        pager.getAdapter().notifyDataSetChanged();
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(24, 24);
        dotParams.setMargins(8, 8, 8, 8);
        indicator.addView(new View(this), dotParams);
        updateControls();
    }

    public ViewPager getPager() {
        return pager;
    }

    public void showSkipButton(boolean show) {
        skipButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Colours of the current slide's dot and of the others, as colour resources. */
    public void setIndicatorColor(int selectedColorRes, int unselectedColorRes) {
        selectedColor = ContextCompat.getColor(this, selectedColorRes);
        unselectedColor = ContextCompat.getColor(this, unselectedColorRes);
        updateControls();
    }

    public void setProgressButtonEnabled(boolean enabled) {
        nextButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** Called by the Done button on the last slide. */
    public void onDonePressed(Fragment currentFragment) {
    }

    private void updateControls() {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setBackgroundColor(i == currentItem ? selectedColor : unselectedColor);
        }
        nextButton.setText(currentItem == slides.size() - 1 ? "Done" : "Next");
    }
}
