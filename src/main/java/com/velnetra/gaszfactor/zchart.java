/*
 * Shows an HTML chart page bundled in the app's assets inside a WebView with built-in zoom
 * controls; the main screen's second menu item opens it.
 */
package com.velnetra.gaszfactor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class zchart extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zchart);

        WebView SP= (WebView)  findViewById(R.id.sp);
        SP.getSettings().setBuiltInZoomControls(true);
        SP.loadUrl("file:///android_asset/zchart.html");
    }
}
