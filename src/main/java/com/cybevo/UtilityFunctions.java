/*
 * Static helpers for menu navigation, installed-package checks and the current Persian date.
 * navigationItemSelector maps a menu item id to starting an activity, opening a web page, showing
 * a warning dialog or leaving the app. Its cheque-print branch depends on getPersianDate, which
 * converts today's Gregorian date to Persian and zero-pads it through formatPersianDate.
 */
package com.cybevo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import date.date.GregorianCalendar;
import date.date.PersianCalendar;
import date.util.AlmanacConverter;

import java.util.Calendar;
import java.util.List;

class UtilityFunctions {

    /**
     * Each activity case compares the runtime class of context with the target, so choosing the
     * screen already shown starts nothing.
     */
    static void navigationItemSelector(Context context, int id) {
        switch (id) {
            case R.id.navItem_ourProducts:
                if (!context.getClass().equals(OurProductsActivity.class))
                    context.startActivity(new Intent(context, OurProductsActivity.class));

                break;
            case R.id.navItem_mainPage:
                if (!context.getClass().equals(MainActivity.class))
                    context.startActivity(new Intent(context, MainActivity.class));

                break;
            case R.id.navItem_cybeVo:
                // Index 0 works because getPersianDate always returns the year before the first
                // slash.
                String year = UtilityFunctions.getPersianDate().split("/")[0];
                // A year above 1402 shows the warning dialog instead of opening ChqPrintActivity;
                // for example "1403/01/05" gives 1403, which is refused.
                if (Integer.parseInt(year) > 1402)
                    showDialogAccessDenied(context);
                else {
                    if (!context.getClass().equals(ChqPrintActivity.class))
                        context.startActivity(new Intent(context, ChqPrintActivity.class));
                }
                break;
            case R.id.navItem_aboutUs:
                if (!context.getClass().equals(AboutUsActivity.class))
                    context.startActivity(new Intent(context, AboutUsActivity.class));

                break;
            case R.id.navItem_contactUs:
                if (!context.getClass().equals(ContactUsActivity.class))
                    context.startActivity(new Intent(context, ContactUsActivity.class));

                break;
            case R.id.navItem_charity:
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://charities.example/CharitySiteList")));
                break;
            case R.id.navItem_exitApplication:
                // The home screen is brought forward before this process is killed.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                context.startActivity(startMain);
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
        }
    }

    /**
     * Scans the whole installed-package list linearly and stops at the first exact name match.
     */
    static Boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean isInstalled = false;
        List<PackageInfo> packInfos = pm.getInstalledPackages(0);
        for (int i = 0; i < packInfos.size(); i++) {
            String pName = packInfos.get(i).packageName;
            if (pName.equals(packageName)) {
                isInstalled = true;
                break;
            }
        }
        return isInstalled;
    }

    static String getPersianDate() {
        Calendar c = Calendar.getInstance();
        // The Persian conversion works from a wrapper built on the device's current local
        // calendar.
        GregorianCalendar gc = new GregorianCalendar(c);
        PersianCalendar pcal = AlmanacConverter.toPersianCalendar(gc);
        return formatPersianDate(pcal.getYear() + "/" + pcal.getMonth() + "/" + pcal.getDay());
    }

    /**
     * Splits at the first and last slash, so it expects exactly year/month/day.
     */
    private static String formatPersianDate(String date) {
        String year = date.substring(0, date.indexOf("/")),
                month = date.substring(date.indexOf("/") + 1, date.lastIndexOf("/")),
                day = date.substring(date.lastIndexOf("/") + 1);
        // Integer division by ten gives zero only for single digits, so "1402/3/7" becomes
        // "1402/03/07"; two-digit parts are left unchanged.
        if ((Integer.parseInt(day) / 10) == 0)
            day = "0" + day;
        if ((Integer.parseInt(month) / 10) == 0)
            month = "0" + month;
        return year + "/" + month + "/" + day;
    }

    private static void showDialogAccessDenied(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_dialog_warning);

        // getWindow can return null, so the transparent background is set only when a window
        // exists.
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btnClose = dialog.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Asks the package manager for one package directly and treats NameNotFoundException as not
     * installed.
     */
    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
