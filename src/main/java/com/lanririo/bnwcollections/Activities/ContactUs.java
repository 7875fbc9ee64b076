/*
 * Contact screen with a map, an email card and a call card. getMapAsync in onCreate leads to
 * onMapReady, which places one marker and centres on it. The email card opens a chooser of mail
 * apps for a fixed address. The call card opens a dialog with two numbers, each of which opens the
 * dialler.
 */
package com.lanririo.bnwcollections.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.widget.ImageView;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.helpers.CustomTextView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class ContactUs extends FragmentActivity
        implements OnMapReadyCallback {

    CustomTextView titleView;
    ImageView backButton;
    CardView emailCard, callCard;
    private GoogleMap map;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        LatLng latLng = new LatLng(24.852445, 67.005569);
        map.addMarker(new MarkerOptions()
                .position(latLng)
                .title("Sample Store"));
        map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        // Ends centred on the marker at zoom level 16.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    public void bindViews() {
        callCard = (CardView) findViewById(R.id.call_contact);
        emailCard = (CardView) findViewById(R.id.email_contact);
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (CustomTextView) findViewById(R.id.title_name);
        titleView.setText("Contact Us");
    }

    protected void sendEmail() {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email; subject
        // and body start empty.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "info@store.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");


        startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        // The layout's R.id.map must be a SupportMapFragment. onMapReady runs later, once the map
        // has loaded.
        SupportMapFragment mapFragment = (SupportMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        bindViews();

        emailCard.setOnClickListener(view -> sendEmail());

        backButton.setOnClickListener(view -> finish());

        callCard.setOnClickListener(view -> {
            // A new dialog is built on each tap of the call card.
            final Dialog dialog = new Dialog(ContactUs.this);

            dialog.setContentView(R.layout.dial_popup);

            dialog.setTitle("Choose contact number");

            CustomTextView number1 = (CustomTextView) dialog.findViewById(R.id.number1);
            number1.setOnClickListener(view1 -> {
                // ACTION_DIAL only fills the number into the dialler, so the user still places the
                // call. The dialog closes after the dialler starts.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:00000000001"));
                startActivity(intent);
                dialog.dismiss();
            });
            CustomTextView number2 = (CustomTextView) dialog.findViewById(R.id.number2);
            number2.setOnClickListener(view12 -> {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:00000000002"));
                startActivity(intent);
                dialog.dismiss();
            });

            dialog.show();
        });
    }
}
