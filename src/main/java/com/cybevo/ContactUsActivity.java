/*
 * The Contact Us screen, which only supplies its layout to MenuActivity.
 */
package com.cybevo;

public class ContactUsActivity extends MenuActivity {

    public ContactUsActivity() {
        super(R.layout.activity_contact_us);
    }
}
