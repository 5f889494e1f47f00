/*
 * Lists the users who liked something, decoded from a JSON array in the likes_array extra. It
 * switches to an empty-state layout when the array has no entries.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.adapters.LikesAdapter;
import com.rallevio.qurbaniapps.qurbani.model.UserLikesModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LikesActivity extends AppCompatActivity {

    private ArrayList<UserLikesModel> likes;
    RecyclerView recyclerView;
    LinearLayout emptyLayout;
    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_likes);

        backButton=(ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        recyclerView=(RecyclerView) findViewById(R.id.recyclerView);
        emptyLayout=(LinearLayout)findViewById(R.id.lyt_no_likes);
        Gson Json = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<UserLikesModel> type at runtime,
        // which lets Gson build UserLikesModel elements instead of plain maps.
        Type listType = new TypeToken<List<UserLikesModel>>() {
        }.getType();

        String likesArray = getIntent().getStringExtra("likes_array");
        likes = Json.fromJson(likesArray, listType);

        // Example: an extra of [] gives size 0 and shows the empty layout. The adapter is still
        // attached below to the hidden list.
        if(likes.size()==0){
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else{
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter receives the same decoded list whose size chose the visible layout above.
        LikesAdapter likesAdapter= new LikesAdapter(LikesActivity.this, likes);

        recyclerView.setAdapter(likesAdapter);
    }
}
