/*
 * Lets a user browse and add YouTube videos in two groups: feature videos under category "FV" with
 * an empty sub-category, and informative videos under category "IV" with one of four sub-category
 * keys. Browse buttons start FeaturesVideosActivity with title, category and subCategory extras.
 * Add buttons open a link dialog, directly for feature videos or through the category dialog for
 * informative ones. The link dialog previews the thumbnail for the extracted video ID, then swaps
 * its add button for an upload button that hands the ID and both categories to AppControler.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddInformativeVideoAndFeatureVideos extends AppCompatActivity {

    public static String extractYoutubeId(String url) {
        String youtubeId = "";
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Group 7 is the run of characters after a marker (youtu.be/, v/, /u/w/, embed/ or watch?)
        // up to the next #, & or ?; because the leading .* is greedy, the last marker in the
        // string is the one used.
        String pattern = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
        Pattern compiledPattern = Pattern.compile(pattern,
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = compiledPattern.matcher(url);
        if (matcher.matches()) {
            String group = matcher.group(7);
            // Only a capture of exactly 11 characters is accepted; any other length leaves
            // youtubeId empty so the short-link fallback below gets a chance.
            if (group != null && group.length() == 11) {
                youtubeId = group;
            }
        }
        if (TextUtils.isEmpty(youtubeId) && url.contains("youtu.be/")) {
            youtubeId = url.split("youtu.be/", -1)[1];
            if (youtubeId.contains("?")) {
                youtubeId = youtubeId.split("\\?")[0];
            }
        }
        return youtubeId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_informative_feature_videos);

        // Five buttons are wired here; the two informative-video buttons share showCategoryDialog
        // and differ only in the action string they pass.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.btn_feature_videos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Feature videos are browsed with category "FV" and an empty subCategory, the same
                // pair used when one is added.
                Intent intent = new Intent(AddInformativeVideoAndFeatureVideos.this, FeaturesVideosActivity.class);
                intent.putExtra("title", "Feature Videos");
                intent.putExtra("category", "FV");
                intent.putExtra("subCategory", "");
                startActivity(intent);
            }
        });

        findViewById(R.id.btn_see_informative_videos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showCategoryDialog compares this string to "show Videos" ignoring case; only a
                // match makes the category buttons browse instead of opening the add dialog.
                String action = "show Videos";
                showCategoryDialog(action);
            }
        });

        findViewById(R.id.btn_add_feature_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog title reads "Feature Videos" and the category stored is "FV".
                showAddVideoDialog("Feature Videos", "", "FV");
            }
        });

        findViewById(R.id.btn_add_informative_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any value other than "show Videos" makes a category choice open the add dialog.
                String action = "add Videos";
                showCategoryDialog(action);
            }
        });
    }

    /**
     * Shows the four informative-video categories. Depending on action, each button either starts
     * FeaturesVideosActivity with category "IV" and its sub-category key, or opens
     * showAddVideoDialog with the same title and key.
     */
    public void showCategoryDialog(final String action) {
        final Dialog dialog = new Dialog(AddInformativeVideoAndFeatureVideos.this);
        dialog.setContentView(R.layout.alert_dialog_for_informative_videos_category);

        Button veterinary = (Button) dialog.findViewById(R.id.btn_veterinary_category);
        Button breeding = (Button) dialog.findViewById(R.id.btn_breeding_category);
        Button meat = (Button) dialog.findViewById(R.id.btn_meat_category);
        Button milk = (Button) dialog.findViewById(R.id.btn_milk_category);

        veterinary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (action.equalsIgnoreCase("show Videos")) {
                    Intent intent = new Intent(AddInformativeVideoAndFeatureVideos.this, FeaturesVideosActivity.class);
                    intent.putExtra("title", "Animal Veterinary");
                    intent.putExtra("category", "IV");
                    intent.putExtra("subCategory", "animal_veterinary");
                    startActivity(intent);
                } else {
                    showAddVideoDialog("Animal Veterinary", "animal_veterinary", "IV");
                }
            }
        });

        breeding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (action.equalsIgnoreCase("show Videos")) {
                    Intent intent = new Intent(AddInformativeVideoAndFeatureVideos.this, FeaturesVideosActivity.class);
                    intent.putExtra("title", "Animal Breeeding");
                    intent.putExtra("category", "IV");
                    intent.putExtra("subCategory", "animal_breeding");
                    startActivity(intent);
                } else {
                    showAddVideoDialog("Animal Breeeding", "animal_breeding", "IV");
                }

            }
        });

        meat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (action.equalsIgnoreCase("show Videos")) {
                    Intent intent = new Intent(AddInformativeVideoAndFeatureVideos.this, FeaturesVideosActivity.class);
                    intent.putExtra("title", "Meat Production");
                    intent.putExtra("category", "IV");
                    intent.putExtra("subCategory", "meat_production");
                    startActivity(intent);
                } else {
                    showAddVideoDialog("Meat Production", "meat_production", "IV");
                }
            }
        });

        milk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (action.equalsIgnoreCase("show Videos")) {
                    Intent intent = new Intent(AddInformativeVideoAndFeatureVideos.this, FeaturesVideosActivity.class);
                    intent.putExtra("title", "Milk Production");
                    intent.putExtra("category", "IV");
                    intent.putExtra("subCategory", "milk_production");
                    startActivity(intent);
                } else {
                    showAddVideoDialog("Milk Production", "milk_production", "IV");
                }
            }
        });

        dialog.show();
    }

    /**
     * Builds the link dialog for one category: the add button checks the link and previews its
     * thumbnail, and then the upload button sends the ID. The title only labels the dialog, while
     * subCategory and category are captured by the listeners and reach uploadVideo unchanged.
     */
    public void showAddVideoDialog(final String title, final String subCategory, final String category) {
        final Dialog dialog = new Dialog(AddInformativeVideoAndFeatureVideos.this);
        dialog.setContentView(R.layout.alert_dialog_add_videos_link);
        TextView textView = (TextView) dialog.findViewById(R.id.txt_dialog_title);
        textView.setText(title);
        dialog.show();

        final ImageView img = (ImageView) dialog.findViewById(R.id.video_thumbnail);
        final EditText edt = (EditText) dialog.findViewById(R.id.edt_url);
        final Button btnAddVideo = (Button) dialog.findViewById(R.id.add_video);
        final Button btnUpload = (Button) dialog.findViewById(R.id.upload_video);

        btnAddVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty field gets its own error message, distinct from the one for a link with
                // no recognisable ID.
                if (!edt.getText().toString().isEmpty()) {
                    String url = extractYoutubeId(edt.getText().toString());
                    // If extraction returns "" an error is set and the upload button stays hidden.
                    if (TextUtils.isEmpty(url)) {
                        edt.setError("Please add a valid link of video");
                        return;
                    }
                    // The extracted ID is placed between the /vi/ path segment and /mqdefault.jpg
                    // to form the address of the video's still image.
                    String thumbnail = "https://img.youtube.com/vi/" + url + "/mqdefault.jpg";
                    // Glide loads the image asynchronously into the dialog's ImageView. The
                    // bn_youtube drawable shows while it loads and stays if the load fails, so a
                    // well-formed but unknown ID still shows a picture.
                    Glide.with(dialog.getContext())
                            .load(thumbnail)
                            .apply(
                                    new RequestOptions()
                                            .error(R.drawable.bn_youtube)
                                            .placeholder(R.drawable.bn_youtube)

                            )
                            .into(img);

                    // after the thumbnail preview, swap the add button for the upload button
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            btnAddVideo.setVisibility(View.GONE);
                            btnUpload.setVisibility(View.VISIBLE);
                        }
                    }, 50);

                } else {
                    edt.setError("Please add the link of video");
                }

            }
        });

        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ID is extracted again from the field's current text, so if the link is
                // edited after the preview, the edited text is what gets uploaded.
                String url = extractYoutubeId(edt.getText().toString());
                uploadVideo(dialog, url, subCategory, category);
            }
        });

    }

    /**
     * Delegates to the AppControler singleton, passing the dialog together with the ID,
     * sub-category and category; this activity does nothing further after the call.
     */
    public void uploadVideo(Dialog dialog, String url, String subCategory, String cat) {
        AppControler.getInstance().createFeaturedVideo(dialog, url, subCategory, cat);
    }
}
