/*
 * The Our Products screen, which only supplies its layout to MenuActivity.
 */
package com.cybevo;

public class OurProductsActivity extends MenuActivity {

    public OurProductsActivity() {
        super(R.layout.activity_our_products);
    }
}
