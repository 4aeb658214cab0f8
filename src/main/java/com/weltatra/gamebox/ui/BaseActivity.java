/*
 * Common base for the app's screens. It keeps the activity in a protected context field for
 * subclasses and offers showTitled for screens that only need a layout with a titled navigation
 * bar.
 */
package com.weltatra.gamebox.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.weltatra.gamebox.R;
import com.weltatra.gamebox.view.Navigation;

public class BaseActivity extends AppCompatActivity {
    protected Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is assigned after super.onCreate, so subclasses can use context once their own
        // super.onCreate call returns.
        context = this;
    }

    /** Shows a plain screen: a Navigation with this title. */
    protected void showTitled(String title) {
        setContentView(R.layout.activity_plain);
        Navigation navigation = findViewById(R.id.navigation);
        navigation.setFinish(this);
        navigation.setTitle(title);
    }
}
