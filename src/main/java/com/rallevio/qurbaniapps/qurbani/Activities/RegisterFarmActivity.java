/*
 * Provides a form that creates a farm or edits an existing one, with name, city, address and an
 * optional profile image. The boolean intent extra "isEdit" selects edit mode. In that mode the
 * Farm passed as "action-farm-activity" pre-fills the fields and supplies its id and current
 * image. Tapping the profile area either asks for the storage permission or opens an image
 * chooser. onActivityResult then saves the picked picture to MediaStore and records its file path
 * in imagePath. On submit, the validated fields go to AppControler: uploadFarmImage when a new
 * image was picked, showFarmRegisterDialog otherwise.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.model.Farm;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class RegisterFarmActivity extends AppCompatActivity {
    private CircleImageView profileImageView;
    private RelativeLayout profileLayout;
    private AutoCompleteTextView cityEditText;
    private Button registerButton;
    /**
     * Stays null until an image is picked successfully. onClickRegisterFarm uses null versus
     * non-null to choose between the upload path and the dialog path.
     */
    private String imagePath;
    private ProgressBar progressBar;
    private EditText nameEditText, addressEditText;
    /**
     * Read from the intent only. populateFields and the edit branch of onClickRegisterFarm
     * dereference it, so it must be present whenever isEdit is true.
     */
    private Farm farm;
    private boolean isEdit;

    /**
     * Checks all three fields without stopping at the first failure, so every empty field shows
     * its error at once. Text consisting only of spaces counts as filled.
     */
    private boolean validateInput() {

        boolean isValidated = true;

        if (nameEditText.getText().toString().isEmpty()) {
            nameEditText.setError("Please enter name");
            isValidated = false;
        }
        if (cityEditText.getText().toString().isEmpty()) {
            cityEditText.setError("Please enter city");
            isValidated = false;
        }
        if (addressEditText.getText().toString().isEmpty()) {
            addressEditText.setError("Please enter address");
            isValidated = false;
        }
        return isValidated;
    }

    /**
     * Loads the farm's image with Glide, using the goat drawable both as placeholder and as the
     * fallback on error. The listener returns false in both callbacks, so Glide still sets the
     * image or the error drawable itself. The method then fills the text fields and relabels the
     * button "Update".
     */
    private void populateFields() {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_goat);
        requestOptions.error(R.drawable.ic_goat);

        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(this)
                .load(farm.getImage())
                .apply(requestOptions);
        drawableRequestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        });
        drawableRequestBuilder.into(profileImageView);
        nameEditText.setText(farm.getName());
        cityEditText.setText(farm.getCity());
        addressEditText.setText(farm.getAddress());
        registerButton.setText("Update");
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE with request code 0, and both rationale branches make the
     * same call. The click handler in onCreate opens the chooser only when the permission is
     * already granted at the moment of the tap.
     */
    @TargetApi(23)
    private void requestStoragePermission() {
        String permission;
        permission = "android.permission.WRITE_EXTERNAL_STORAGE";


//Check whether we need to show permission rationale
        boolean displayRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
//The permission is requested the same way in both cases
        if (displayRationale) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 0);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 0);
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            try {
                if (data != null) {
                    if (data.getData() != null) {
                        Uri contentURI = data.getData();

                        Bitmap bitmap = null;
                        try {
                            // Decodes the picked image at full size. On IOException a toast is
                            // shown and the method returns, keeping the previous image and
                            // imagePath.
                            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), contentURI);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(this, "Unable to load the selected image", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 0, bytes);

                        // insertImage writes the bitmap into the MediaStore gallery and returns a
                        // content URI string, titled with the picked URI's path. That URI is then
                        // resolved to a file path for imagePath. If the insert fails, parsing its
                        // result throws, and the outer catch leaves the view and imagePath
                        // unchanged.
                        String path = MediaStore.Images.Media.insertImage(this.getContentResolver(), bitmap, contentURI.getPath(), null);
                        Uri pathUri = Uri.parse(path);

                        // The image view is stretched to fill its parent before the new bitmap is
                        // shown.
                        profileImageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                        profileImageView.setImageBitmap(bitmap);
                        imagePath = getRealPathFromUri(pathUri);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * In edit mode the farm's id is passed, along with its current image URL when no new image was
     * picked. A new farm passes id 0 and a null image when none was picked. Exceptions thrown in
     * the new-farm branch are only printed.
     */
    public void onClickRegisterFarm(View view) {
        if (validateInput()) {
            String name = nameEditText.getText().toString();
            String city = cityEditText.getText().toString();
            String address = addressEditText.getText().toString();
            if (isEdit) {
                if (imagePath == null) {
                    AppControler.getInstance().showFarmRegisterDialog(this, name, city, address, farm.getImage(), isEdit, farm.getId());
                } else {
                    AppControler.getInstance().uploadFarmImage(this, name, city, address, imagePath, isEdit, farm.getId());
                }
            } else {
                try {
                    if (imagePath == null) {
                        AppControler.getInstance().showFarmRegisterDialog(this, name, city, address, imagePath, isEdit, 0);
                    } else {
                        AppControler.getInstance().uploadFarmImage(this, name, city, address, imagePath, isEdit, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The register button is hidden after the data is handed to AppControler, so this
            // screen cannot submit the same farm twice.
            registerButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, "Please wait Registering..", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_farm);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        profileLayout = findViewById(R.id.profile_rl);
        progressBar = findViewById(R.id.progress_bar_register_farm);
        profileImageView = findViewById(R.id.fProfile_ImgVw);
        nameEditText = findViewById(R.id.name_edttxt);
        cityEditText = findViewById(R.id.city_edttxt);
        addressEditText = findViewById(R.id.address_edttxt);
        registerButton = findViewById(R.id.registr_farm_btn);
        // City suggestions come from the cities_name string array. The user can still type any
        // city, because the field only autocompletes.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.cities_name));
        cityEditText.setAdapter(adapter);
        // Defaults to false when the extra is absent, which gives create mode.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        farm = (Farm) getIntent().getSerializableExtra("action-farm-activity");
        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The permission is checked on each tap. When it is granted, the chooser
                    // starts with request code 1, and its result arrives in onActivityResult.
                    if (ContextCompat.checkSelfPermission(RegisterFarmActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")
                            != PackageManager.PERMISSION_GRANTED) {
                        requestStoragePermission();
                    } else {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        Intent chooser = Intent.createChooser(intent, "Select Image");
                        startActivityForResult(chooser, 1);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Runs after the views are found and farm is read, because populateFields uses both.
        if (isEdit) {
            populateFields();
        }

    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Queries the DATA column of a content URI to obtain a filesystem path. The fallback to the
     * URI's own path covers a null cursor, a missing column or an empty cursor; the first and last
     * throw on getColumnIndexOrThrow and getString. The cursor is closed in finally on every path.
     */
    public String getRealPathFromUri(final Uri contentUri) {

        Cursor cursor = null;
        try {

            final String[] proj = {MediaStore.Images.Media.DATA};

            cursor = getContentResolver().query(contentUri, proj, null, null, null);

            final int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            cursor.moveToFirst();

            return cursor.getString(column_index);
        } catch (Exception ex) {
            return contentUri.getPath();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
