package com.brateren.sia.UI.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brateren.sia.R;
import com.brateren.sia.UI.Adapter.AppComListAdapter;

/**
 * Lists one app's voice commands, given as "CommandList", under the title given as "toolbarTitle".
 */
public class AppSpecificComActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_specific_com);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow_18dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(getIntent().getStringExtra("toolbarTitle"));
        RecyclerView commandList = findViewById(R.id.rv_app_specific_com);
        commandList.setLayoutManager(new LinearLayoutManager(this));
        commandList.setAdapter(new AppComListAdapter(getIntent().getParcelableArrayListExtra("CommandList")));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
