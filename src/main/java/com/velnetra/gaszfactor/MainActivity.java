/*
 * Computes the gas compressibility factor by several correlations from either field inputs or
 * pseudoreduced values, and shows every result on one screen. onCreate wires two spinners that
 * enable or disable inputs, and a calculate button whose listener does all the math. The listener
 * parses inputs, derives pseudocritical temperature and pressure (optionally corrected for H2S,
 * CO2 and N2), and reduces them to Tpr and Ppr. It then evaluates two explicit formulas and three
 * Newton iterations, writing each result to its own TextView. The options menu opens the help and
 * chart screens, and the activity fields hold the latest parsed and derived values between clicks.
 */
package com.velnetra.gaszfactor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity {
    /**
     * Spinner labels whose positions 0 and 1 are the indexes the listeners and onClick test, so
     * reordering these entries changes which formulas run.
     */
    String[] methods = { "Standing", "Sutton" };
    /**
     * Position 0 reads pressure in psi and temperature in °F together with gas data; position 1
     * reads Ppr and Tpr directly.
     */
    String[] modes={ "Specified parameters", "Pseudoreduced parameters" };
    /**
     * Shared by the activity and the click listener; onClick rewrites them on each press before
     * reading them.
     */
    Double sg,Pr,Tem,papay,Tpr,Ppr,Tpc,Ppc;
    TextView papayT;
    EditText pressure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Loads a banner ad into the layout's AdView each time the activity is created.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        final Spinner methodSpinner = (Spinner) findViewById(R.id.list1); // refer to the
        // spinner
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, methods);
        methodSpinner.setAdapter(adapter);

        // Only the first method reads the RB1/RB2 choice, so those buttons are enabled just while
        // it is selected.
        methodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Looked up when the listener object is built, which happens after setContentView, so
            // findViewById can resolve them.
            final RadioButton rb1 = (RadioButton) findViewById(R.id.RB1);
            final RadioButton rb2 = (RadioButton) findViewById(R.id.RB2);
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                int index = parent.getSelectedItemPosition();

                if (index == 0) {

                    rb1.setEnabled(true);
                    rb2.setEnabled(true);

                }
                if (index == 1) {
                    rb1.setEnabled(false);
                    rb2.setEnabled(false);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(getBaseContext(),
                        "use number of subintervals divisible by 3",
                        Toast.LENGTH_LONG).show();
                }

        });

        final Spinner modeSpinner = (Spinner) findViewById(R.id.list3); // refer to the
        // spinner
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, modes);
        modeSpinner.setAdapter(adapter2);

        // Switching modes relabels the two shared input fields and toggles the gas-data fields,
        // because pseudoreduced mode takes Tpr and Ppr directly and never reads SG or composition.
        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                EditText pressure = (EditText) findViewById(R.id.P);
                EditText Temperatura = (EditText) findViewById(R.id.T);
                EditText SG = (EditText) findViewById(R.id.sg);
                EditText h2s = (EditText) findViewById(R.id.hs);
                EditText co = (EditText) findViewById(R.id.co);
                EditText n2 = (EditText) findViewById(R.id.n2);
                TextView pt=(TextView) findViewById(R.id.pt) ;
                TextView pu=(TextView) findViewById(R.id.pu);
                TextView tt=(TextView) findViewById(R.id.tt);
                TextView ut=(TextView) findViewById(R.id.ut);
                int index = parent.getSelectedItemPosition();
                if (index == 0) {
                    pressure.setEnabled(true);
                    Temperatura.setEnabled(true);
                    SG.setEnabled(true);
                    h2s.setEnabled(true);
                    co.setEnabled(true);
                    n2.setEnabled(true);
                    pt.setText("Pressure");pu.setText("psi");tt.setText("Temperature");ut.setText("\u00B0F");
                }
                if (index == 1) {
                    pt.setText("Ppr");pu.setText("");tt.setText("Tpr");ut.setText("");
                    pressure.setEnabled(true);
                    Temperatura.setEnabled(true);
                    SG.setEnabled(false);
                    h2s.setEnabled(false);
                    co.setEnabled(false);
                    n2.setEnabled(false);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(getBaseContext(),
                        "use number of subintervals divisible by 3",
                        Toast.LENGTH_LONG).show();
            }

        });
        ((TextView) findViewById(R.id.th)).setText(Html.fromHtml(" H<sub>2</sub>S "));
        ((TextView) findViewById(R.id.tc)).setText(Html.fromHtml(" CO<sub>2</sub>= "));
        ((TextView) findViewById(R.id.tn)).setText(Html.fromHtml(" N<sub>2</sub>= "));
        Button calculate = (Button) findViewById(R.id.calcu);

        calculate.setOnClickListener(new View.OnClickListener() {
            // Scratch values for the iterations and corrections; as fields of the listener they
            // keep their last values between clicks.
            Double a1,a2,a3,a4,a5,a6,a7,a8,a9,a10,a11,A2,A3,A4,A5,A6,A7,A8,t,er,X1,X2,X3,X4,Yt,fY,dfY,Ytdt,e;
            Double error,dr,fz,dfz1,dfz2,dfz3,dfz4,dfz,ztdt,Zt;
            Double Tpcc,Ppcc,yn2,yco,yh2s,sgc,ppc,tpc,AA;


            @Override
            public void onClick(View v) {

                int position2 = modeSpinner.getSelectedItemPosition(); // get selected
                // item

				/* get the input variables from GUIs */
                pressure = (EditText) findViewById(R.id.P);
                EditText Temperatura = (EditText) findViewById(R.id.T);
                papayT = (TextView) findViewById(R.id.PAPAY);
                if (position2 == 0) {
                    EditText SG = (EditText) findViewById(R.id.sg);
                    EditText h2s = (EditText) findViewById(R.id.hs);
                    EditText co = (EditText) findViewById(R.id.co);
                    EditText n2 = (EditText) findViewById(R.id.n2);

                    RadioGroup group=(RadioGroup)findViewById(R.id.RadG);
                      /*
					 * parse variables
					 */
                    try {
                        Pr = Double.parseDouble(pressure.getText().toString());
                        sg = Double.parseDouble(SG.getText().toString());
                        Tem = Double.parseDouble(Temperatura.getText().toString());
                        // Composition fields take mole percent, so dividing by 100 gives
                        // fractions: an entry of 5 becomes 0.05.
                        yh2s = Double.parseDouble(h2s.getText().toString())/100.0;
                        yco = Double.parseDouble(co.getText().toString())/100.0;
                        yn2 = Double.parseDouble(n2.getText().toString()) /100.0;
                    } catch (NumberFormatException ex) {
                        Toast.makeText(getBaseContext(), "Enter a number in every field", Toast.LENGTH_LONG).show();
                        return;
                    }
                    final RadioButton rb1 = (RadioButton) findViewById(R.id.RB1);
                    final RadioButton rb2 = (RadioButton) findViewById(R.id.RB2);
                    final RadioButton rb3 = (RadioButton) findViewById(R.id.RB3);
                    final RadioButton rb4 = (RadioButton) findViewById(R.id.RB4);

                    int position = methodSpinner.getSelectedItemPosition(); // get selected
                    // item
                    if (position == 0) {


                        // Example with sg = 0.7: Tpc = 168 + 227.5 - 6.125 = 389.375 and Ppc = 677
                        // + 10.5 - 18.375 = 669.125.
                        if(rb1.isChecked()){
                            Tpc=168+325*sg-12.5*sg*sg;
                            Ppc=677+15*sg-37.5*sg*sg;
                        }
                        if(rb2.isChecked()) {
                            Tpc = 187 + 330 * sg - 71.5 * sg * sg;
                            Ppc = 706 - 51.7 * sg - 11.1 * sg * sg;
                        }




                    }


                    // The second method ignores RB1/RB2. Example with sg = 0.7: Ppc = 756.8 - 91.7
                    // - 1.764 = 663.336 and Tpc = 169.2 + 244.65 - 36.26 = 377.59.
                    if (position == 1) {
                        Ppc=756.8 - 131*sg - 3.6*sg*sg;
                        Tpc=169.2+349.5*sg- 74.0*sg*sg;
                    }

                    // Reset so a click with neither correction button checked does not reuse the
                    // previous click's corrected values.
                    Tpcc=0.0;
                    Ppcc=0.0;
                    // RB3 strips the non-hydrocarbon share from sg, recomputes Tpc and Ppc from
                    // that gravity with the same method choice, then mixes in fixed per-component
                    // values and applies the e shift.
                    if (rb3.isChecked()) {
                        // Example: sg = 0.7 with 5% N2 only gives sgc = (0.7 - 0.04835) / 0.95 ≈
                        // 0.686. If the three fractions sum to 1 the divisor is zero and sgc
                        // becomes infinite or NaN.
                        sgc=(sg-0.967*yn2-1.52*yco-1.18*yh2s)/(1-yn2-yco-yh2s);
                        if (position == 0) {

                            if(rb1.isChecked()){
                                Tpc=168+325*sgc-12.5*sgc*sgc;
                                Ppc=677+15*sgc-37.5*sgc*sgc;
                            }
                            if(rb2.isChecked()) {
                                Tpc = 187 + 330 * sgc - 71.5 * sgc * sgc;
                                Ppc = 706 - 51.7 * sgc - 11.1 * sgc * sgc;
                            }




                        }


                        if (position == 1) {
                            Ppc=756.8 - 131*sgc - 3.6*sgc*sgc;
                            Tpc=169.2+349.5*sgc- 74.0*sgc*sgc;
                        }
                        // Mole-fraction weighting: the hydrocarbon share keeps Ppc or Tpc, and
                        // each impurity adds its fraction times a fixed value.
                        ppc=(1-yn2-yco-yh2s)*Ppc+493*yn2+1071*yco+1306*yh2s;
                        tpc=(1-yn2-yco-yh2s)*Tpc+227*yn2+548*yco+672*yh2s;
                        AA=yh2s+yco;
                        // Example: yh2s = yco = 0.1 gives AA = 0.2 and e ≈ 120·(0.2349 - 0.0762) +
                        // 15·(0.3162 - 0.0001) ≈ 23.8; with no H2S or CO2, e = 0 and nothing
                        // shifts.
                        e=120*(Math.pow(AA,0.9)-Math.pow(AA,1.6))+15*(Math.pow(yh2s,0.5)-Math.pow(yh2s,4));
                        Tpcc=tpc-e;
                        // Depends on Tpcc from the line above, so these two steps cannot be
                        // swapped.
                        Ppcc=ppc*Tpcc/(tpc+yh2s*(1-yh2s)*e);

                    }
                    // RB4 instead shifts the uncorrected Tpc and Ppc linearly by each fraction;
                    // with all fractions zero, Tpcc = Tpc and Ppcc = Ppc.
                    if (rb4.isChecked()) {

                        Tpcc=Tpc-80*yco+130*yh2s-250*yn2;
                        Ppcc=Ppc+440*yco+600*yh2s-170*yn2;
                    }

                    TextView tp=(TextView) findViewById(R.id.tpc);
                    TextView pp=(TextView) findViewById(R.id.ppc);
                    tp.setText(String.format("%.2f",Tpcc)+" \u00B0R");
                    pp.setText(String.format("%.2f",Ppcc)+" psi");
                    // Adding 460 puts the °F input on the °R scale shown for Tpcc. Example: 200 °F
                    // with Tpcc = 389.375 gives Tpr ≈ 1.695, and 2000 psi over 669.125 gives Ppr ≈
                    // 2.989.
                    Tpr = (Tem + 460) / Tpcc;
                    Ppr = Pr / Ppcc;


                }
                if (position2 == 1) {
                    try {
                        // In this mode the temperature field holds Tpr and the pressure field
                        // holds Ppr, matching the labels the mode spinner sets.
                        Tpr = Double.parseDouble(Temperatura.getText().toString());
                        Ppr = Double.parseDouble(pressure.getText().toString());
                    } catch (NumberFormatException ex) {
                        Toast.makeText(getBaseContext(), "Enter a number in every field", Toast.LENGTH_LONG).show();
                        return;
                    }

                }

                // Closed form, no iteration. Example: Tpr = 1.5, Ppr = 2 gives 1 - 7.06/29.65 +
                // 1.096/16.73 ≈ 1 - 0.238 + 0.066 = 0.827.
                papay = 1.0 - (3.53 * Ppr) / Math.pow(10, 0.9813*Tpr) + (0.274 * Ppr * Ppr) / Math.pow(10, 0.8157*Tpr);
                papayT.setText(String.format( "%.5f",papay));

                TextView HY=(TextView) findViewById(R.id.DA);
                // t is the reciprocal of Tpr; X1 to X4 depend only on t and Ppr, so they are
                // computed once before the loop.
                t=1.0/Tpr;
                X2 = 14.76*t -9.76*Math.pow(t,2.0) +4.58*Math.pow(t,3.0);
                X3 =90.7*t-242.2*Math.pow(t,2.0)+42.4*Math.pow(t,3.0);
                X4 = 2.18+2.82*t;
                // Starting guess for the iterated variable; it shares the exponential factor that
                // X1 carries with coefficient -0.06125.
                Yt=0.0125*Ppr*t*Math.exp(-1.2*Math.pow(1-t,2.0));
                er = 1.0;
                X1 = -0.06125*Ppr*t*Math.exp(-1.2*Math.pow((1-t),2.0));
                // Newton iteration for the reduced density
                while (er > 1e-09) {
                    // fY is the residual driven to zero and dfY its derivative in Yt; each pass
                    // moves Yt by -fY/dfY until the step falls below 1e-9.
                    fY = X1+(Yt+Math.pow(Yt,2.0)+Math.pow(Yt,3.0)-Math.pow(Yt,4.0))/Math.pow((1-Yt),3.0) - X2*Math.pow(Yt,2.0)+X3*Math.pow(Yt,X4);
                    dfY = (1+4*Yt+4*Math.pow(Yt,2.0)-4*Math.pow(Yt,3.0)+Math.pow(Yt,4.0))/Math.pow((1-Yt),4.0)-2*X2*Yt+X3*X4*Math.pow(Yt,(X4-1));
                    Ytdt = Yt-fY/dfY;
                    er = Math.abs(Yt-Ytdt);
                    Yt = Ytdt;
                }
                // Equals -X1/Yt, turning the converged Yt into a Z value; Yt must end nonzero.
                Double HYc = 0.06125*t*Ppr/Yt*Math.exp(-1.2*Math.pow((1-t),2));
                HY.setText( String.format("%.5f",HYc));

                TextView BB=(TextView) findViewById(R.id.BB);
                // A1 to D1 feed a closed-form expression with no iteration; for Tpr below 0.92 the
                // square root yields NaN, which then propagates to the shown value.
                Double A1=1.39*Math.pow((Tpr-0.92),0.5)-0.36*Tpr-0.1;
                Double B1=(0.62-0.23*Tpr)*Ppr+((0.066/(Tpr-0.86)) -.037)*Math.pow(Ppr,2.0)+0.32/Math.pow(10,9*(Tpr-1))*Math.pow(Ppr,6.0);
                Double C1=0.132-0.32*Math.log10(Tpr);
                Double D1=Math.pow(10,(0.3106-0.49*Tpr+0.1824*Math.pow(Tpr,2.0)));
                Double BBc=A1+(1-A1)/Math.exp(B1)+C1*Math.pow(Ppr,D1);
                BB.setText(String.format( "%.5f",BBc));

                // Overwrites the local A1 from the previous block with this correlation's first
                // coefficient; A2 to A8 are listener fields.
                A1=0.31506237;A2=-1.0467099;A3=-0.57832729;A4=0.53530771;
                A5=-.61232032;A6=-.10488813;A7=0.68157001;A8=0.68446549;
                // Both Z loops start from 0.6 and reset error so the while test passes on entry.
                Zt=0.6;
                error=1.0;
                // Newton iteration for the Z-factor
                while (error > 0.0000001) {
                    // Reduced density varies as 1/Zt, so it is recomputed from the current
                    // estimate on every pass.
                    dr = 0.27*Ppr /(Zt * Tpr);
                    fz = Zt - (1.0 + (A1 + A2 / Tpr + A3 / Math.pow(Tpr,3)) * dr + (A4 + A5 / Tpr) * Math.pow(dr,2) + A5 * A6 * Math.pow(dr,5) / Tpr + A7 * (1 + A8 * Math.pow(dr,2)) * (Math.pow(dr,2) / Math.pow(Tpr,3)) * Math.exp(-A8 * Math.pow(dr,2)));
                    // Because dr scales as 1/Zt, each term's derivative picks up dr/Zt with its
                    // sign flipped, which is why these terms are added to the 1 from Zt in dfz.
                    dfz1 = (A1 + A2 / Tpr + A3 / Math.pow(Tpr,3)) * (dr / Zt);
                    dfz2 = 2 * (A4 + A5 / Tpr) * (Math.pow(dr,2) / Zt);
                    dfz3 = 5 * A5 * A6 * Math.pow(dr,5) / (Zt * Tpr);
                    dfz4 = 2 * A7 * Math.pow(dr,2) / (Zt * Math.pow(Tpr,3)) * (1 + A8 * Math.pow(dr,2) - Math.pow((A8 * Math.pow(dr,2)),2)) * Math.exp(-A8 * Math.pow(dr,2));
                    dfz = 1.0 + dfz1 + dfz2 + dfz3 + dfz4;
                    // Newton step; the loop stops once the change in Zt is below 1e-7.
                    ztdt = Zt - fz / dfz;
                    error = Math.abs(Zt - ztdt);
                    Zt = ztdt;
                }
                Double DPRc=Zt;
                TextView DPR=(TextView) findViewById(R.id.DPR);
                DPR.setText(String.format( "%.5f",DPRc));
                // Eleven coefficients for the second Z correlation; a7 and a8 also appear in the
                // dr^5 term, which is subtracted in both fz and dfz.
                a1=0.3265;a2=-1.07;a3=-0.5339;a4=.01569;
                a5=-.05165;a6=0.5475; a7=-0.7361; a8=0.1844;a9=0.1056;a10=0.6134; a11=0.721;

                Zt=0.6;
                error=1.0;
                // Same Newton scheme as above, with a tighter tolerance of 1e-8.
                while (error > 0.00000001) {
                    dr = 0.27*Ppr /(Zt * Tpr);
                    // The residual is split into four terms so that dfz1 to dfz4 below mirror them
                    // one by one.
                    double fz1=(a1+a2/Tpr+a3/Math.pow(Tpr,3)+a4/Math.pow(Tpr,4)+a5/Math.pow(Tpr,5))*dr;
                    double fz2=(a6+a7/Tpr+a8/Math.pow(Tpr,2))*Math.pow(dr,2);
                    double fz3=(a7/Tpr+a8/Math.pow(Tpr,2))*a9*Math.pow(dr,5);
                    double fz4=(1+a11*Math.pow(dr,2))*a10*(Math.pow(dr,2)/Math.pow(Tpr,3))*Math.exp(-a11*Math.pow(dr,2));
                    fz=Zt-(1+fz1+fz2-fz3+fz4);
                    dfz1 = (a1 + a2 / Tpr + a3 / Math.pow(Tpr,3)+a4/Math.pow(Tpr,4)+a5/Math.pow(Tpr,5))*(dr / Zt);
                    dfz2 = 2 * (a6 + a7 / Tpr + a8/Math.pow(Tpr,2)) * (Math.pow(dr,2.0) / Zt);
                    dfz3 = 5 * a9 * (a7/Tpr+a8/Math.pow(Tpr,2))*(Math.pow(dr,5.0)/Zt);
                    dfz4 = 2 * a10* Math.pow(dr,2.0) / (Zt * Math.pow(Tpr,3.0)) * (1 + a11 * Math.pow(dr,2.0) -
                            Math.pow((a11 * Math.pow(dr,2) ),2.0)) * Math.exp(-a11 * Math.pow(dr,2.0));
                    dfz = 1.0 + dfz1 + dfz2 - dfz3 + dfz4;
                    ztdt = Zt - fz / dfz;
                    error = Math.abs(Zt - ztdt);
                    Zt = ztdt;

                }
                Double DAkc=Zt;
                TextView DAk=(TextView) findViewById(R.id.DAk);
                DAk.setText(String.format("%.5f",DAkc));

            }

        });



    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning true below lets the items added here be shown.
        createMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return menuChoice(item);
    }

    /**
     * Item ids 0 and 1 are the cases menuChoice switches on, so both must change together.
     */
    private void createMenu(Menu menu) {
        MenuItem mnu1 = menu.add(0, 0, 0, "Help ");
        mnu1.setAlphabeticShortcut('a');
        MenuItem mnu2 = menu.add(0, 1, 1, "Standing-Katz Z-factor chart");
        mnu2.setAlphabeticShortcut('b');

    }

    /**
     * Each case opens its screen and shows a toast naming it; any other id returns false so the
     * framework handles it.
     */
    private boolean menuChoice(MenuItem item) {
        switch (item.getItemId()) {

            case 0:
                Intent inte = new Intent(this, help.class);
                startActivity(inte);

                Toast.makeText(this, "Help", Toast.LENGTH_LONG).show();
                return true;

            case 1:
                Intent inte2 = new Intent(this, zchart.class);
                startActivity(inte2);

                Toast.makeText(this, "Standing-Katz Z-factor chart", Toast.LENGTH_LONG).show();
                return true;
        }
        return false;
    }

}
