// Stand-in for the support library's AppCompatEditText (com.android.support:appcompat-v7), which no
// reachable registry serves: a plain framework EditText.
package android.support.v7.widget;

import android.content.Context;
import android.widget.EditText;

public class AppCompatEditText extends EditText {
    /**
     * There is only this constructor, with no AttributeSet one as in the library, so layouts
     * cannot inflate it.
     */
    public AppCompatEditText(Context context) {
        super(context);
    }
}
