/*
 * Inflates third_intro_slide through Fragment's layout-id constructor and does nothing else.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.brateren.sia.R;

public class ThirdIntroSlide extends Fragment {
    public ThirdIntroSlide() {
        super(R.layout.third_intro_slide);
    }
}
