/*
 * Lets a signed-in user edit their profile name, phone number, password and picture, then sends
 * the changes to the backend. Current values come from the SessionManager singleton. Tapping a row
 * opens a validating dialog that only writes into the on-screen fields, and nothing is sent until
 * the upload button runs saveProfile. A new picture is saved to MediaStore by onActivityResult and
 * uploaded to an S3 bucket under a fresh key, and the transfer listener calls updateProfile once
 * the upload completes; updateProfile posts the fields and, on success, copies the returned user
 * back into the session.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import androidx.core.view.ViewCompat;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.ToastUtil;
import com.rallevio.qurbaniapps.qurbani.app.BaseActivity;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;
import com.rallevio.qurbaniapps.qurbani.network.StringCallback;
import com.rallevio.qurbaniapps.qurbani.model.MyUser;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;
import com.rallevio.qurbaniapps.qurbani.utils.JsonResponseParser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is the permission result callback, so onRequestPermissionsResult can react to
 * request code 101, which requestMissingPermissions sends.
 */
public class ProfileActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private CheckBox changePasswordCheckBox;
    private TextView userNameView,toolbarTitle,phoneNumberView,passwordView;
    private TextView newPasswordView, confirmPasswordView;
    private LinearLayout newPasswordLayout;
    private Button uploadButton;
    private CircleImageView userImageView;
    private ApiClient userRequestClient;
    /**
     * Password sent by updateProfile. It is set just before each save: from the new-password field
     * when the change box is checked, and from the password field otherwise.
     */
    private String password;
    /**
     * Bitmap of the latest picked or captured image; it is written into MediaStore so the upload
     * has a real file to read.
     */
    private Bitmap selectedBitmap;
    private Uri imageUri;
    private AmazonS3Client s3Client;
    /**
     * Filesystem path of the image inserted into MediaStore. saveProfile uploads this file and
     * shows select_image when it is null.
     */
    private String imagePath;
    /**
     * Object key of the profile picture. It starts as the key stored in the session, so a
     * text-only save resends the existing key, and it is replaced with a new unique key when an
     * upload starts.
     */
    private String uploadedImageName;
    private ProgressDialog progressDialog;
    /**
     * Both permissions are needed before either the camera or the gallery is opened;
     * hasAllPermissions and requestMissingPermissions walk this same array.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Returns false at the first permission not granted, without checking the rest.
     * checkSelfPermission needs API 23, which is why the callers only reach it under that version
     * check.
     */
    private boolean hasAllPermissions() {
        boolean hasAllPermissions = true;
        int result;
        for (String perms : permissions) {
            result = checkSelfPermission(perms);
            if (result != PackageManager.PERMISSION_GRANTED) {
                hasAllPermissions = false;
                break;
            }
        }
        return hasAllPermissions;
    }
    /**
     * Stays true until onActivityResult accepts a camera or gallery result. While it is true,
     * saveProfile skips the S3 upload and posts the profile with the current image key.
     */
    private boolean imageUnchanged = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The progress dialog cannot be cancelled, so it stays on screen until an updateProfile
        // callback or an upload error dismisses it.
        progressDialog=new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.uploading));
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        userRequestClient = new ApiClient(getApplicationContext());
        // Seeding the key here means a save without a new image keeps the current picture.
        uploadedImageName= SessionManager.getInstance(getApplicationContext()).getImgUri();
        setupCollapsingToolbar();
        changePasswordCheckBox = findViewById(R.id.checkbox);
        toolbarTitle=findViewById(R.id.toolbar_title);
        userImageView=findViewById(R.id.user_image);
        newPasswordLayout = findViewById(R.id.new_password_layout);
        // Checking the box shows the new and confirm password fields. The same checked state
        // decides, in the upload click and in saveProfile, which password is sent.
        changePasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    newPasswordLayout.setVisibility(View.VISIBLE);
                } else {
                    newPasswordLayout.setVisibility(View.GONE);
                }
            }
        });
        userNameView=findViewById(R.id.user_name);
        passwordView=findViewById(R.id.password);
        phoneNumberView=findViewById(R.id.phone_number);
        newPasswordView=findViewById(R.id.new_password);
        confirmPasswordView=findViewById(R.id.confirm_password);
        userNameView.setText(SessionManager.getInstance(getApplicationContext()).getNickname());
        // Concatenating with "" hands setText a String whatever type getPhoneno returns.
        phoneNumberView.setText(""+ SessionManager.getInstance(getApplicationContext()).getPhoneno());
        loadProfileImage();
        uploadButton = findViewById(R.id.uploaded_btn);
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new password must be at least 5 characters and must match the confirmation.
                // For example, "abcd" is rejected with password_lenght, and "abcde" against
                // "abcdf" is rejected with password_mathc; in either case nothing is saved.
                if(changePasswordCheckBox.isChecked()){
                    if (newPasswordView.getText().toString().length()< 5) {
                        ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.password_lenght));
                        return;
                    } else if (!newPasswordView.getText().toString().equals(confirmPasswordView.getText().toString())) {
                        ToastUtil.showToast(getApplicationContext(),getResources().getString(R.string.password_mathc));
                        return;
                    }else
                        password = newPasswordView.getText().toString();
                }
                saveProfile();
            }
        });
    }
    /**
     * Sends the profile, uploading the new image first when one was chosen. The password field
     * must have been changed away from its enter_password text; otherwise an error is shown and
     * nothing is sent.
     */
    private void saveProfile(){
        if(!passwordView.getText().toString().equals(getResources().getString(R.string.enter_password))){
            if(!changePasswordCheckBox.isChecked()){
                password=passwordView.getText().toString();
            }
            // With no new image the profile is posted straight away, and the dialog stays up until
            // the request callback dismisses it.
            if (imageUnchanged) {
                updateProfile();
                progressDialog.show();
                return;
            }
            // The tag holds the image path set by onActivityResult. It is null when no image could
            // be read, which leads to the upload_image message.
            if (uploadButton.getTag() != null) {
                progressDialog.show();
                initCredentials();
                String path = uploadButton.getTag().toString();
                // Only the last path segment is kept and joined with generateImageName to make a
                // unique key. For example, ".../Pictures/1234.jpg" gives "1234.jpg" followed by
                // the compacted date text, "_" and the current milliseconds.
                String[] arr = path.split("/");
                String fileName = arr[arr.length - 1];
                TransferUtility transferUtility = new TransferUtility(s3Client, getApplicationContext());
                if (imagePath != null) {
                    File file = new File(imagePath);
                    uploadedImageName=fileName+generateImageName();
                    // The upload runs in the background; observeUpload calls updateProfile with
                    // the new key only after the transfer reports COMPLETED.
                    TransferObserver observer = transferUtility.upload("example-bucket", uploadedImageName, file);
                    observeUpload(observer);
                }else{
                    progressDialog.dismiss();
                    ToastUtil.showToast(getApplicationContext(),getResources().getString(R.string.select_image));
                }
            }else{
                ToastUtil.showToast(getApplicationContext(),getResources().getString(R.string.upload_image));
            }
        }else{
            passwordView.setError("Please enter password");
            ToastUtil.showToast(getApplicationContext(),getResources().getString(R.string.password_lenght));
        }
    }
    /**
     * Shrinks the header image as the app bar collapses and fades the toolbar title in or out at
     * the two ends of the scroll range.
     */
    private void setupCollapsingToolbar(){
        final Animation animationFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        final Animation animationFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        final RelativeLayout imageLayout = findViewById(R.id.image);
        final CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The scale runs from 1 when expanded down toward 0 as the bar collapses. The
                // offset i is 0 when fully expanded and grows more negative as it collapses. With
                // ViewCompat.getMinimumHeight(...) returning 200, i = -100 gives (-100 + 400) / 400 = 0.75. Values below 0
                // are clamped so the image never flips.
                float percentage = (float) (i + (ViewCompat.getMinimumHeight(collapsingToolbarLayout) * 2)) / (float) (ViewCompat.getMinimumHeight(collapsingToolbarLayout) * 2);
                imageLayout.setScaleX(percentage >= 0 ? percentage : 0);
                imageLayout.setScaleY(percentage >= 0 ? percentage : 0);
                ViewCompat.getMinimumHeight(collapsingToolbarLayout);
                // Show the title when fully collapsed, hide it when fully expanded
                if ((Math.abs(i) - appBarLayout.getTotalScrollRange()) == 0) {
                    toolbarTitle.startAnimation(animationFadeIn);
                    toolbarTitle.setVisibility(View.VISIBLE);
                } else if (i == 0) {
                    // This branch is reached only at the fully expanded offset 0. Offsets between
                    // the two ends match neither branch, so the title keeps its last state while
                    // scrolling.
                    toolbarTitle.startAnimation(animationFadeOut);
                    toolbarTitle.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Callback for the rationale dialog's allow button; it asks again for whatever is still
     * missing.
     */
    private void onPermissionRationaleAccepted(DialogInterface dialog, int which) {
        requestMissingPermissions();
    }
    /**
     * Requests only the permissions not yet granted, under request code 101, which
     * onRequestPermissionsResult checks for.
     */
    private void requestMissingPermissions() {
        String[] permissionsMissing;
        List<String> missingPermissions = new ArrayList<String>();
        for (String perms : permissions) {
            int result = checkSelfPermission(perms);
            if (result != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(perms);
            }
        }
        permissionsMissing = missingPermissions.toArray(new String[missingPermissions.size()]);
        requestPermissions(permissionsMissing, 101);
    }
    /**
     * Any selected item, including the home-as-up arrow enabled in onCreate, closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }
    /**
     * Posts id, name, password and image key to the update endpoint. The nickname is written to
     * the session before the request is sent, so it is kept locally even if the request fails.
     * Both callbacks dismiss the progress dialog.
     */
    private void updateProfile(){
        Map<String,String> map=new HashMap<>();
        map.put("id", SessionManager.getInstance(getApplicationContext()).getId());
        map.put("name", userNameView.getText().toString());
        SessionManager.getInstance(getApplicationContext()).setNickname(userNameView.getText().toString());
        map.put("password",password);
        map.put("imgUri",uploadedImageName);
            userRequestClient.postRequestWithParams(map, "https://api.backend.example/v1/users/updateUser", new StringCallback() {
                @Override
                public void onSuccess(String response) {
                    progressDialog.dismiss();
                    // A body of exactly "1" is treated as failure. Any other body is parsed as a
                    // user, whose nickname, phone number and image path replace the session
                    // values.
                    if(response.equals("1")) {
                        ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.wrong_msg));
                    }
                    else{
                    MyUser user= new JsonResponseParser().parseUser(response);
                        SessionManager.getInstance(getApplicationContext()).setNickname(user.getNickname());
                        SessionManager.getInstance(getApplicationContext()).setPhoneno(user.getPhoneno());
                        SessionManager.getInstance(getApplicationContext()).setImgUri(user.getImagePath());
                        ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.profile_updated));
                }}
                @Override
                public void onError(String error) {
                    progressDialog.dismiss();
                    ToastUtil.showToast(getApplicationContext(),error);
                }});

    }
    /**
     * Click handler for the profile rows and the two image buttons. Text rows open
     * showUpdateDialog with a title and the field to fill. The camera and gallery buttons open
     * their picker when both permissions are granted and otherwise request the missing ones. Below
     * API 23 those two buttons do nothing, and views with any other id are ignored.
     */
    public void onProfileClick(View view) {
        String title;
        TextView textView;
        if (view.getId()==R.id.user_name_layout){
            title=getResources().getString(R.string.user_name);
            textView= userNameView;
        }
        else if (view.getId()==R.id.mobile_layout){
            title=getResources().getString(R.string.mobile_number);
            textView= phoneNumberView;
        }
        else if (view.getId()==R.id.password_layout){
            title=getResources().getString(R.string.password);
            textView= passwordView;
        }
        else if (view.getId()==R.id.new_password_lay){
            title=getResources().getString(R.string.new_password);
            textView=newPasswordView;
        }
        else if (view.getId()==R.id.confirm_password_layout){
            title=getResources().getString(R.string.confirm_password);
            textView=confirmPasswordView;
        }else if (view.getId()==R.id.add_camera_fab){
            if (Build.VERSION.SDK_INT >= 23) {
                if (hasAllPermissions()) {
                    openCamera();
                } else {
                    requestMissingPermissions();
                }
            }
            return;
        }
        else if (view.getId()==R.id.add_gallery_fab){
            if (Build.VERSION.SDK_INT >= 23) {
                if (hasAllPermissions()) {
                    openGallery();
                } else {
                    requestMissingPermissions();
                }
            }
            return;
        }
        else
            return;
        showUpdateDialog(title, textView);
    }
    /**
     * Loads the stored picture into the round image view with Glide, showing the grey profile
     * drawable while loading and on failure.
     */
    private void loadProfileImage() {
        String imageUrl;
        // '+' in the image key is written as a double-encoded %2B
        if (SessionManager.getInstance(getApplicationContext()).getFbLogin().equals("Y")) {
            imageUrl = SessionManager.getInstance(getApplicationContext()).getImgUri().replace("+", "%252B");
        } else {
            imageUrl = "https://s3.amazonaws.com/example-bucket/" + SessionManager.getInstance(getApplicationContext()).getImgUri().replace("+", "%252B");
        }
        RequestBuilder<Drawable> requestBuilder =  com.bumptech.glide.Glide.with(getApplicationContext())
                .load(imageUrl).apply((new RequestOptions()).placeholder(R.drawable.ic_grey_profile)
                        .error(R.drawable.ic_grey_profile));
        // Both listener methods return false, so Glide still applies the loaded image or the error
        // drawable to the view itself.
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        });
        requestBuilder.into(userImageView);
    }
    /**
     * Opens a dialog to edit one field, chosen by comparing title with string resources, so the
     * title must be one of those exact strings. Only the on-screen TextView changes; nothing is
     * saved until the upload button is pressed.
     */
    private void showUpdateDialog(final String title, final TextView textView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.update_dialog, null);
        builder.setView(view);
        final EditText editText = view.findViewById(R.id.text_to_update);
        Button btnUpdate = view.findViewById(R.id.update_button);
        Button btnCancel = view.findViewById(R.id.cancel_button);
        builder.setTitle(title);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        editText.setText(textView.getText().toString());
        editText.setSelection(editText.getText().length());
        // Password fields open empty instead of showing their current text.
        if(title.equals(getResources().getString(R.string.password))||title.equals(getResources().getString(R.string.new_password))||
                title.equals(getResources().getString(R.string.confirm_password))){
            editText.setText("");
        }
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user name must be non-empty, a mobile number exactly 11 characters, and each
                // password field at least 6 characters. For example, a 10-digit number is rejected
                // with number_length. A failing value keeps the dialog open and shows an error on
                // the input.
                if (title.equals(getResources().getString(R.string.user_name))) {
                    if (!editText.getText().toString().isEmpty()) {
                        textView.setText(editText.getText().toString());
                        alertDialog.dismiss();
                    } else {
                        editText.setError(getResources().getString(R.string.enter_user_name));
                    }
                }else if (title.equals(getResources().getString(R.string.mobile_number))) {
                    if (editText.getText().toString().length() == 11) {
                        textView.setText(editText.getText().toString());
                        alertDialog.dismiss();
                    }else {
                        editText.setError(getResources().getString(R.string.number_length));
                    }
                }else if (title.equals(getResources().getString(R.string.password))) {
                    if (editText.getText().toString().length() >= 6) {
                        textView.setText(editText.getText().toString());
                        alertDialog.dismiss();
                    } else {
                        editText.setError(getResources().getString(R.string.password_lenght));
                    }
                } else if (title.equals(getResources().getString(R.string.new_password))) {
                    if (editText.getText().toString().length() >= 6) {
                        textView.setText(editText.getText().toString());
                        alertDialog.dismiss();
                    } else {
                        editText.setError(getResources().getString(R.string.password_lenght));
                    }
                } else if (title.equals(getResources().getString(R.string.confirm_password))) {
                    if (editText.getText().toString().length() >= 6) {
                        textView.setText(editText.getText().toString());
                        alertDialog.dismiss();
                    } else {
                        editText.setError(getResources().getString(R.string.password_lenght));
                    }
                }
            }});
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling leaves the field as it was.
                alertDialog.cancel();
            }
        });}
    /**
     * Builds a Cognito credentials provider for the identity pool and hands it to setupS3Client.
     * saveProfile calls this before every upload, so each upload builds a new client.
     */
    public void initCredentials() {
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                getApplicationContext(),
                "us-east-2:YOUR_IDENTITY_POOL_ID", // Identity Pool ID
                Regions.US_EAST_2
        );
        setupS3Client(credentialsProvider);
    }
    /**
     * Joins Date.toString with spaces and colons removed, an underscore and the epoch
     * milliseconds. For example, a time part "10:15:30" becomes "101530", so two names differ
     * whenever their milliseconds differ.
     */
    public String generateImageName() {
        long l = System.currentTimeMillis();
        String dateTime = new Date().toString().replace(" ", "").replace(":", "");
        return (dateTime+"_"+l);
    }
    /**
     * Looks up the file path behind a content URI through the MediaStore DATA column. Any failure
     * in the query, including a null cursor, falls back to the URI's own path, and an existing
     * cursor is closed in either case.
     */
    public String getImagePathFromUri(Uri uri) {
        try {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            try {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                return cursor.getString(columnIndex);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            return uri.getPath();
        }
    }
    /**
     * Request code 2 marks gallery results in onActivityResult.
     */
    public void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_image)), 2);
    }
    /**
     * Replaces the shared s3Client that saveProfile hands to TransferUtility. The client region is
     * set here, separately from the identity pool region given in initCredentials.
     */
    public void setupS3Client(CognitoCachingCredentialsProvider provider) {
        s3Client = new AmazonS3Client(provider);
        s3Client.setRegion(Region.getRegion(Regions.US_EAST_1));

    }
    /**
     * Request code 3 marks camera results. If no app handles the capture intent, nothing starts.
     */
    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null)
            startActivityForResult(intent, 3);
    }
    /**
     * Only the COMPLETED state triggers updateProfile, which later dismisses the progress dialog.
     * onError dismisses it directly and shows the exception text, and progress updates are
     * ignored.
     */
    public void observeUpload(TransferObserver observer) {
        observer.setTransferListener(new TransferListener() {
            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            }
            @Override
            public void onStateChanged(int id, TransferState state) {
                Log.e("statechange", state + "");
                if (state.toString() == "COMPLETED") {
                    updateProfile();
                }
            }
            @Override
            public void onError(int id, Exception ex) {
                Log.e("error", ex.toString());
                progressDialog.dismiss();
                ToastUtil.showToast(getApplicationContext(), "Error: " + ex);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches mark the image as changed and show it at once. They then store a path on
        // the upload button tag and in imagePath, which saveProfile reads.
        super.onActivityResult(requestCode, resultCode, data);

        // The picked or captured image is stored in MediaStore to get a file path for the upload
        if (requestCode == 2 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUnchanged = false;
            imageUri = data.getData();
            userImageView.setImageURI(imageUri);
            try {
                selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            } catch (IOException e) {
                e.printStackTrace();
                // If the bitmap cannot be read, the tag is cleared, so saveProfile reports
                // upload_image even though the image is marked changed.
                uploadButton.setTag(null);
                return;
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 0, byteArrayOutputStream);
            // The picked URI's path is passed as the title of the new MediaStore entry.
            imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), selectedBitmap, data.getData().getPath(), null));
            imagePath = getImagePathFromUri(imageUri);
            uploadButton.setTag(imagePath);
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            imageUnchanged = false;
            // Without EXTRA_OUTPUT the camera returns only a small thumbnail in the "data" extra,
            // so that bitmap is what gets stored and uploaded.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            userImageView.setImageBitmap(bitmap);
            // This FileProvider URI only supplies a title path for insertImage and is replaced a
            // few lines later.
            imageUri = FileProvider.getUriForFile(getApplicationContext(), "com.rallevio.qurbaniapps.qurbani.provider", new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CameraDemo"));
            selectedBitmap = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 0, byteArrayOutputStream);
            imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), selectedBitmap, imageUri.getPath(), null));
            // Here the tag is the MediaStore URI's path, which saveProfile uses only for its null
            // check and last segment, while imagePath holds the real file path.
            uploadButton.setTag(imageUri.getPath());
            imagePath = getImagePathFromUri(imageUri);
        }
    }
    /**
     * Reacts only to request code 101, and only to the first denied permission. If the system says
     * a rationale should be shown, a dialog offers to ask again; in either case the loop stops
     * there.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(permissions[i])) {
                        new AlertDialog.Builder(this)
                                .setMessage(getResources().getString(R.string.permissions_need))
                                .setPositiveButton(getResources().getText(R.string.allow),
                                        (dialogInterface, i12) -> {
                                            // Allow re-requests every still-missing permission
                                            // through onPermissionRationaleAccepted.
                                            onPermissionRationaleAccepted(dialogInterface, i12);
                                        })
                                .setNegativeButton(getResources().getText(R.string.cancel),
                                        (dialogInterface, i1) -> {
                                            // Cancel only closes the dialog; the picker opens once
                                            // the user taps the button again with both permissions
                                            // granted.
                                            dialogInterface.dismiss();
                                        }
                                )
                                .create()
                                .show();
                    }
                    break;
                }
            }
        }
    }

}
