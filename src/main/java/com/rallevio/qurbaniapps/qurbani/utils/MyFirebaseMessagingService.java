/*
 * Turns incoming Firebase data messages into notifications. onMessageReceived drops messages
 * without a data payload and passes the rest to showNotification. showNotification picks a branch
 * from the notify field and the order ids: post notifications rebuild a PostDetail from the
 * payload, service and chat notifications carry sender and channel extras, and order messages open
 * an order screen. Each branch builds an Intent for the payload's click_action or an order
 * activity, hands it to NotificationHelper and calls show. All lookups and parses run inside one
 * try block, so a malformed payload is logged and the remaining steps are skipped.
 */
package com.rallevio.qurbaniapps.qurbani.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.rallevio.qurbaniapps.qurbani.Activities.FeedOrderActivity;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;

import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class MyFirebaseMessagingService extends FirebaseMessagingService
{

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        Log.d("TAG", "onMessageReceived: ");
        // Messages with an empty data map are skipped, so only data fields decide what is shown.
        if (!remoteMessage.getData().isEmpty())
        {
            showNotification(remoteMessage);
        }
    }

    private void showNotification(RemoteMessage message)
    {
        try
        {
            Log.d("qqqqqwerrr", message.getData().toString());
            // Taken when notify is present, or when neither order id is present; a payload with
            // only feed_order_id goes to the order branch below, while one with both notify and
            // feed_order_id stays here.
            if(message.getData().get("notify") != null || (message.getData().get("sadqa_order_id") == null && message.getData().get("feed_order_id") == null))
            {
                String customNoti = message.getData().get("notify");

                // click_action is used as the intent action, so the screen that opens is whichever
                // activity declares that action.
                Intent intent = new Intent(message.getData().get("click_action"));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                String body = message.getData().get("body");
                String title = message.getData().get("title");
                NotificationHelper helper;

                // Only the exact value yes selects the post branch; service_notification and
                // Message have their own branches, and any other value, or a missing notify, falls
                // to the final else.
                if(customNoti != null && !customNoti.isEmpty() && customNoti.equals("yes"))
                {
                    // The post id is also the notification id, so a second notification for the
                    // same post replaces the first; a missing or non-numeric id throws before
                    // anything is shown.
                    int id = Integer.parseInt(message.getData().get("id"));
                    PostDetail data = new PostDetail();
                    data.setId(id);
                    data.setImagekey(message.getData().get("key"));
                    data.setPost_type(message.getData().get("type"));
                    data.setPhonenNo(message.getData().get("post_owner"));
                    // equals is called on the looked-up value, so userliked and the other fields
                    // read this way must be present; an absent key throws and no notification is
                    // shown.
                    if (message.getData().get("userliked").equals("true"))
                    {
                        data.setChecklike(true);
                    } else
                    {
                        data.setChecklike(false);
                    }
                    // Empty values become placeholders: lowercase n/a for nickname and thumbnail,
                    // uppercase N/A for city, weight, price and contact number, while an empty
                    // description stays empty.
                    if ((message.getData().get("user_name")).equals(""))
                        data.setNickname("n/a");
                    else
                        data.setNickname(message.getData().get("user_name"));

                    if ((message.getData().get("thumbnail")).equals(""))
                        data.setThumbnail("n/a");
                    else
                        data.setThumbnail(message.getData().get("thumbnail"));

                    data.setUserImage(message.getData().get("userimage"));
                    data.setLikes(Integer.parseInt(message.getData().get("total_likes")));

                    if ((message.getData().get("city")).equals(""))
                        data.setCity("N/A");
                    else
                        data.setCity(message.getData().get("city"));

                    if ((message.getData().get("weight")).equals(""))
                        data.setWeight("N/A");
                    else
                        data.setWeight(message.getData().get("weight"));

                    if ((message.getData().get("price")).equals(""))
                        data.setPrice("N/A");
                    else
                        data.setPrice(message.getData().get("price"));

                    if ((message.getData().get("contactno")).equals(""))
                        data.setContactNo("N/A");
                    else
                        data.setContactNo(message.getData().get("contactno"));

                    // Any sale value other than exactly true is stored as false.
                    if (message.getData().get("sale").equals("true"))
                        data.setSale("true");
                    else
                        data.setSale("false");

                    if (message.getData().get("des").equals(""))
                        data.setDescription("");
                    else
                        data.setDescription(message.getData().get("des"));

                    // The opened screen reads the post from action-posts-data and its id from
                    // action-posts-id.
                    intent.putExtra("action-posts-data", data);
                    intent.putExtra("action-posts-id", data.getId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    //ImageKey String to Array
                    ArrayList<String> imageKeys = new ArrayList<>(Arrays.asList(data.getImagekey().split(",")));

                    // remove drops only the first empty entry: a,,b splits into a, empty, b and
                    // leaves a and b; a leading comma gives an empty first entry, which is
                    // removed, and split already drops trailing empties.
                    imageKeys.remove("");

                    // The "+" is written as %252B, which is "%2B" percent-encoded a second time.
                    // If "key" is empty, imageKeys ends up empty and the text-only constructor is used.
                    String png = imageKeys.isEmpty() ? "" : "https://s3.amazonaws.com/qurbaniimages/" + imageKeys.get(0).replace("+", "%252B");

                    // An empty URL selects the text-only constructor; otherwise the image
                    // constructor downloads the first key's image.
                    if (png.isEmpty()) {
                        helper = new NotificationHelper(this, intent, id, title, body);
                    } else {
                        helper = new NotificationHelper(this, intent, id, title, body, png);
                    }
                } else if (customNoti != null && !customNoti.isEmpty() && customNoti.equals("service_notification"))
                {
                    Log.d("qqqqqwerrr", "calling");
                    // Here the image field is required: the URL is never empty, so the image
                    // constructor is always used, and a missing image throws before any
                    // notification is built.
                    int id = Integer.parseInt(message.getData().get("id"));
                    String image = message.getData().get("image");
                    String png = "https://s3.amazonaws.com/qurbaniimages/" + image.replace("+", "%252B");
                    helper = new NotificationHelper(this, intent, id, title, body, png);
                }
                else if (customNoti != null && !customNoti.isEmpty() && customNoti.equals("Message"))
                {
                    // Chat messages reuse the click_action intent and pass sender, channel and
                    // number extras, with DetailActivity set to false for the opened screen.
                    String sender_id = message.getData().get("sender_id");
                    String channel = message.getData().get("channel");
                    String postImage = message.getData().get("image");
                    String user_number = message.getData().get("phoneno");

                    String imagePng = "https://s3.amazonaws.com/qurbaniimages/" + postImage.replace("+", "%252B");
                    intent.putExtra("post_owner_id", sender_id);
                    intent.putExtra("channel", channel);
                    intent.putExtra("DetailActivity", false);
                    intent.putExtra("post_owner_key", postImage);
                    intent.putExtra("post_owner_number", user_number);
                    // The sender id is the notification id, so messages from one sender replace
                    // each other; this branch uses the tagged constructor and shows and returns on
                    // its own.
                    NotificationHelper notificationHelper = new NotificationHelper(this, intent, Integer.parseInt(sender_id), title, body, imagePng, "Messages");
                    notificationHelper.show();
                    return;
                }
                else
                    {
                    // Reached for any notify value other than the three above, including a missing
                    // notify when no order id is present.
                    String sender_id = message.getData().get("sender_id");
                    String channel = message.getData().get("channel");
                    String image = message.getData().get("image");
                    String user_number = message.getData().get("phoneno");
                    String post_image = message.getData().get("post_image");
                    // The intent is rebuilt from click_action, replacing the one made above, with
                    // the same clear-top flag.
                    intent = new Intent(message.getData().get("click_action"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        // An absent image and the literal text null both become N/A in
                        // post_owner_key.
                        String userImage = "";
                        if (image != null) {
                            if (!image.equals("null")) {
                                userImage = image;


                            } else {
                                userImage = "N/A";


                            }
                        } else {
                            userImage = "N/A";


                        }

                    //ImageKey String to Array
                    ArrayList<String> imageKeys = new ArrayList<>(Arrays.asList(post_image.split(",")));
                    // post_image must be present, since it is split on commas; otherwise the
                    // exception is logged below and nothing is shown.
                    imageKeys.remove("");
                    String imagePng="";
                    if (imageKeys.size() > 0) {
                        imagePng = "https://s3.amazonaws.com/qurbaniimages/" + imageKeys.get(0).replace("+", "%252B");
                    }

                    intent.putExtra("post_owner_id", sender_id);
                    intent.putExtra("channel", channel);
                    intent.putExtra("DetailActivity", false);
                    intent.putExtra("post_owner_key", userImage);
                    intent.putExtra("post_owner_number", user_number);
                    intent.putExtra("post_image", post_image);

                    // sender_id must parse as an int for either constructor; it is the
                    // notification id for this branch.
                    if (imagePng.isEmpty()) {
                        helper = new NotificationHelper(this, intent, Integer.parseInt(sender_id), title, body);
                    }else {
                        helper = new NotificationHelper(this, intent, Integer.parseInt(sender_id), title, body, imagePng);
                    }

                    helper.show();
                    return;
                }

                // Reached only from the post and service branches; the other two branches show and
                // return on their own.
                helper.show();

            } else {
                // This branch runs when there is no "notify" field and a sadqa or feed order id
                // is present.
                String sadqa_order_id=message.getData().get("sadqa_order_id");
                String body = message.getData().get("body");
                String title = message.getData().get("title");

                String feed_order_id=message.getData().get("feed_order_id");
                String animal_feed_id=message.getData().get("animal_feed_id");

                // The two ids are checked separately, so a payload carrying both opens the sadqa
                // order and also builds the feed order notification.
                if(sadqa_order_id!=null){
                    AppControler.getInstance().openSadqaOrder(sadqa_order_id,title, body,this);
                }
                if(feed_order_id!=null){
                    // Starting an activity from the service's context needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    Intent intent=new Intent(getApplicationContext(), FeedOrderActivity.class);
                    intent.putExtra("feed_order_id",feed_order_id);
                    intent.putExtra("animal_feed_id",animal_feed_id);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    NotificationHelper helper;
                    // Feed order notifications all use id 12, so a newer one replaces an older
                    // one; the image argument is null here.
                    helper = new NotificationHelper(getApplicationContext(), intent, 12, title, body, null);

                    helper.show();
                    // Besides posting the notification, the feed order screen is opened straight
                    // away.
                    startActivity(intent);
                }
            }
        } catch (Exception e)
        {
            // A missing key, a failed parse or a failed cast ends up here; the exception is logged
            // and the remaining steps of that branch are skipped.
            Log.e("errorNoti", "sendMyNotification: " + e.getLocalizedMessage());
        }

    }

}
