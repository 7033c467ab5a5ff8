/*
 * Hosts every calculator screen as a fragment in one container view and swaps screens from the
 * options menu. On a fresh start, onCreate shows the bisection screen. Each menu choice builds a
 * new fragment, and showScreen replaces whatever the container held. showScreen also sets the
 * activity title to the screen's name, which is how the tests tell which screen is open.
 */
package com.lanvarix.numericalmethods;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The app's start: shows one screen at a time in the container, and its options menu switches
 * between the screens.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a first start. After a recreation the saved state is non-null and the fragment
        // manager restores the screen that was shown, so adding one here would replace it.
        if (savedInstanceState == null) {
            showScreen(new BisectionFragment(), getString(R.string.bisection));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        // Each choice creates a fresh fragment instance, so picking a screen again starts it over
        // rather than reusing an earlier one.
        switch (item.getItemId()) {
            case R.id.menu_bisection: fragment = new BisectionFragment(); break;
            case R.id.menu_secant: fragment = new SecantFragment(); break;
            case R.id.menu_newton_raphson: fragment = new NewtonRaphsonFragment(); break;
            case R.id.menu_trapezoidal: fragment = new TrapezoidalFragment(); break;
            case R.id.menu_simpsons13: fragment = new Simpsons13Fragment(); break;
            case R.id.menu_simpsons38: fragment = new Simpsons38Fragment(); break;
            case R.id.menu_add_sub: fragment = new AddSubFragment(); break;
            case R.id.menu_multiply: fragment = new MultiplyFragment(); break;
            case R.id.menu_determinant: fragment = new DeterminantFragment(); break;
            case R.id.menu_inverse: fragment = new InverseFragment(); break;
            case R.id.menu_transpose: fragment = new TransposeFragment(); break;
            case R.id.menu_trace: fragment = new TraceFragment(); break;
            case R.id.menu_rank: fragment = new RankFragment(); break;
            case R.id.menu_echelon: fragment = new EchelonFragment(); break;
            case R.id.menu_lu: fragment = new LUFragment(); break;
            case R.id.menu_power: fragment = new PowerFragment(); break;
            case R.id.menu_power_method: fragment = new PowerMethod(); break;
            // Items not listed here go to the framework, which reports them as unhandled.
            default: return super.onOptionsItemSelected(item);
        }
        showScreen(fragment, item.getTitle());
        return true;
    }

    private void showScreen(Fragment fragment, CharSequence title) {
        // replace removes the current fragment from the container before adding the new one.
        // commit only schedules the transaction on the main thread, which is why the tests idle
        // the main looper afterwards.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        setTitle(title);
    }
}
