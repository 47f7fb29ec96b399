/*
 * The screen where a cheque is filled in and printed. The amount field is regrouped by thousands
 * on every edit. The print button reads each field's current text once per click and starts one
 * print job through the platform PrintManager.
 */
package com.cybevo;

import android.content.Context;
import android.os.Bundle;
import android.print.PrintManager;
import android.view.View;
import android.widget.EditText;

import model.ChqModel;

/**
 * The cheque form. Print puts its fields into a ChqModel and hands a PrintAdapter for it to the
 * print framework.
 */
public class ChqPrintActivity extends MenuActivity {

    public ChqPrintActivity() {
        super(R.layout.activity_chq_print);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText chqAmount = findViewById(R.id.chqAmount);
        // The watcher rewrites the field itself, so print() later reads the grouped text: typing
        // 12500 gives a model amount of "12,500", not "12500".
        chqAmount.addTextChangedListener(new NumberTextWatcherForThousand(chqAmount));
        findViewById(R.id.print).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                print();
            }
        });
    }

    private void print() {
        // Each click builds a new model, so values from an earlier print never carry over.
        ChqModel model = new ChqModel();
        model.setChqAmount(text(R.id.chqAmount));
        model.setChqAmountText(text(R.id.chqAmountText));
        model.setChqPayTo(text(R.id.chqPayTo));
        // PrintAdapter draws the date twice: spaced out and as typed.
        String date = text(R.id.date);
        model.setDate(date);
        model.setNormalDate(date);
        model.setDateText(text(R.id.dateText));
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        // The job is named after the app, and null attributes leave paper size and margins to the
        // print framework.
        printManager.print(getString(R.string.app_name), new PrintAdapter(this, model), null);
    }

    private String text(int id) {
        // The id must name an EditText in the current layout, or the cast fails.
        return ((EditText) findViewById(id)).getText().toString();
    }
}
