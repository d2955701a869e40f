/*
 * Small working replacement of the outside about-screen library (com.torlenia.util.aboutactivity),
 * written from its caller, MenuFarmaci.VaiInfo, and the string names in its R. The screen shows
 * what it was given, each value under its title, leaves out what is null, adds the app's version
 * when asked, and opens the e-mail or the link that is tapped.
 */
package com.torlenia.util.aboutactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class AboutActivity extends Activity {

    private static final String EMAIL = "authorEmail";
    private static final String SHOW_VERSION = "showVersion";
    private static final String[] EXTRAS = {"author", "authorSite", EMAIL, "authorTwitter", "donate", "changelog", "license"};
    private static final int[] TITLES = {R.string.aboutactivity_author, R.string.aboutactivity_authorsite,
            R.string.aboutactivity_authoremail, R.string.aboutactivity_authortwitter, R.string.aboutactivity_donate,
            R.string.aboutactivity_changelog, R.string.aboutactivity_license};

    public static Intent getAboutActivityIntent(Context context, String author, String authorSite, String authorEmail,
            String authorTwitter, String donateUrl, boolean showVersion, String changelog, String license) {
        Intent intent = new Intent(context, AboutActivity.class);
        String[] values = {author, authorSite, authorEmail, authorTwitter, donateUrl, changelog, license};
        for (int i = 0; i < EXTRAS.length; i++) {
            intent.putExtra(EXTRAS[i], values[i]);
        }
        return intent.putExtra(SHOW_VERSION, showVersion);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setPadding(24, 24, 24, 24);
        for (int i = 0; i < EXTRAS.length; i++) {
            String value = getIntent().getStringExtra(EXTRAS[i]);
            if (value != null) {
                addRow(rows, TITLES[i], value, EMAIL.equals(EXTRAS[i]));
            }
        }
        if (getIntent().getBooleanExtra(SHOW_VERSION, false)) {
            addRow(rows, R.string.aboutactivity_version, versionName(), false);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(rows);
        setContentView(scroll);
    }

    private void addRow(LinearLayout rows, int title, final String value, final boolean email) {
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        TextView valueView = new TextView(this);
        valueView.setText(value);
        valueView.setPadding(0, 0, 0, 24);
        if (email || value.startsWith("http")) {
            valueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(email ? new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + value))
                                        : new Intent(Intent.ACTION_VIEW, Uri.parse(value)));
                }
            });
        }
        rows.addView(titleView);
        rows.addView(valueView);
    }

    private String versionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
