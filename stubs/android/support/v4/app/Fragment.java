// Stand-in for the support library's Fragment (com.android.support:support-v4), which no reachable
// registry serves: the framework's android.app.Fragment does that work.
package android.support.v4.app;

/**
 * Unlike the support library's Fragment, this one extends the framework's android.app.Fragment.
 */
public class Fragment extends android.app.Fragment {
}
