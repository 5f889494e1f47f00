/*
 * Shows the signed-in user's chat groups in a list read live from the Realtime Database under
 * Users/<id>/chat_groups, with a banner ad on the same screen. onCreate builds the views and the
 * adapter and then calls loadChatGroups. That method registers a value listener which rebuilds the
 * shared chatGroups list on every change and switches between the list, an empty message and a
 * progress bar. The reference and the listener are kept in fields so that onDestroy can detach
 * exactly that listener.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.ToastUtil;
import com.rallevio.qurbaniapps.qurbani.adapters.ChatGroupAdapter;
import com.rallevio.qurbaniapps.qurbani.app.BaseActivity;
import com.rallevio.qurbaniapps.qurbani.model.ChatGroup;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConversationActivity extends BaseActivity {

    RecyclerView recyclerView;
    ChatGroupAdapter adapter;
    /**
     * The adapter is built from this list, and after the listener refills it in place
     * notifyDataSetChanged is called, so it is never reassigned after onCreate.
     */
    List<ChatGroup> chatGroups;
    DatabaseReference databaseReference;
    LinearLayout emptyLayout;
    private AdView adView;
    ProgressBar progressBar;
    /**
     * Paired with chatGroupsListener so that onDestroy removes exactly the listener that
     * loadChatGroups registered.
     */
    private DatabaseReference chatGroupsRef;
    private ValueEventListener chatGroupsListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_conversation);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);


            // loadChatGroups builds its path from this root, so it has to be assigned before that
            // call.
            databaseReference = FirebaseDatabase.getInstance().getReference();
            adView = (AdView) findViewById(R.id.chat_adView);
            progressBar=(ProgressBar)findViewById(R.id.conversation_progressBar);

            recyclerView = (RecyclerView) findViewById(R.id.conversation_recyclerView);
            emptyLayout = (LinearLayout) findViewById(R.id.conversationEmptyLayout);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            chatGroups = new ArrayList<>();
            // The cast holds because chatGroups was just created as an ArrayList.
            adapter = new ChatGroupAdapter(this,(ArrayList<ChatGroup>) chatGroups);
            // It only uses databaseReference, recyclerView, emptyLayout, progressBar and adapter,
            // and all of them are assigned above.
            loadChatGroups();
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.setAdapter(adapter);

        }catch (Exception e){
            // Any setup failure is only printed, which leaves the screen partly built.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Both stay null if loadChatGroups threw before registering. Without this removal the
        // listener would keep updating views of a destroyed activity.
        if (chatGroupsRef != null && chatGroupsListener != null) {
            chatGroupsRef.removeEventListener(chatGroupsListener);
        }
        super.onDestroy();
    }


    public void loadChatGroups(){
        try {
            // Only the progress bar shows until the first snapshot arrives.
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            String userId=SessionManager.getInstance(this).getId();
            chatGroupsRef = databaseReference.child("Users").child(userId).child("chat_groups");
            // addValueEventListener returns the listener it was given, and that is stored here for
            // onDestroy. The listener fires once with the current data and again after every
            // change until it is removed.
            chatGroupsListener = chatGroupsRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError error) {
                    // Reached when the read is refused. The progress bar gives way to the empty
                    // layout and the error text is shown as a toast.
                    progressBar.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(ConversationActivity.this,error.getMessage());
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        // Every callback delivers the whole child set, so the list is emptied
                        // first. Without this, each change would append duplicates.
                        chatGroups.clear();
                        if (dataSnapshot.exists()) {
                            for (DataSnapshot data : dataSnapshot.getChildren()) {
                                // Each child node is mapped onto a ChatGroup by its field names.
                                ChatGroup chatGroup = data.getValue(ChatGroup.class);
                                chatGroups.add(chatGroup);
                            }
                            // Show the newest groups first
                            Collections.reverse(chatGroups);
                            // The adapter is notified only when the node exists. When it doesn't,
                            // the emptied list takes the empty branch below, which hides the
                            // RecyclerView.
                            adapter.notifyDataSetChanged();
                        }
                        // Example: three children give size 3 and show the list, while a missing
                        // node or zero children show the empty layout. The progress bar is hidden
                        // in both cases.
                        if(chatGroups.size()>0){
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        }else{
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    }catch (Exception e){
                        ToastUtil.showToast(getApplicationContext(),e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            ToastUtil.showToast(getApplicationContext(),e.getMessage());
            e.printStackTrace();
        }
    }



}
