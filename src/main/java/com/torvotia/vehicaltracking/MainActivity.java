package com.torvotia.vehicaltracking;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.torvotia.vehicaltracking.Constant.ClsChangeFragment;
import com.torvotia.vehicaltracking.Constant.ClsSharedPreferance;
import com.torvotia.vehicaltracking.HomeSreen.ClsVehicaleListFragment;
import com.torvotia.vehicaltracking.Reports.ReportFragment;

/**
 * The app's start: a toolbar with the search field, the drawer with the reports entry, and the
 * container that every screen is shown in. Signing in is a stand-in (askUserId), as the sign-in
 * service is not rebuilt here.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so the list screens can reach the toolbar's search field.
     */
    public static SearchView searchView;
    DrawerLayout drawerLayout;
    EditText edtUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        searchView = findViewById(R.id.search_view);
        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        if (savedInstanceState == null) {
            if (new ClsSharedPreferance(this).getString("userId").isEmpty()) {
                askUserId();
            } else {
                openHome();
            }
        }
    }

    /**
     * Stand-in for the sign-in service, which is not rebuilt here: asks for the user id and stores
     * it under "userId", which every screen reads.
     */
    void askUserId() {
        edtUserId = new EditText(this);
        edtUserId.setHint("User Id");
        new AlertDialog.Builder(this).setTitle("Sign In").setView(edtUserId).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String userId = edtUserId.getText().toString().trim();
                        if (userId.isEmpty()) {
                            Toast.makeText(MainActivity.this, "Please Enter User Id", Toast.LENGTH_SHORT).show();
                            askUserId();
                        } else {
                            new ClsSharedPreferance(MainActivity.this).setValue("userId", userId);
                            openHome();
                        }
                    }
                }).show();
    }

    void openHome() {
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, new ClsVehicaleListFragment()).commit();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_report) {
            new ClsChangeFragment(this).changeFragmentWithBackstack(getSupportFragmentManager(), null, R.id.frame_layout, new ReportFragment());
        }
        drawerLayout.closeDrawers();
        return true;
    }
}
