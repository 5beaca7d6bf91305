/*
 * Inflates third_tutorial_slide through Fragment's layout-id constructor and does nothing else.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.brateren.sia.R;

public class ThirdTutorialSlide extends Fragment {
    public ThirdTutorialSlide() {
        super(R.layout.third_tutorial_slide);
    }
}
