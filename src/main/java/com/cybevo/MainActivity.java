/*
 * The home screen, which only supplies its layout to MenuActivity.
 */
package com.cybevo;

public class MainActivity extends MenuActivity {

    public MainActivity() {
        super(R.layout.activity_main);
    }
}
