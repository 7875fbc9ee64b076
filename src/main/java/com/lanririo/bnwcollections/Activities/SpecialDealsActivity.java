/*
 * Shows the sale products in a two-column grid and filters them as the user types in the search
 * field; the back button closes the screen.
 */
package com.lanririo.bnwcollections.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.adapters.PopularProductAdapter;
import com.lanririo.bnwcollections.classes.AppState;

import java.util.ArrayList;

/**
 * Shows AppState.saleProducts as loaded elsewhere. This screen sends no request of its own.
 */
public class SpecialDealsActivity extends AppCompatActivity {

    GridLayoutManager gridLayoutManager;
    RecyclerView dealsRecyclerView;
    PopularProductAdapter dealsAdapter;
    EditText searchField;
    ImageView backButton;
    public void initViews(){
        backButton=(ImageView)findViewById(R.id.special_back);
        searchField=(EditText)findViewById(R.id.search_special);
        dealsRecyclerView=(RecyclerView)findViewById(R.id.special_recycle_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_deals);
        initViews();
        gridLayoutManager=new GridLayoutManager(this,2);
        // The adapter gets a copy of the shared list, as its filter clears and refills the list it
        // is given; it is built once per onCreate.
        dealsAdapter=new PopularProductAdapter(getApplicationContext(), new ArrayList<>(AppState.saleProducts));
        // Because the adapter holds a snapshot, products added to AppState.saleProducts after this
        // screen opens do not appear until the activity is created again.
        dealsRecyclerView.setAdapter(dealsAdapter);
        dealsRecyclerView.setLayoutManager(gridLayoutManager);
        dealsAdapter.notifyDataSetChanged();
        // Each text change, including deletions, reruns the adapter's filter with the whole
        // current text, so clearing the box passes an empty query.
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // dealsAdapter is assigned before this listener is added, so the check passes on
                // every change.
                if(dealsAdapter!=null)
                    dealsAdapter.getFilter().filter(s);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
