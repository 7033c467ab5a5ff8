// Stand-in for MathView (io.github.kexanie.library), a TeX renderer that no reachable registry
// serves: it renders nothing and shows the TeX text it is given as plain text.
package io.github.kexanie.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * This is a TextView, where the library's MathView is a WebView.
 */
public class MathView extends TextView {
    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The renderer's configuration script; a plain text view has nothing to configure. */
    public void config(String config) {
    }
}
