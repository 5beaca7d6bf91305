/*
 * Inflates first_intro_slide through Fragment's layout-id constructor and does nothing else.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.brateren.sia.R;

public class FirstIntroSlide extends Fragment {
    public FirstIntroSlide() {
        super(R.layout.first_intro_slide);
    }
}
