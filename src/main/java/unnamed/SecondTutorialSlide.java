/*
 * Fragment that shows the second_tutorial_slide layout, which the base Fragment constructor
 * inflates by default.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.brateren.sia.R;

public class SecondTutorialSlide extends Fragment {
    public SecondTutorialSlide() {
        super(R.layout.second_tutorial_slide);
    }
}
