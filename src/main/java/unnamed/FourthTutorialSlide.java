/*
 * Inflates fourth_tutorial_slide through Fragment's layout-id constructor and does nothing else.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.brateren.sia.R;

public class FourthTutorialSlide extends Fragment {
    public FourthTutorialSlide() {
        super(R.layout.fourth_tutorial_slide);
    }
}
