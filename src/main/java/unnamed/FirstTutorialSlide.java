/*
 * Inflates first_tutorial_slide through Fragment's layout-id constructor and does nothing else.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.brateren.sia.R;

public class FirstTutorialSlide extends Fragment {
    public FirstTutorialSlide() {
        super(R.layout.first_tutorial_slide);
    }
}
