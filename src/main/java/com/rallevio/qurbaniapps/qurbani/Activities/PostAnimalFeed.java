/*
 * Screen for creating a new animal-feed listing or editing an existing one. The user fills in
 * name, price, quantity and unit, may attach a photo from the camera or gallery, and the post
 * button hands these values and the picture's file path to AppControler. Both picture buttons
 * first check three runtime permissions and open the source dialog only once all are granted.
 * onActivityResult then loads the bitmap, corrects its EXIF rotation, shows it and stores its path
 * in imagePath. When the starting intent carries an existing feed's extras, onCreate prefills the
 * fields, loads the current image from the server and switches the post button to the update
 * calls.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Objects;

public class PostAnimalFeed extends AppCompatActivity {

    EditText feedNameEdit;
    EditText feedPriceEdit;
    EditText feedQuantityEdit;
    EditText feedUnitEdit;
    Button postButton;

    /**
     * Target of the camera capture, or the picked gallery item. It is kept in onSaveInstanceState
     * because the activity can be recreated while the camera app is in front.
     */
    private Uri imageUri;
    /**
     * Request code for the gallery picker. The camera uses 1, and onActivityResult tells the two
     * results apart by these codes.
     */
    private int galleryRequestCode = 21;
    /**
     * File-system path of the chosen picture, set only after a pick or capture succeeds. In edit
     * mode, null selects the update call that sends no new image.
     */
    String imagePath;
    Button uploadPictureButton;
    ImageView imageView;
    Bitmap bitmap;
    Button addPictureButton;
    ProgressDialog progressDialog;
    Context context;
    LinearLayout uploadLayout;


    /**
     * True only when write storage, camera and read storage are all granted. Both picture buttons
     * check it before opening the source dialog.
     */
    private boolean hasStoragePermissions(){
        int writePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int locationPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int readExternalPermission = ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.READ_EXTERNAL_STORAGE);
        return writePermission == PackageManager.PERMISSION_GRANTED && locationPermission == PackageManager.PERMISSION_GRANTED && readExternalPermission == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Asks for all three permissions under request code 321, the only code
     * onRequestPermissionsResult handles. The dialog is not opened afterwards, so the user must
     * tap the button again once permissions are granted.
     */
    private void requestStoragePermissions(){
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 321);
    }

    /**
     * Reads the EXIF orientation from the file at the URI's path and returns a rotated copy for
     * the 90, 180 and 270 cases. For any other value, or for a null or empty path, it returns the
     * input bitmap. The ExifInterface constructor throws IOException if the file can't be read,
     * and both callers catch it.
     */
    public static Bitmap rotateImageIfRequired(Bitmap img, Uri selectedImage) throws IOException {

        if (selectedImage.getPath()!=null && !selectedImage.getPath().isEmpty()){
            ExifInterface ei = new ExifInterface(selectedImage.getPath());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            // Rotate the bitmap if necessary
            Bitmap rotatedBitmap = null;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotatedBitmap = TransformationUtils.rotateImage(img, 90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotatedBitmap = TransformationUtils.rotateImage(img, 180);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotatedBitmap = TransformationUtils.rotateImage(img, 270);
                    break;

                default:
                    rotatedBitmap = img;
            }
            return rotatedBitmap;

        }else {
            return img;
        }

    }


    /**
     * Show image picker dialog
     */
    private void showImageSourceDialog() {
        // The click handler matches choices by their text, so renaming a label here needs the same
        // change in the comparisons below.
        final CharSequence[] items = {
                "Take Photo", "Choose from Gallery", "Cancel"
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(PostAnimalFeed.this);
        builder.setTitle("Choose your profile picture");

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    // Inserts an empty MediaStore image row first, so the camera has a content URI
                    // to write the full-size photo into. The result is then read back from
                    // imageUri, not from the returned intent.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "New Picture");
                    values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                    imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, 1);
                } else if (items[item].equals("Choose from Gallery")) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, galleryRequestCode);

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Looks up the MediaStore DATA column for the content URI and returns the first row's value,
     * the file path that rotateImageIfRequired and the upload use. managedQuery leaves the cursor
     * for the activity to manage. An empty result throws, and onActivityResult catches it.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }


    /**
     * Flags only the first failing field and returns false; an empty name falls through to the
     * final return. The leading-zero checks run before the empty checks, so "0" or "050" as price
     * or quantity is rejected. An empty field passes those checks because it has no first
     * character, and is caught by the checks that follow.
     */
    public boolean validateFields(){
        if (feedNameEdit.getText().toString().isEmpty()){
            feedNameEdit.setError("Feed name cannot be empty");
        }else {
            String priceText = feedPriceEdit.getText().toString();
            String quantityText = feedQuantityEdit.getText().toString();
            if (priceText.startsWith("0")){
                feedPriceEdit.setError("Feed price cannot be zero");
                return false;
            }if (quantityText.startsWith("0")){
                feedQuantityEdit.setError("quantity start from zero");
                return false;
            }
            else if (feedPriceEdit.getText().toString().isEmpty()){
                feedPriceEdit.setError("Feed price cannot be empty");
                return false;
            }else if (feedQuantityEdit.getText().toString().isEmpty()){
                feedQuantityEdit.setError("Feed quantity cannot be empty");
                return false;
            }
            else if (feedUnitEdit.getText().toString().isEmpty()){
                feedUnitEdit.setError("Feed unit cannot be empty");
                return false;
            }else {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: the bitmap, path and rotation are all resolved before imagePath is
        // assigned. Any failure along the way leaves imagePath at its previous value and the
        // preview unchanged.
        if (requestCode == galleryRequestCode && resultCode == RESULT_OK && data != null) {
            try {
                imageUri = data.getData();
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                String pickedPath = getRealPathFromUri(imageUri);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 0, stream);
                // The picked path is parsed as a URI only so that rotateImageIfRequired can get it
                // back through getPath() as a file path.
                bitmap = rotateImageIfRequired(bitmap, Uri.parse(pickedPath));
                imageView.setImageBitmap(bitmap);
                imageView.setVisibility(View.VISIBLE);
                uploadLayout.setVisibility(View.GONE);
                imagePath = pickedPath;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == RESULT_OK) {
            // Camera result: the unrotated photo is shown and imagePath is set before rotation. If
            // rotation throws, the path is still kept and the unrotated preview stays.
            if (requestCode == 1) {
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);

                    imageView.setImageBitmap(bitmap);
                    imageView.setVisibility(View.VISIBLE);
                    uploadLayout.setVisibility(View.GONE);
                    imagePath = getRealPathFromUri(imageUri);
                    bitmap = rotateImageIfRequired(bitmap, Uri.parse(imagePath));
                    imageView.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the pending camera target before anything else, so a capture result
            // arriving after recreation can still be loaded.
            imageUri = savedInstanceState.getParcelable("image_uri");
        }
        setContentView(R.layout.activity_post_animal_feed);
        progressDialog = new ProgressDialog(PostAnimalFeed.this);
        // Kept as a field so the anonymous listeners and the AppControler calls receive the
        // activity itself, not the inner listener object.
        context = this;

        imageView = findViewById(R.id.img_view);
        addPictureButton = findViewById(R.id.upload_edit_add_picture);
        postButton = findViewById(R.id.btn_post_feed);
        feedNameEdit = findViewById(R.id.edt_feed_name);
        feedPriceEdit = findViewById(R.id.edt_feed_price);
        feedQuantityEdit = findViewById(R.id.edt_feed_quantity);
        feedUnitEdit = findViewById(R.id.edt_feed_unit);
        uploadLayout = findViewById(R.id.lyt_upload_img);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        uploadPictureButton = findViewById(R.id.btn_upload_picture);

        // Both picture buttons behave the same way: request permissions when any is missing,
        // otherwise open the source dialog.
        uploadPictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hasStoragePermissions()){
                    requestStoragePermissions();
                }else {
                    showImageSourceDialog();
                }
            }
        });

        // New-post handler; edit mode replaces it further down. imagePath is passed as it stands,
        // which is null when no picture was chosen.
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateFields()){
                    progressDialog.setMessage("loading!!!");
                    progressDialog.show();
                    String feedName = feedNameEdit.getText().toString();
                    String feedPrice = feedPriceEdit.getText().toString();
                    String feedQuantity = feedQuantityEdit.getText().toString();
                    String feedUnit = feedUnitEdit.getText().toString();
                    AppControler.getInstance().uploadFeedImage(context, progressDialog, feedName,feedPrice, feedQuantity, feedUnit, imagePath);

                }
            }
        });

        addPictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hasStoragePermissions()){
                    requestStoragePermissions();
                }else {
                    showImageSourceDialog();
                }
            }
        });

        // Edit mode: all extras are read up front, and the text fields are set before any step
        // that can throw.
        try {
            String animalFeedName = getIntent().getStringExtra("animal_feed_name");
            String animalFeedPrice = getIntent().getStringExtra("animal_feed_price");
            String animalFeedUnit = getIntent().getStringExtra("animal_feed_weight_unit");
            String animalFeedImage = getIntent().getStringExtra("animal_feed_image");
            String animalFeedId = getIntent().getStringExtra("animal_feed_id");

            feedNameEdit.setText(animalFeedName);
            feedPriceEdit.setText(animalFeedPrice);
            feedQuantityEdit.setText(getIntent().getStringExtra("animal_feed_quantity"));
            feedUnitEdit.setText(animalFeedUnit);

            // Without an "animal_feed_image" extra, this replace call throws, so the catch below
            // skips the server image, the edit label and the edit handler. Each '+' in the stored
            // image name is replaced by an escaped form before it is appended to the image base
            // address.
            String feedImage = "https://feed-images.example/"+animalFeedImage.replace("+", "%252B");
            Glide.with(context).load(feedImage).placeholder(R.drawable.ic_animal_feed_icon).into(imageView);
            imageView.setVisibility(View.VISIBLE);
            uploadLayout.setVisibility(View.GONE);
            postButton.setText("Edit Animal Feed");

            // Overrides the new-post handler. With a freshly picked imagePath, the image is
            // uploaded along with the update under the same feed id; otherwise only the text
            // fields are updated.
            postButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (validateFields()){
                        progressDialog.setMessage("loading!!!");
                        progressDialog.show();
                        String feedName = feedNameEdit.getText().toString();
                        String feedPrice = feedPriceEdit.getText().toString();
                        String feedQuantity = feedQuantityEdit.getText().toString();
                        String feedUnit = feedUnitEdit.getText().toString();
                        if (imagePath != null){
                            AppControler.getInstance().uploadFeedImageAndUpdate(animalFeedId, context, progressDialog, feedName, feedPrice, feedQuantity, feedUnit, imagePath);
                        }else {
                            AppControler.getInstance().updateAnimalFeed(animalFeedId, context, progressDialog, feedName, feedPrice, feedQuantity, feedUnit, imagePath);
                        }
                    }
                }
            });


        }catch (Exception e){
            // no feed was passed in: stay in new-post mode
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request 321 is handled. A denial triggers a new request only while the system
        // would still show the permission dialog.
        switch (requestCode) {
            case 321: {
                if (grantResults.length > 0) {
                    boolean writeStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean locationPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean cameraPermission = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    if (writeStorage && locationPermission && cameraPermission) {
                        Toast.makeText(this, "Permission Granted, Now you can access location data and camera.", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any denial re-requests all three permissions, so the system dialog
                        // repeats until every one is granted or canAskAgain returns false.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && canAskAgain(permissions, grantResults)) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 321);
                        }
                    }
                }

            }
        }
    }

    /**
     * Returns false as soon as a denied permission has shouldShowRequestPermissionRationale false,
     * which covers a permanent denial. Granted entries are ignored, and the loop stops at the end
     * of the shorter array. Example: camera denied with rationale true and the rest granted gives
     * true, so all three are asked for again.
     */
    private boolean canAskAgain(String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore at the top of onCreate under the same key.
        outState.putParcelable("image_uri", imageUri);
    }

    @Override
    public boolean onSupportNavigateUp(){
        // Makes the toolbar's up arrow act as the back button; returning true marks the navigation
        // as handled.
        onBackPressed();
        return true;
    }
}
