package com.torvotia.vehicaltracking.HomeSreen;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.torvotia.vehicaltracking.Constant.ApiClient;
import com.torvotia.vehicaltracking.R;
import com.torvotia.vehicaltracking.Responce.ResultDetail;
import com.torvotia.vehicaltracking.Responce.RetroInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Shows one vehicle on a map from the position passed in the arguments, then polls for new
 * positions and draws a segment from each previous point to the next.
 */
public class StatusFrag extends Fragment implements OnMapReadyCallback {
    /**
     * The view is static, so it is shared by every instance of this fragment; it is let go when the
     * fragment's view is destroyed.
     */
    public static View view;
    SupportMapFragment mapFragment;
    GoogleMap googleMap;
    MarkerOptions markerOptions;
    Marker marker;
    String imei_no, address, veh_no;
    LatLng latLng;
    ArrayList<String> stringArrayList;
    ImageView imageView;
    BottomSheetBehavior behavior;
    Handler handler;


    public StatusFrag() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view reused from an earlier instance may still be attached to its old container; it is
        // detached first so it can be added to a new parent.
        if (view != null) {
            ViewGroup parentViewGrop = (ViewGroup) view.getParent();
            if (parentViewGrop != null) {
                parentViewGrop.removeView(view);
            }
        }

        // If inflation throws InflateException, the static view keeps its previous value and that
        // view is returned instead.
        try {
            view = inflater.inflate(R.layout.status_layout, container, false);
        } catch (InflateException e) {
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stringArrayList = new ArrayList<>();
        markerOptions = new MarkerOptions();
        // The arguments must hold "lat" and "lng" as numeric strings. Double.parseDouble throws
        // NullPointerException on a missing key and NumberFormatException on bad text.
        Bundle bundle = getArguments();

        TextView txtAddress = view.findViewById(R.id.txtAddress);
        imageView = view.findViewById(R.id.rotate_image);
        behavior = BottomSheetBehavior.from(view.findViewById(R.id.bottom_sheet));


        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {

            }

            @Override
            public void onSlide(@NonNull View view, float slideOffset) {
                // The offset goes from 0 (collapsed) to 1 (expanded), so the arrow turns from 0°
                // to -180°. For example, halfway (0.5) gives -90°.
                imageView.setRotation(slideOffset * -180);
            }
        });

        double lat = Double.parseDouble(bundle.getString("lat"));
        double lng = Double.parseDouble(bundle.getString("lng"));
        address = bundle.getString("address");
        veh_no = bundle.getString("vehclNo");
        imei_no = bundle.getString("imei_no");
        txtAddress.setText(address);
        latLng = new LatLng(lat, lng);

        // The first poll runs after 15 s. Each run then posts itself again, so later polls come
        // every 10 s, until the view is destroyed.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("Time", "Time");
                getDetalis(imei_no);
                handler.postDelayed(this, 10000);

            }
        }, 15000);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only toggles between collapsed and expanded. Taps while the sheet is
                // dragging or settling do nothing.
                if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                } else {
                    if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                    }
                }

            }
        });

        // Any exception during map setup is printed and swallowed, so the rest of the screen still
        // shows.
        try {
            initilizeMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        view = null;
    }

    private void animateBottomSheetArrows(float slideOffset) {
    }

    /**
     * Setup runs only while googleMap is null: it asks the map fragment of status_layout, which
     * belongs to this fragment's child FragmentManager, for its map.
     */
    private void initilizeMap() {

        if (googleMap == null) {


            mapFragment = (SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.mapFragment);
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Keeps the map, then drops the vehicle's marker and moves the camera to it.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        Log.e("Map ", "ready");
        this.googleMap = googleMap;
        googleMap.getUiSettings().isMapToolbarEnabled();


        // For dropping a marker at a point on the Map


        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)             // Sets the center of the map to the vehicle location
                .zoom(50)               // Sets the zoom
                .bearing(90)                // Sets the orientation of the camera to east
                .tilt(45)                   // Sets the tilt of the camera to 45 degrees
                .build();                   // Creates a CameraPosition from the builder
        // The marker is kept in a field so each position update can remove it before placing
        // the new one.
        marker = googleMap.addMarker(markerOptions.position(latLng).icon(BitmapDescriptorFactory.defaultMarker()).title(veh_no).draggable(false).visible(true));

        // For zooming automatically to the Dropped PIN Location
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


        if (googleMap == null) {
            Toast.makeText(getActivity(), "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();


        }
    }

    /**
     * Fetches the latest position for the device and extends the drawn route to it. latLng always
     * holds the previous point and newLatLng the new one.
     */
    public void getDetalis(String imei_no) {
        Retrofit retrofit = new ApiClient(getActivity()).getApiCall();

        RetroInterface retroInterface = retrofit.create(RetroInterface.class);
        retroInterface.getDetails(imei_no).enqueue(new Callback<ResultDetail>() {
            @Override
            public void onResponse(Call<ResultDetail> call, Response<ResultDetail> response) {

                // An error status has no body; the next poll tries again.
                if (response.body() == null) {
                    return;
                }
                Log.e("result", response.body().getLati());
                // Every response adds a "lat,lng" string to stringArrayList.
                stringArrayList.add(response.body().getLati() + "," + response.body().getLongi());
                double lat = Double.parseDouble(response.body().getLati());
                double lng = Double.parseDouble(response.body().getLongi());
                LatLng newLatLng = new LatLng(lat, lng);
                PolylineOptions polylineOptions = new PolylineOptions();
                // Earlier polylines are never removed, so successive polls build up a trail of
                // two-point segments.
                polylineOptions.add(latLng, newLatLng);
                polylineOptions.width(5).color(Color.BLUE).geodesic(true);
                Log.e("Index", "" + polylineOptions.getPoints());
                googleMap.addPolyline(polylineOptions);
                // The old marker is removed before the new one is added, so only one marker shows.
                marker.remove();

                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(latLng)             // Sets the center of the map to the vehicle location
                        .zoom(30)               // Sets the zoom
                        .bearing(90)                // Sets the orientation of the camera to east
                        .tilt(45)                   // Sets the tilt of the camera to 45 degrees
                        .build();                   // Creates a CameraPosition from the builder

                // markerOptions is reused, so position() overwrites the point set by the previous
                // call.
                marker = googleMap.addMarker(markerOptions.position(newLatLng).icon(BitmapDescriptorFactory.defaultMarker()).title(veh_no).draggable(false).visible(true));
                googleMap.moveCamera(CameraUpdateFactory
                        .newLatLngZoom(newLatLng, 12));
                // This must run after the polyline is built. The next segment then starts where
                // this one ended.
                latLng = newLatLng;
            }

            @Override
            public void onFailure(Call<ResultDetail> call, Throwable t) {
                Log.e("Error", "" + t.getMessage());

            }
        });
    }
}
