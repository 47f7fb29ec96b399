package com.cybevo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * A screen with its own layout and the options menu. The chosen item goes to
 * UtilityFunctions.navigationItemSelector with the activity itself as the context.
 */
abstract class MenuActivity extends Activity {
    private final int layout;

    MenuActivity(int layout) {
        this.layout = layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        UtilityFunctions.navigationItemSelector(this, item.getItemId());
        return true;
    }
}
