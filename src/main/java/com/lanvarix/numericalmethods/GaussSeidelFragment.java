/*
 * Declares a Fragment subclass from the support library with no members of its own.
 */
package com.lanvarix.numericalmethods;

import android.support.v4.app.Fragment;

public class GaussSeidelFragment extends Fragment {
}
