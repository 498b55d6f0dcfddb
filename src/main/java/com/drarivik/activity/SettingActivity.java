/*
 * Builds a settings screen with two spinners, one for a text color and one for a font, plus two
 * buttons that hand a web page and a feedback mail to other apps. onCreate wires everything in one
 * pass: toolbar, view lookups, button listeners, the two label lists, their adapters, then the two
 * selection listeners. Each selection listener matches the chosen label text, restyles a TextView
 * and passes a string to TinyDB's putString, under "color" for a hex code and under "typeface" for
 * an asset file name. Nothing in this class reads those keys back.
 */
package com.drarivik.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarivik.R;

import java.util.ArrayList;

/**
 * Views and the TinyDB handle live in fields so the anonymous listeners created in onCreate can
 * still reach them after onCreate has returned.
 */
public class SettingActivity extends AppCompatActivity {
    Spinner spin, spincolor;
    /**
     * Reassigned on every font pick, so it only ever holds the last Typeface created.
     */
    Typeface font;
    TextView t, textcolor;
    TinyDB db;
    int pos;
    /**
     * Filled in by the feedback click handler just before it builds the mail subject, so it
     * reflects the most recent click.
     */
    String versionName;
    private Button facebookBT,feedbackBT;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_screen);

        // Created before any listener is attached, since both spinner listeners write through it.
        db=new TinyDB(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Settings");
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar passed to setSupportActionBar on the previous
        // line, so these two calls must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        // Tapping the navigation icon finishes this activity, which returns to whatever screen
        // started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // These ids must exist in setting_screen, or findViewById returns null and the later
        // setAdapter and listener calls throw.
        spin = (Spinner) findViewById(R.id.spin);
        spincolor = (Spinner) findViewById(R.id.spincolor);
        t = (TextView) findViewById(R.id.t);
        textcolor = (TextView) findViewById(R.id.textcolor);

        facebookBT= (Button) findViewById(R.id.facebookBT);

        feedbackBT= (Button) findViewById(R.id.feedbackBT);

        facebookBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with an https URI lets the system choose a browser or another app
                // that handles the link.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.facebook.com/example-page"));
                startActivity(browserIntent);
            }
        });

        feedbackBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Looks up the installed version name with flags 0 so it can go into the mail
                    // subject; any exception from the lookup falls back to "1.00".
                    versionName = SettingActivity.this.getPackageManager()
                            .getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
                } catch (Exception e) {
                    versionName = "1.00";
                }
                // A mailto URI with ACTION_VIEW asks the system for a mail app; if the version
                // lookup failed, the subject reads "Feedback for::1.00".
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:feedback@mail.example"));
                intent.putExtra(Intent.EXTRA_SUBJECT,"Feedback for::"+ versionName);
                startActivity(intent);

            }
        });

        // The spinner shows these labels in this order, and the font listener matches on their
        // text, so adding a font needs an entry here, a branch in that listener and a matching
        // asset file.
        ArrayList<String> fontNames = new ArrayList<String>();
        fontNames.add("Chewy");
        fontNames.add("Roboto-Black");
        fontNames.add("Roboto-BlackItalic");
        fontNames.add("Roboto-Bold");
        fontNames.add("Roboto-BoldItalic");
        fontNames.add("Roboto-Medium");
        fontNames.add("ShadowsIntoLight");
        fontNames.add("Pacifico");
        fontNames.add("SigmarOne");
        fontNames.add("Lobster-Regular");
        fontNames.add("RobotoCondensed-Bold");
        fontNames.add("RobotoCondensed-BoldItalic");
        // Same rule as fontNames: these labels are matched by the color listener, so their spelling
        // must match its branches, case aside.
        ArrayList<String> colorNames = new ArrayList<String>();
        colorNames.add("black");
        colorNames.add("green");
        colorNames.add("red");
        colorNames.add("yellow");
        colorNames.add("pink");
        colorNames.add("purple");
        colorNames.add("sea blue");
        colorNames.add("indigo");
        colorNames.add("Teal");
        colorNames.add("Brown");
        colorNames.add("grey");
        colorNames.add("deep grey");

        // Both adapters use spin_text for the closed view and for the drop-down rows, so the two
        // spinners look alike.
        ArrayAdapter<String> colorAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spin_text, colorNames);
        colorAdapter.setDropDownViewResource(R.layout.spin_text);
        spincolor.setAdapter(colorAdapter);

        ArrayAdapter<String> fontAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spin_text, fontNames);
        fontAdapter.setDropDownViewResource(R.layout.spin_text);
        spin.setAdapter(fontAdapter);

        // Runs on each color pick. The chain tests labels in order and the first case-insensitive
        // match wins; choosing "indigo", for example, fails the green, red, pink and purple tests
        // and then applies and stores #3F51B5.
        spincolor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Records the position of the latest color choice in the shared field; the
                // branches below use the label text, not this index.
                pos = i;

                // Labels are matched case-insensitively by text, not by position, so reordering
                // colorNames is harmless but renaming an entry needs the same change here. The
                // stored value is a "#RRGGBB" string that Color.parseColor accepts.
                if (spincolor.getSelectedItem().toString().equalsIgnoreCase("green")) {
                    // Each branch writes the same literal to the view and to the stored value, so
                    // editing one literal without the other makes the screen and the stored color
                    // disagree.
                    textcolor.setTextColor(Color.parseColor("#4CAF50"));
                    db.putString("color", "#4CAF50");
                } else if (spincolor.getSelectedItem().toString().equalsIgnoreCase("red")) {
                    textcolor.setTextColor(Color.parseColor("#E53935"));
                    db.putString("color", "#E53935");
                } else if (spincolor.getSelectedItem().toString().equalsIgnoreCase("pink")) {
                    textcolor.setTextColor(Color.parseColor("#E91E63"));
                    db.putString("color", "#E91E63");
                } else if (spincolor.getSelectedItem().toString().equalsIgnoreCase("purple")) {
                    textcolor.setTextColor(Color.parseColor("#9C27B0"));
                    db.putString("color", "#9C27B0");
                } else if (spincolor.getSelectedItem().toString().equalsIgnoreCase("indigo")) {
                    textcolor.setTextColor(Color.parseColor("#3F51B5"));
                    db.putString("color", "#3F51B5");
                } else if (spincolor.getSelectedItem().toString().equalsIgnoreCase("sea blue")) {
                    textcolor.setTextColor(Color.parseColor("#2196F3"));
                    db.putString("color", "#2196F3");
                } else if (spincolor.getSelectedItem().toString().equalsIgnoreCase("Teal")) {
                    textcolor.setTextColor(Color.parseColor("#009688"));
                    db.putString("color", "#009688");
                } else if (spincolor.getSelectedItem().toString().equalsIgnoreCase("Brown")) {
                    textcolor.setTextColor(Color.parseColor("#795548"));
                    db.putString("color", "#795548");
                } else if (spincolor.getSelectedItem().toString().equalsIgnoreCase("grey")) {
                    textcolor.setTextColor(Color.parseColor("#9E9E9E"));
                    db.putString("color", "#9E9E9E");
                } else if (spincolor.getSelectedItem().toString().equalsIgnoreCase("deep grey")) {
                    textcolor.setTextColor(Color.parseColor("#455A64"));
                    db.putString("color", "#455A64");
                }  else if (spincolor.getSelectedItem().toString().equalsIgnoreCase("red")) {
                    textcolor.setTextColor(Color.parseColor("#E53935"));
                    db.putString("color","#E53935");
                }
                else if (spincolor.getSelectedItem().toString().equalsIgnoreCase("black")) {
                    // Black is tested near the end even though it is first in the list, which is
                    // harmless because every label text is distinct.
                    textcolor.setTextColor(Color.parseColor("#000000"));
                    db.putString("color", "#000000");
                } else {
                    // Any label not matched above lands here; of the current labels only "yellow"
                    // does, so picking it applies and stores #CDDC39.
                    textcolor.setTextColor(Color.parseColor("#CDDC39"));
                    db.putString("color", "#CDDC39");
                }

            }

            // Left empty, so when nothing is selected the last applied color and stored value stay
            // as they were.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Mirrors the color listener: the first case-insensitive label match loads that asset into
        // a new Typeface, applies it to t and writes the file name under "typeface".
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Each stored value is the asset file name, label plus ".ttf", so every label in
                // fontNames needs a matching .ttf file in assets or createFromAsset will fail when
                // it is chosen.
                if (spin.getSelectedItem().toString().equalsIgnoreCase("Roboto-Black")) {
                    // This listener keeps no cache of its own, so each pick calls createFromAsset
                    // again, even when the same font is chosen twice.
                    font = Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf");
                    t.setTypeface(font);
                    db.putString("typeface", "Roboto-Black.ttf");
                } else if (spin.getSelectedItem().toString().equalsIgnoreCase("Roboto-BlackItalic")) {
                    font = Typeface.createFromAsset(getAssets(), "Roboto-BlackItalic.ttf");
                    t.setTypeface(font);
                    db.putString("typeface", "Roboto-BlackItalic.ttf");
                } else if (spin.getSelectedItem().toString().equalsIgnoreCase("Roboto-Bold")) {
                    font = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
                    t.setTypeface(font);
                    db.putString("typeface", "Roboto-Bold.ttf");
                } else if (spin.getSelectedItem().toString().equalsIgnoreCase("Roboto-Medium")) {
                    font = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
                    t.setTypeface(font);
                    db.putString("typeface", "Roboto-Medium.ttf");
                }  else if (spin.getSelectedItem().toString().equalsIgnoreCase("Chewy")) {
                    font = Typeface.createFromAsset(getAssets(), "Chewy.ttf");
                    t.setTypeface(font);
                    db.putString("typeface", "Chewy.ttf");
                }  else if (spin.getSelectedItem().toString().equalsIgnoreCase("Lobster-Regular")) {
                    font = Typeface.createFromAsset(getAssets(), "Lobster-Regular.ttf");
                    t.setTypeface(font);
                    db.putString("typeface", "Lobster-Regular.ttf");
                }  else if (spin.getSelectedItem().toString().equalsIgnoreCase("SigmarOne")) {
                    font = Typeface.createFromAsset(getAssets(), "SigmarOne.ttf");
                    t.setTypeface(font);
                    db.putString("typeface", "SigmarOne.ttf");
                } else if (spin.getSelectedItem().toString().equalsIgnoreCase("ShadowsIntoLight")) {
                    font = Typeface.createFromAsset(getAssets(), "ShadowsIntoLight.ttf");
                    t.setTypeface(font);
                    db.putString("typeface", "ShadowsIntoLight.ttf");
                } else if (spin.getSelectedItem().toString().equalsIgnoreCase("Pacifico")) {
                    font = Typeface.createFromAsset(getAssets(), "Pacifico.ttf");
                    t.setTypeface(font);
                    db.putString("typeface", "Pacifico.ttf");
                } else if (spin.getSelectedItem().toString().equalsIgnoreCase("RobotoCondensed-Bold")) {
                    font = Typeface.createFromAsset(getAssets(), "RobotoCondensed-Bold.ttf");
                    t.setTypeface(font);
                    db.putString("typeface", "RobotoCondensed-Bold.ttf");
                } else if (spin.getSelectedItem().toString().equalsIgnoreCase("RobotoCondensed-BoldItalic")) {
                    font = Typeface.createFromAsset(getAssets(), "RobotoCondensed-BoldItalic.ttf");
                    t.setTypeface(font);
                    db.putString("typeface", "RobotoCondensed-BoldItalic.ttf");
                }else {
                    // Among the current labels only "Roboto-BoldItalic" reaches this default,
                    // because equalsIgnoreCase needs the whole text to match and so "Roboto-Bold"
                    // does not catch it; changing this file name also changes what any future
                    // unmatched label falls back to.
                    font = Typeface.createFromAsset(getAssets(), "Roboto-BoldItalic.ttf");
                    t.setTypeface(font);
                    db.putString("typeface", "Roboto-BoldItalic.ttf");
                }
            }

            // Empty like the color listener's, so the previously applied font stays on t.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }
}
