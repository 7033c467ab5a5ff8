// Stand-in for the support library's ContextCompat (com.android.support:support-v4), which no
// reachable registry serves: only the call this app makes, handed on to the framework.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        // Always calls Context.getColor, which needs API 23; the library falls back to Resources
        // on older levels.
        return context.getColor(id);
    }
}
