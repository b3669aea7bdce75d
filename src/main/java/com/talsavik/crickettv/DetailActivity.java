/*
 * Shows one item's title, detail and appid, taken from the starting intent's string extras of the
 * same names, in the three text views of the detail layout.
 */
package com.talsavik.crickettv;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class DetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.detail)).setText(getIntent().getStringExtra("detail"));
        ((TextView) findViewById(R.id.appid)).setText(getIntent().getStringExtra("appid"));
    }
}
