/*
 * Fragment that shows the second_intro_slide layout, which the base Fragment constructor inflates
 * by default.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.brateren.sia.R;

public class SecondIntroSlide extends Fragment {
    public SecondIntroSlide() {
        super(R.layout.second_intro_slide);
    }
}
