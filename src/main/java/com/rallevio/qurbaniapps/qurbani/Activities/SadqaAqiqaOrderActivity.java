/*
 * Shows one sadqa/aqiqa order passed in through the launching intent, and hosts a chat about it
 * stored in Firebase Realtime Database under sadqaAqiqaChat/<order id>/messages. onCreate reads
 * the order, picks an admin or user role from the session phone number, fills the detail views,
 * builds the S3 transfer client and starts a value listener that reloads the whole chat list on
 * every change. Text messages go straight to the database. Images and videos are picked through
 * system choosers, described in a dialog and uploaded to S3 by TransferUtility, and the chat entry
 * is written from the upload's state callback. Many fields are shared scratch state between the
 * send methods, and onDestroy removes the chat listener.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnSuccessListener;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.ToastUtil;
import com.rallevio.qurbaniapps.qurbani.adapters.ChatAdapter;
import com.rallevio.qurbaniapps.qurbani.adapters.ImagePagerAdapter2;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.model.ChatModel;
import com.rallevio.qurbaniapps.qurbani.model.Orders;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;
import com.rd.PageIndicatorView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Depends on the intent extra "action-order-data" holding an Orders object; nearly every setup
 * step in onCreate dereferences it.
 */
public class SadqaAqiqaOrderActivity extends AppCompatActivity {

    private Toolbar toolbar,ijtimaeToolbar;
    private Orders order;
    private LinearLayout adminLayout, adminDetailLayout,ijtimaeDetailLayout, totalChargesLayout, nonIjtimaeLayout,orderTypeLayout;
    private TextView totalText, nameText, phoneText, addressText,
            orderIdText,ownerNameText, cnicText, ownerPhoneText, ownerAddressText,
            cityText, countryText,
            priceText,statusText,
            noDataText;
    /**
     * Admin-only control; its initial state comes from the order and each toggle is pushed to
     * AppControler.
     */
    private Switch deliveredSwitch;
    /**
     * Last picked image, decoded in full in onActivityResult before it is re-saved to MediaStore.
     */
    private Bitmap selectedBitmap;
    private Button sendImageButton, sendVideoButton;
    private FrameLayout imageLayout;
    FrameLayout videoFrame, cameraFrame, messageFrame;
    private RecyclerView videosRecycler, messagesRecycler;
    private TextView processText, deliveryText;
    private TextView toolbarTitle, sadqaNameText, sadqaPriceText, addIdText;
    private ViewPager imagePager;
    PageIndicatorView pageIndicator;
    RelativeLayout mainLayout;
    RelativeLayout switchLayout;
    EditText messageInput;
    /**
     * Media send icons, hidden in onCreate for the user role so that only text can be sent.
     */
    ImageView imageSendIcon, videoSendIcon;

    /**
     * Local mirror of the chat node. observeChat clears and refills it on each snapshot, and
     * ChatAdapter is built over this same list instance, so in-place changes show after
     * notifyDataSetChanged.
     */
    private ArrayList<ChatModel> chatMessages;
    private ChatAdapter messageAdapter;
    private TransferUtility transferUtility;
    private String selectedFilePath;
    private AmazonS3Client s3Client;
    /**
     * Set once in onCreate by the role branch; sendNotification refuses to send while any of them
     * is still null.
     */
    String senderId, recipientId, orderId;
    /**
     * Holds only the most recent transfer; each uploadFile call replaces it, while earlier
     * transfers keep their own listeners.
     */
    TransferObserver uploadObserver;
    DatabaseReference chatReference;
    /**
     * Either "admin" or "user", chosen in onCreate. Text messages use it as the sender name, while
     * image and video messages always use "admin".
     */
    String senderRole;
    DateFormat dateFormat;
    /**
     * This field and the ones up to messageDate are scratch slots that each send method overwrites
     * before building a ChatModel, so they only ever hold the values of the latest send.
     */
    String chatKey ;
    String senderName;
    String messageType;
    String imageKey;
    String imageThumbKey;
    String videoKey;
    String videoThumbKey;
    String messageText;
    String messageDate;
    /**
     * Holds the most recent text message built by sendTextMessage.
     */
    ChatModel pendingMessage;
    LinearLayoutManager linearLayoutManager;
    View rootView;
    /**
     * Kept so that onDestroy can detach the same listener instance that observeChat registered.
     */
    ValueEventListener chatListener;

    /**
     * Registers a persistent value listener on chatReference. Every change delivers the full
     * messages node, so the list is cleared and rebuilt rather than patched, in key order, which
     * for push keys is creation order. chatReference, chatMessages, messageAdapter and
     * videosRecycler must be set first; onCreate does this before calling here.
     */
    private void observeChat(){
        chatListener = chatReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                chatMessages.clear();
                for (DataSnapshot data : dataSnapshot.getChildren()){
                    ChatModel message = data.getValue(ChatModel.class);
                    chatMessages.add(message);
                }
                messageAdapter.notifyDataSetChanged();
                updateEmptyState();
                // Targets the index equal to the list size, one past the last item, so the view
                // heads to the newest message after each reload.
                videosRecycler.smoothScrollToPosition(chatMessages.size());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Read failures, such as the listener being cancelled by database rules, are shown
                // only as a short toast with the error text.
                Toast.makeText(SadqaAqiqaOrderActivity.this, ""+databaseError.toString(), Toast.LENGTH_SHORT).show();
            }
        });


        // When the recycler's bottom edge moves up, as when the soft keyboard shrinks the layout,
        // it scrolls to the end after 100 ms so the layout pass finishes first. Growth or an
        // unchanged size does nothing.
        videosRecycler.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom < oldBottom) {
                    videosRecycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            videosRecycler.smoothScrollToPosition(messageAdapter.getItemCount());
                        }
                    }, 100);
                }
            }
        });
    }

    /**
     * Shows the "no data" text only while the list is empty. It is called after each reload and
     * right after a media dialog starts an upload.
     */
    private void updateEmptyState() {
        noDataText.setVisibility(chatMessages.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Resolves a content URI to a filesystem path by reading the MediaStore DATA column of the
     * first row. There is no catch here: a null cursor, an empty cursor or a missing column throws
     * to the caller, which here is the catch in onActivityResult. The cursor is closed in finally
     * on every path.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Asks for write storage with request code 1, which onRequestPermissionsResult treats as the
     * image-pick path. Both rationale outcomes issue the same request, so no explanation dialog is
     * shown here.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestWriteStoragePermission() {
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (!shouldProvideRationale) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        }
    }

    /**
     * Writes the typed text as a MESSAGE entry under a new push key. The media fields get the
     * literal string "null" so every entry carries all nine ChatModel fields. The message is not
     * added to chatMessages here; it appears when observeChat's listener receives the change.
     * Exceptions while building the message show as a toast.
     */
    private void sendTextMessage(){
        try {
            messageType="MESSAGE";
            senderName=senderRole;
            imageKey ="null";
            imageThumbKey ="null";
            videoKey ="null";
            videoThumbKey ="null";
            messageText =messageInput.getText().toString();
            messageDate =dateFormat.format(Calendar.getInstance().getTime());
            // push() creates the child key on the client, so chatKey is known before the write and
            // can be stored inside the message itself.
            DatabaseReference reference = chatReference.push();
            chatKey =reference.getKey();
            pendingMessage=new ChatModel(chatKey,senderName,messageType,imageKey,imageThumbKey,videoKey,videoThumbKey,messageText,messageDate);
            // The notification, scroll, input reset and keyboard hide run only after the database
            // confirms the write. No failure listener is attached, so the input keeps its text if
            // the write never succeeds.
            reference.setValue(pendingMessage).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    sendNotification();

                    videosRecycler.smoothScrollToPosition(chatMessages.size());
                    messageInput.setText("");
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The window token is taken from mainLayout; the token of any view attached to
                    // this window would hide the same keyboard.
                    imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
                }
            });
        }
        catch (Exception e ) {
            Toast.makeText(getApplicationContext(), ""+e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Forwards the order and the two party ids to AppControler. If any id is null, for example
     * when onCreate failed before setting them, it shows a toast instead.
     */
    private void sendNotification() {
        if (orderId != null && recipientId != null && senderId!=null){
            AppControler.getInstance().sendSadqaCommentNotification(orderId,recipientId,senderId);
        }else {
            Toast.makeText(this, "some error notification will not sent", Toast.LENGTH_SHORT).show();
        }
    }

 /**
  * Records an uploaded image as an IMAGE chat entry. key is the S3 object name, and thumbKey
  * receives whatever observeUpload passes, which from uploadFile is the description the user
  * typed. Unlike text, the entry is also appended locally at once; the next snapshot from
  * observeChat replaces the whole list with the stored copy.
  */
 private void sendImageMessage(String id, String key,String thumbKey){

        try {
            messageType="IMAGE";
            senderName="admin";
            imageKey =key;
            imageThumbKey =thumbKey;
            videoKey ="null";
            videoThumbKey ="null";
            messageText ="null";
            messageDate =dateFormat.format(Calendar.getInstance().getTime());
            DatabaseReference reference = chatReference.push();
            chatKey =reference.getKey();
            ChatModel message=new ChatModel(chatKey,senderName,messageType,imageKey,imageThumbKey,videoKey,videoThumbKey,messageText,messageDate);
            // setValue is not awaited, so the local append below happens whether or not the write
            // succeeds.
            reference.setValue(message);
            chatMessages.add(message);
            messageAdapter.notifyDataSetChanged();
        }
        catch (Exception e ) {
            e.printStackTrace();
        }
}

    /**
     * Uploads the file at selectedFilePath to the "qurbaniimages" bucket under a fresh name from
     * generateFileName, and returns silently when the file does not exist. msg travels through
     * observeUpload as its thumbKey argument. mediaType "v" selects a video entry, and any other
     * value selects an image entry.
     */
    private void uploadFile(String msg,String mediaType) {
        File file = new File(selectedFilePath);
        if (!file.exists()) return;
        String filename = generateFileName();
        uploadObserver = transferUtility.upload("qurbaniimages", filename, file);
        observeUpload(uploadObserver,filename,msg,mediaType);
    }

    /**
     * Returns true below Android M or when read storage is already granted. Otherwise it starts a
     * request with code 123, through a rationale dialog when the system says one should be shown,
     * and returns false. The caller then does nothing, so the user must tap again after granting.
     * context must be an Activity because it is cast for the permission calls.
     */
    public boolean checkReadStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showPermissionDialog("External storage", context, Manifest.permission.READ_EXTERNAL_STORAGE);

                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
                }
                return false;
            }
        }
        return true;
    }
    /**
     * Builds Cognito credentials for the identity pool and hands them to setupS3Client. onCreate
     * must call this before creating TransferUtility, which reads s3Client.
     */
    public void initCredentials() {
        //To load the credentials that we provided at Cognito console
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                getApplicationContext(),
                "us-east-2:YOUR_IDENTITY_POOL_ID", // Identity Pool ID
                Regions.US_EAST_2 // Region
        );

        setupS3Client(credentialsProvider);
    }
    /**
     * Builds an S3 object name from Date.toString() with spaces and colons removed, then adds "_"
     * and the epoch milliseconds. Names therefore differ per millisecond, and two calls within the
     * same millisecond return the same name. The text part follows the device time zone.
     */
    public String generateFileName() {
        long time = System.currentTimeMillis();
        Date date = new Date();
        String timeStamp = date.toString().replace(" ","").replace(":","");
        String fileName = timeStamp+"_"+time;
        return fileName;
    }
    /**
     * Does the same DATA-column lookup as getFilePathFromUri, but any failure, including a null
     * cursor, falls back to uri.getPath(). That is the URI's path part, not necessarily a file on
     * disk.
     */
    public String getPathFromUri(Uri uri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            return uri.getPath();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    /**
     * Follows the same pattern as sendImageMessage for a VIDEO entry: key becomes videoKey, and
     * thumbKey, which carries the user's description from uploadFile, becomes videoThumbKey. The
     * write is not awaited, and the local append is replaced on the next snapshot.
     */
    public void sendVideoMessage(String id, String key,String thumbKey){

        messageType="VIDEO";
        senderName="admin";
        imageKey ="null";
        imageThumbKey ="null";
        videoKey =key;
        videoThumbKey =thumbKey;
        messageText ="null";
        messageDate =dateFormat.format(Calendar.getInstance().getTime());
        DatabaseReference reference = chatReference.push();
        chatKey =reference.getKey();

        ChatModel message=new ChatModel(chatKey,senderName,messageType,imageKey,imageThumbKey,videoKey,videoThumbKey,messageText,messageDate);
        reference.setValue(message);
        chatMessages.add(message);
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Creates the S3 client from the Cognito provider and sets its region. TransferUtility in
     * onCreate uses this client for all uploads.
     */
    public void setupS3Client(CognitoCachingCredentialsProvider credentialsProvider) {

        // create an S3 client
        s3Client = new AmazonS3Client(credentialsProvider);

        // Set the region of your S3 bucket
        s3Client.setRegion(Region.getRegion(Regions.US_EAST_1));

    }
    /**
     * Shows a cancelable dialog saying that msg permission is needed. Only the positive button
     * re-issues the request with code 123; dismissing it leaves the permission ungranted and
     * nothing else happens.
     */
    public  void showPermissionDialog(String msg, final Context context, final String permission) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes, (dialog, which) -> ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 123));
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    /**
     * Attaches the callbacks for one transfer. onStateChanged logs every state, and in its
     * COMPLETED branch it turns the upload into a chat entry: a video for mediaType "v", an image
     * otherwise. order.getId() is passed through as the id. fileKey is the S3 object name and
     * thumbKey is the user's description.
     */
    public  void observeUpload(TransferObserver observer, final String fileKey, final String thumbKey,final String mediaType) {
        observer.setTransferListener(new TransferListener() {

            @Override
            public void onStateChanged(int id, TransferState state) {
                Log.e("statechange", state + "");
                if (state.toString() == "COMPLETED") {
                    if (mediaType.equals("v")) {
                        ToastUtil.showToast(getApplicationContext(), "Video is uploaded");
                        sendVideoMessage(order.getId(), fileKey, thumbKey);
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "Image is uploaded");
                        sendImageMessage(order.getId(), fileKey, thumbKey);
                    }
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // Gives the percent of bytes sent: 512 of 2048 bytes is 25.0, shown as "Progress
                // in 25%". The int cast truncates, so 99.9 shows as 99, and each callback queues
                // another toast.
                double progress = ((double) bytesCurrent / (double) bytesTotal) * 100.0;
                ToastUtil.showToast(getApplicationContext(),"Progress in "+(int) progress+"%");
            }

            @Override
            public void onError(int id, Exception ex) {
                // Errors only show a toast; no retry starts and no chat entry is written.
                ToastUtil.showToast(getApplicationContext(), "Error found " + ex.getMessage() + "\n Try again");
            }
        });
    }


    /**
     * Request code 120 with RESULT_OK is the video picker. Any other request code with RESULT_OK
     * and non-null data is treated as the image picker, which is code 1 from cameraFrame or from
     * the permission callback. Both paths set selectedFilePath, then open a description dialog
     * whose send button starts the upload; an empty description only shows a toast and keeps the
     * dialog open. Any exception in the method, such as null data on the video path, is caught and
     * printed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Button sendMsgBtn;
            if (requestCode == 120 && resultCode == Activity.RESULT_OK) {

                //getting the actual path of the video
                String uriPathHelper = getFilePathFromUri(this,data.getData());
                // The path is kept in a field because the upload starts later, from the dialog's
                // click handler.
                selectedFilePath = uriPathHelper;
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SadqaAqiqaOrderActivity.this);
                LayoutInflater inflater = LayoutInflater.from(SadqaAqiqaOrderActivity.this);
                View view1 = inflater.inflate(R.layout.custom_dialogbox_for_sending_sadqa_msg, null);
                TextView textTv = (TextView) view1.findViewById(R.id.text_tv);
                final EditText messageInputEdt = (EditText) view1.findViewById(R.id.sadqa_aqiqa_msg_et);
                sendMsgBtn = (Button) view1.findViewById(R.id.send_msg_btn);

                textTv.setText("Video is selected now enter video description..");
                messageInputEdt.setHint("Description here...");
                alertDialogBuilder.setView(view1);
                final AlertDialog alertDialog = alertDialogBuilder.create();
                // Touching outside dismisses the dialog without uploading; selectedFilePath keeps
                // the chosen path until the next pick.
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();

                sendMsgBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String msg = messageInputEdt.getText().toString();
                        if (!msg.isEmpty()) {
                            try {
                                String VideoThumbKey = generateFileName() + "sadqaaqiqaordervideothumb";

                                // The description goes in as the first argument and ends up in the
                                // entry's thumb-key field through observeUpload. The transfer runs
                                // in the background, so the dialog closes before the upload
                                // finishes.
                                uploadFile(msg,"v");
                                updateEmptyState();
                                alertDialog.dismiss();
                            }catch (Exception e) {

                                e.printStackTrace();
                            }
                        }
                        else {
                            Toast.makeText(SadqaAqiqaOrderActivity.this, "Please add msg", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }else {
                if (resultCode == RESULT_OK && data != null) {
                    if (data.getData() != null) {
                        Uri uri = data.getData();
                        try {
                            // Decodes the picked image; if that fails it returns without showing a
                            // dialog.
                            selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),uri);
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(SadqaAqiqaOrderActivity.this, "Could not load image");
                            return;
                        }
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 0, bytes);
                        // Saves the bitmap as a new MediaStore image titled with the source URI's
                        // path. The returned content URI string is then resolved to a file path,
                        // so that uploadFile can open a real File.
                        String path = MediaStore.Images.Media.insertImage(getContentResolver(), selectedBitmap, uri.getPath(), null);

                        selectedFilePath = getPathFromUri(Uri.parse(path));

                        // Shows the resolved path in a toast before the dialog opens.
                        ToastUtil.showToast(SadqaAqiqaOrderActivity.this, "path: "+selectedFilePath);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SadqaAqiqaOrderActivity.this);
                        LayoutInflater inflater = LayoutInflater.from(SadqaAqiqaOrderActivity.this);
                        View view1 = inflater.inflate(R.layout.custom_dialogbox_for_sending_sadqa_msg, null);
                        TextView textTv = (TextView) view1.findViewById(R.id.text_tv);
                        final EditText messageInputEdt = (EditText) view1.findViewById(R.id.sadqa_aqiqa_msg_et);
                        sendMsgBtn = (Button) view1.findViewById(R.id.send_msg_btn);

                        textTv.setText("Image is selected now enter image description..");
                        messageInputEdt.setHint("Description here...");
                        alertDialogBuilder.setView(view1);
                        final AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.setCanceledOnTouchOutside(true);
                        alertDialog.show();

                        sendMsgBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String msg = messageInputEdt.getText().toString();
                                if (!msg.isEmpty()) {
                                    try {
                                        // Both media dialogs follow the same flow; only the
                                        // mediaType letter passed to uploadFile differs, "i" here
                                        // and "v" for video.
                                        String imgThumbKey = generateFileName() + "sadqaaqiqaordervideothumb";

                                        uploadFile(msg,"i");
                                        updateEmptyState();
                                        alertDialog.dismiss();
                                    }catch (Exception e) {

                                        e.printStackTrace();
                                    }
                                }
                                else {
                                    Toast.makeText(SadqaAqiqaOrderActivity.this, "Please add msg", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                    }

                }
            }
        }catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Setup order matters: credentials come before TransferUtility, the order extra before
     * anything that reads it, and chatMessages, the adapter and chatReference before observeChat.
     * Everything after reading the extra runs inside one try, so an exception there, such as a
     * missing extra, shows a toast and leaves the remaining views and listeners unset. The
     * ResourceType suppression covers passing a layout id to findViewById below.
     */
    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sadqa_aqiqa_order);

        rootView = findViewById(R.layout.activity_sadqa_aqiqa_order);
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        messageInput = (EditText) findViewById(R.id.edt_msg);
        ImageView messageSendButton = (ImageView) findViewById(R.id.msg_send_btn);
        imageSendIcon = (ImageView) findViewById(R.id.img_send_btn);
        videoSendIcon = (ImageView) findViewById(R.id.video_send_btn);
        messageFrame = (FrameLayout) findViewById(R.id.frame_msg);
        cameraFrame = (FrameLayout) findViewById(R.id.frame_camera);
        videoFrame = (FrameLayout) findViewById(R.id.frame_video);
        final NestedScrollView nestedView = (NestedScrollView) findViewById(R.id.nested_scroll_view);

        switchLayout = (RelativeLayout) findViewById(R.id.lyt_switch);
        // The pattern gives weekday, day, month name, year, 24-hour time and an AM/PM marker in
        // the default locale; every chat entry stores its date as this text.
        dateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss a");

        // Must run before the TransferUtility below, because it is what assigns s3Client.
        initCredentials();

        transferUtility = new TransferUtility(
                s3Client, getApplicationContext()
        );

        final Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        final Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);

        // A missing extra leaves order null, and the first dereference below jumps to the outer
        // catch.
        order = (Orders) getIntent().getSerializableExtra("action-order-data");
        try {
            // The session phone number decides the role. On a match this screen acts as admin,
            // with the fixed id "21" as recipient and the order's user as senderId. Otherwise the
            // ids swap, and the switch row and media icons are hidden.
            if (SessionManager.getInstance(SadqaAqiqaOrderActivity.this).getPhoneno().equals("03000000000")) {
                senderRole = "admin";
                recipientId = "21";
                senderId = order.getUserId();
            }
            else {
                senderRole = "user";
                senderId = "21";
                recipientId = order.getUserId();

                switchLayout.setVisibility(View.GONE);
                imageSendIcon.setVisibility(View.GONE);
                videoSendIcon.setVisibility(View.GONE);
            }
            orderId = order.getId();
            // Each order has its own chat node keyed by its id. The listener and all three send
            // methods use this same reference.
            chatReference = FirebaseDatabase.getInstance().getReference().child("sadqaAqiqaChat").child(order.getId()).child("messages");



            toolbar = (Toolbar) findViewById(R.id.toolbar);
            ijtimaeToolbar=(Toolbar)findViewById(R.id.toolbar1);
            AppBarLayout appBarLayout=(AppBarLayout)findViewById(R.id.app_bar_layout);

            orderIdText= (TextView) findViewById(R.id.iordrId_tv);
            orderTypeLayout=(LinearLayout)findViewById(R.id.ll_OrdertypeStatus);
            TextView ordertypetv=(TextView) findViewById(R.id.ijtimaeOrderStatus_tv);
            TextView ordertypeStatus=(TextView) findViewById(R.id.ijtimaeOrderStatus);
            ownerNameText= (TextView)findViewById(R.id.iname_tv);
            cnicText= (TextView)findViewById(R.id.icnic_tv);
            ownerPhoneText= (TextView)findViewById(R.id.iphoneno_tv);
            ownerAddressText= (TextView)findViewById(R.id.iaddrs_tv);
            cityText= (TextView)findViewById(R.id.icity_tv);
            countryText= (TextView)findViewById(R.id.icuntry_tv);
            priceText= (TextView)findViewById(R.id.iprice_tv);
            statusText= (TextView)findViewById(R.id.iprocs_tv);
            FloatingActionButton chatFB=(FloatingActionButton)findViewById(R.id.chat_Fb);

            ijtimaeDetailLayout=(LinearLayout) findViewById(R.id.ijt_detail_Ll) ;
            nonIjtimaeLayout=(LinearLayout) findViewById(R.id.notIjtmae_Ll) ;

            sendImageButton = (Button) findViewById(R.id.admin_send_img_btn);

            totalChargesLayout = (LinearLayout) findViewById(R.id.total_charges_ll);

            deliveredSwitch = (Switch) findViewById(R.id.simpleSwitch);

            noDataText = (TextView) findViewById(R.id.no_data_textview);

            totalText = (TextView) findViewById(R.id.total_tv);
            nameText = (TextView) findViewById(R.id.name_tv);
            phoneText = (TextView) findViewById(R.id.phone_no_tv);
            addressText = (TextView) findViewById(R.id.address_tv);
            sendVideoButton = (Button) findViewById(R.id.admin_send_video_btn);
            Button sendTextBtn= (Button)findViewById(R.id.admin_send_text_btn);
            adminLayout = (LinearLayout) findViewById(R.id.for_admin_ll);
            adminDetailLayout = (LinearLayout) findViewById(R.id.for_admin_user_detail_ll);
            toolbarTitle = (TextView) findViewById(R.id.toolbar_title);

            imageLayout = (FrameLayout) findViewById(R.id.image_layout);
            imagePager = (ViewPager) findViewById(R.id.container);
            pageIndicator = (PageIndicatorView) findViewById(R.id.pageIndicatorView);
            sadqaNameText = (TextView) findViewById(R.id.sadqa_aqiqa_name_tv);
            TextView postStatus = (TextView) findViewById(R.id.post_status);
            sadqaPriceText = (TextView) findViewById(R.id.sadqa_price_tv);
            addIdText = (TextView) findViewById(R.id.add_id);

            processText = (TextView) findViewById(R.id.process_textview);
            deliveryText = (TextView) findViewById(R.id.delivery_tv);
            videosRecycler = (RecyclerView) findViewById(R.id.live_videos_recyclerview);
            messagesRecycler = (RecyclerView) findViewById(R.id.live_msgs_recyclerview);

            chatMessages = new ArrayList<>();
            videosRecycler.setHasFixedSize(true);
            messagesRecycler.setHasFixedSize(true);
            videosRecycler.setNestedScrollingEnabled(false);
            messagesRecycler.setNestedScrollingEnabled(false);
            linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            linearLayoutManager.setAutoMeasureEnabled(true);
            videosRecycler.setLayoutManager(linearLayoutManager);

            videosRecycler.smoothScrollToPosition(chatMessages.size());
            // The adapter receives the same list instance that observeChat and the media send
            // methods modify.
            messageAdapter = new ChatAdapter(order.getId(), chatMessages, SadqaAqiqaOrderActivity.this);
            videosRecycler.setAdapter(messageAdapter);

            // Started only after the list, adapter and recycler exist, because the listener
            // callbacks use all of them.
            observeChat();

            // Orders whose category equals "Ijtimai Category" use the second toolbar and the
            // detail block (id, owner, CNIC, phone, address, city, country, price) and hide the
            // collapsing app bar. All other orders use the first toolbar inside the app bar and
            // the non-category layout.
            if (order.getIjtmaeCatgry().equals("Ijtimai Category")){
                toolbar.setVisibility(View.GONE);
                setSupportActionBar(ijtimaeToolbar);
                getSupportActionBar().setTitle(null);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                ijtimaeDetailLayout.setVisibility(View.VISIBLE);
                orderTypeLayout.setVisibility(View.VISIBLE);
                appBarLayout.setVisibility(View.GONE);
                nonIjtimaeLayout.setVisibility(View.GONE);

                orderIdText.setText("Order Id "+order.getId());
                ownerNameText.setText(order.getOrdername());
                cnicText.setText(order.getCnic());
                ownerPhoneText.setText(order.getPhoneno());
                ownerAddressText.setText(order.getAddress());
                cityText.setText(order.getCity());
                countryText.setText(order.getCountry());
                priceText.setText("PKR "+order.getPrice());

            }else {
                ijtimaeToolbar.setVisibility(View.GONE);

                setSupportActionBar(toolbar);

                getSupportActionBar().setTitle(null);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                ijtimaeDetailLayout.setVisibility(View.GONE);
                appBarLayout.setVisibility(View.VISIBLE);
                nonIjtimaeLayout.setVisibility(View.VISIBLE);
                orderTypeLayout.setVisibility(View.GONE);
            }
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // Treats the bar as collapsed when the absolute offset equals the total scroll
                    // range. With a range of 300, an offset of -300 fades the title in, an offset
                    // of 0 (fully expanded) fades it out, and any offset in between leaves it as
                    // it is. With a range of 0, offset 0 passes the first test and the title is
                    // shown.
                    if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                        toolbarTitle.startAnimation(fadeIn);
                        toolbarTitle.setVisibility(View.VISIBLE);
                    } else if (verticalOffset==0) {
                        toolbarTitle.startAnimation(fadeOut);
                        toolbarTitle.setVisibility(View.GONE);
                    }
                }
            });

            try {
                // Only the exact string "true" checks the switch; a null value throws here,
                // leaving it unchecked and showing the message. This runs before the change
                // listener is attached, so the initial state is not sent back through
                // updateSadqaOrderStatus.
                if (order.getDelivered().equals("true")) {
                    deliveredSwitch.setChecked(true);
                } else {
                    deliveredSwitch.setChecked(false);
                }
            } catch (Exception e) {
                deliveredSwitch.setChecked(false);
                ToastUtil.showToast(getApplicationContext(), e.getMessage());

            }

            imageLayout.setVisibility(View.VISIBLE);
            order.setImageViews(new ArrayList<>());
            // imageKey is a comma-separated list, and the page count is one less than the number
            // of pieces split returns. split drops trailing empty pieces, so "k1,k2,k3" and
            // "k1,k2,k3," both give three pieces and a count of 2.
            final String[] images = order.getImageKey().split(",");
            order.setNoOfImages(images.length - 1);

            pageIndicator.setCount(images.length - 1);
            pageIndicator.setSelection(0);
            pageIndicator.setViewPager(imagePager);
            final PostDetail post = new PostDetail();
            final ArrayList<String> videoUrls = new ArrayList<>();
            // parseInt needs a numeric order id; otherwise NumberFormatException goes to the outer
            // catch and the rest of setup is skipped.
            post.setId(Integer.parseInt(order.getId()));
            post.setImageViews(order.getImageViews());
            final ImagePagerAdapter2 adapter = new ImagePagerAdapter2(getApplicationContext(), images, "No", videoUrls, post);
            imagePager.setAdapter(adapter);
            // ViewPager raises any limit below 1 to 1, so an imageKey that splits into a single
            // piece still sets a valid limit.
            imagePager.setOffscreenPageLimit(images.length - 1);

            // Repeats the role test from above. A user keeps the admin container visible but
            // without the detail block, the delivery switch and the media buttons.
            if (SessionManager.getInstance(SadqaAqiqaOrderActivity.this).getPhoneno().equals("03000000000")) {
                adminDetailLayout.setVisibility(View.VISIBLE);
                adminLayout.setVisibility(View.VISIBLE);
            }else {
                adminDetailLayout.setVisibility(View.GONE);
                adminLayout.setVisibility(View.VISIBLE);
                deliveredSwitch.setVisibility(View.GONE);
                sendVideoButton.setVisibility(View.GONE);
                sendImageButton.setVisibility(View.GONE);
            }

            // A breed name of "n" hides the name line instead of showing it.
            if (order.getOrderbreedname().equals("n")) {
                sadqaNameText.setVisibility(View.GONE);
            } else {
                sadqaNameText.setText(order.getOrderbreedname());
            }
            addIdText.setText(order.getPostId());
            sadqaPriceText.setText(order.getPrice());
            nameText.setText(order.getOrdername());
            phoneText.setText(order.getPhoneno());
            addressText.setText(order.getAddress());

            try {
                // With delivery "true" a flat 1500 is added to the price: a price of "3000" shows
                // 1500 as delivery and 4500 as the total. A non-numeric price lands in the catch
                // with total "empty"; in the delivery branch the delivery text is already set and
                // the charges layout keeps its earlier visibility.
                if (order.getDelivery().equals("true")) {
                    deliveryText.setText("1500");
                    totalText.setText(String.valueOf(Integer.parseInt(order.getPrice()) + 1500));
                    totalChargesLayout.setVisibility(View.VISIBLE);
                } else {
                    deliveryText.setText("No Delivery");
                    totalText.setText(String.valueOf(Integer.parseInt(order.getPrice())));
                    totalChargesLayout.setVisibility(View.GONE);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                totalText.setText("empty");
            }

            // Both status views always show the same text and color.
            if (order.getDelivered().equals("true")) {
                processText.setText("COMPLETED");
                processText.setTextColor(getResources().getColor(R.color.colorPrimary));
                statusText.setText("COMPLETED");
                statusText.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                processText.setText("IN PROCESS");
                processText.setTextColor(getResources().getColor(R.color.red));
                statusText.setText("IN PROCESS");
                statusText.setTextColor(getResources().getColor(R.color.red));
            }

            // Fires on every toggle and sends "true" or "false", the same strings compared above,
            // together with both status views so that AppControler can update them.
            deliveredSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    AppControler.getInstance().updateSadqaOrderStatus(order.getId(), String.valueOf(isChecked),order.getSadqaaqiqa(), processText,statusText);
                }
            });
            cameraFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Without write storage permission it only requests it with code 1;
                        // onRequestPermissionsResult then opens the same chooser once the
                        // permission is granted.
                        if (ContextCompat.checkSelfPermission(SadqaAqiqaOrderActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                requestWriteStoragePermission();
                        } else {
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            Intent chooser = Intent.createChooser(intent, "Select Image");
                            // Request code 1 reaches the image branch of onActivityResult because
                            // it is not 120.
                            startActivityForResult(chooser, 1);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            });
            videoFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkReadStoragePermission(SadqaAqiqaOrderActivity.this)) {
                        ToastUtil.showToast(SadqaAqiqaOrderActivity.this, "Select video");
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("video/*");
                        // setFlags replaces all flags, so after the next call only the read grant
                        // is set on the intent.
                        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.pick_video)), 120);
                    }
                }
            });
            messageFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the current input text as it is through sendTextMessage.
                    sendTextMessage();
                }
            });
        }catch (Exception e) {
            Toast.makeText(this, ""+e.toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Code 1 (write storage for images) opens the image chooser when granted; otherwise it asks
     * again with code 0, whose result falls through to the default branch. Code 123 (read storage
     * for video) only reports a denial, and the user must tap the video frame again. An empty
     * grantResults for code 123 throws and is caught below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (requestCode == 1) {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    Intent chooser = Intent.createChooser(intent, "Select Image");
                    startActivityForResult(chooser, 1);

                } else {
                    ToastUtil.showToast(SadqaAqiqaOrderActivity.this, "Allow permissions to continue..");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }
            }
            else {
                switch (requestCode) {
                    case 123:
                        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            ToastUtil.showToast(getApplicationContext(), "GET_ACCOUNTS Denied");
                        }
                        break;

                    default:
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }catch (Exception e) {

            e.printStackTrace();
        }
    }
    /**
     * Detaching the listener stops further snapshots from updating views of a destroyed activity.
     * The null checks cover an onCreate that failed before chatReference or chatListener were set.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chatReference != null && chatListener != null) {
            chatReference.removeEventListener(chatListener);
        }
    }

    /**
     * Up navigation behaves like the back button; returning true marks the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
