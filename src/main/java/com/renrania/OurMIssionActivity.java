/*
 * Hosts MissionFragment as the whole screen and adds it only on first creation, since a restored
 * activity gets its fragment back.
 */
package com.renrania;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renrania.Fragment.MissionFragment;

public class OurMIssionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, MissionFragment.newInstance()).commit();
        }
    }
}
