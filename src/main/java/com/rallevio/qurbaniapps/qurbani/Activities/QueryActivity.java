/*
 * Shows the Firebase Realtime Database node "Questions" as a live list. onCreate finds the views
 * and builds a QuestionAdapter over the same list that loadQuestions later fills. loadQuestions
 * then attaches a value listener. Each snapshot replaces the list's contents, and refreshViews
 * switches between the list and the empty-state text. The listener stays attached until onDestroy
 * removes it. The add button is shown only to a logged-in session and opens AddQueryActivity.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.adapters.QuestionAdapter;
import com.rallevio.qurbaniapps.qurbani.model.Question;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class QueryActivity extends AppCompatActivity {
    private DatabaseReference questionsRef;
    /**
     * This is the same list instance handed to QuestionAdapter. It is cleared and refilled in
     * place, because assigning a new list here would leave the adapter showing the old one.
     */
    private List<Question> questions;
    private QuestionAdapter adapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView noDataTextView;
    private FloatingActionButton fab;
    /**
     * Kept so that onDestroy can detach exactly the listener that loadQuestions registered.
     */
    private ValueEventListener questionsListener;

    /**
     * Runs after every load outcome, and the progress bar is hidden in both branches. The list
     * appears only when at least one question is held; with zero questions the empty-state text
     * appears instead.
     */
    private void refreshViews() {
        if (questions.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            noDataTextView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            noDataTextView.setVisibility(View.VISIBLE);
        }
    }

    private void loadQuestions() {
        progressBar.setVisibility(View.VISIBLE);
        noDataTextView.setVisibility(View.GONE);
        // addValueEventListener fires once with the current data and then again on every later
        // change, until it is removed. The list therefore tracks the database for as long as the
        // activity lives.
        questionsListener = questionsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read leaves the list untouched. refreshViews then shows whatever was
                // loaded earlier, or the empty text if nothing was.
                Log.d("piurew", databaseError.getMessage());
                refreshViews();
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // When the node does not exist, the list is not cleared, so questions from an
                // earlier snapshot stay on screen.
                if (dataSnapshot.exists()) {
                    // Clearing first makes each snapshot replace the list rather than append to
                    // it. Without this step, every update would duplicate all entries.
                    questions.clear();
                    try {
                        for (DataSnapshot data : dataSnapshot.getChildren()) {

                            Question question = data.getValue(Question.class);
                            questions.add(question);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception ex) {
                        // If one child fails to map to Question, the loop stops there. Questions
                        // added before it stay in the list, and the error message is shown in a
                        // toast.
                        ex.printStackTrace();
                        Toast.makeText(QueryActivity.this, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Log.d("piurew", "no data");
                }
                // Reached for both an existing and a missing snapshot, so the spinner shown by
                // loadQuestions is always hidden afterwards.
                refreshViews();

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        questionsRef = FirebaseDatabase.getInstance().getReference("Questions");
        questions = new ArrayList<>();
        adapter = new QuestionAdapter(getApplicationContext(), questions);
        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progressbar);
        noDataTextView = findViewById(R.id.nodata_textview);
        fab = findViewById(R.id.fab);
        // Reverse layout combined with stack-from-end places the last question in the list at the
        // top of the screen.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        ((LinearLayoutManager) layoutManager).setReverseLayout(true);
        ((LinearLayoutManager) layoutManager).setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The add button is visible only while SessionManager reports a logged-in session.
        if (SessionManager.getInstance(this).isLoginStatus()) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), AddQueryActivity.class));
            }
        });
        // Called last because the listener callbacks touch the adapter and the views, which must
        // already be assigned.
        loadQuestions();


    }


    @Override
    protected void onDestroy() {
        // The null check covers the case where loadQuestions never ran.
        if (questionsListener != null) {
            questionsRef.removeEventListener(questionsListener);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow enabled in onCreate, closes the activity.
        finish();

        return super.onOptionsItemSelected(item);
    }
}
