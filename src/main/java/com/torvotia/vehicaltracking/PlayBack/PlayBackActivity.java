package com.torvotia.vehicaltracking.PlayBack;

import android.support.v7.app.AppCompatActivity;

/**
 * Play back of a vehicle's route. The report grid still says "Comming Soon...", so it has no
 * screen yet.
 */
public class PlayBackActivity extends AppCompatActivity {
}
