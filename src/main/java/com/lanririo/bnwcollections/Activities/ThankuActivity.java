/*
 * Shows the id of the last placed order and, on continue, returns the user to the tab screen.
 */
package com.lanririo.bnwcollections.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.helpers.CustomTextView;

/**
 * Order confirmation screen; AppState.placedOrder must be set before it starts.
 */
public class ThankuActivity extends AppCompatActivity {

    Button continueButton;

    public void initViews(){
        continueButton = (Button)findViewById(R.id.continue_shop);
        // Both views must be found before onCreate sets the text and the listener.
        orderIdView = (CustomTextView) findViewById(R.id.thank_order_id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanku);
        initViews();
        orderIdView.setText(" "+AppState.placedOrder.getOrderId());
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no "value" extra, so Tab_Activity opens on its first page;
                // finish removes this screen so back does not return to it.
                Intent nextTabPage = new Intent(ThankuActivity.this, Tab_Activity.class);
                startActivity(nextTabPage);
                finish();
            }
        });
    }

    CustomTextView orderIdView;
}
