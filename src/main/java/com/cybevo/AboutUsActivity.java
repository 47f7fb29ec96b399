/*
 * The About Us screen, which only supplies its layout to MenuActivity.
 */
package com.cybevo;

public class AboutUsActivity extends MenuActivity {

    public AboutUsActivity() {
        super(R.layout.activity_about_us);
    }
}
