package com.velnetra.gaszfactor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the help text: the input modes, the units and the correlations behind the results.
 */
public class help extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
