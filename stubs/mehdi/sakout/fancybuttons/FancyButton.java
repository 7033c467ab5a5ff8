// Stand-in for FancyButton (mehdi.sakout.fancybuttons), which no reachable registry serves: a plain
// framework Button that shows its text; the app uses it only as a clickable view that shows and
// hides.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * This is a Button, where the library's FancyButton is a LinearLayout.
 */
public class FancyButton extends Button {
    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
