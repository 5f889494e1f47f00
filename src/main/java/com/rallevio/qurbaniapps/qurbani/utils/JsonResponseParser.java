/*
 * Turns JSON text from server responses into the app's model objects: posts, ijtimai orders,
 * animal feed items and feed orders, featured videos, farms, notifications, comments, replies and
 * users, plus one currency rate lookup. Each parser builds its result step by step and catches
 * exceptions itself, so callers get an empty, partial, default or null result instead of an
 * exception, depending on the method. Four of the post parsers also queue a copy of every post for
 * a Room insert on the AppExecutors disk-IO executor, through the static database field they
 * assign first. Most methods are static; the notification, comment, reply and user parsers and
 * their helper are instance methods, so callers need an instance for those.
 */
package com.rallevio.qurbaniapps.qurbani.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rallevio.qurbaniapps.qurbani.ToastUtil;
import com.rallevio.qurbaniapps.qurbani.model.AllAnimalFeedOrders;
import com.rallevio.qurbaniapps.qurbani.model.AnimalFeed;
import com.rallevio.qurbaniapps.qurbani.model.CommentReplay;
import com.rallevio.qurbaniapps.qurbani.model.Comments;
import com.rallevio.qurbaniapps.qurbani.model.Farm;
import com.rallevio.qurbaniapps.qurbani.model.FeatureVideosModel;
import com.rallevio.qurbaniapps.qurbani.model.GetFeedOrderModel;
import com.rallevio.qurbaniapps.qurbani.model.MyUser;
import com.rallevio.qurbaniapps.qurbani.model.NotificationCompleteModel;
import com.rallevio.qurbaniapps.qurbani.model.NotificationModel;
import com.rallevio.qurbaniapps.qurbani.model.Orders;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.model.UserLikesModel;
import com.rallevio.qurbaniapps.qurbani.room.AppDatabase;
import com.rallevio.qurbaniapps.qurbani.room.AppExecutors;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-instance state; its only field is static, so an instance is needed only to reach
 * the non-static parsers near the end of the class.
 */
public class JsonResponseParser {

    /**
     * Assigned from the caller's Context at the start of each caching parser and read by the
     * queued runnables when they run on the disk-IO thread, not when they are queued. A pending
     * runnable therefore uses whatever value the field holds at that later moment, including one
     * set by a later call.
     */
    static AppDatabase database;

    // parse posts and cache them in the database
    public static List<PostDetail> parsePostsAndCache(String responseString, final Context context, int range, boolean doubleRange, int pageCounter) {
        // Expects an object whose "posts" key holds an array, and returns the parsed posts in
        // server order while queuing one database insert per post. The database must be assigned
        // here, before the loop, because every runnable below reads the static field. range,
        // doubleRange and pageCounter play no part in parsing; they only go into the cached
        // copies.
        database = AppDatabase.getInstance(context);
        List<PostDetail> posts = new ArrayList<>();
        try
        {
            // Text that is not a JSON object, or an object without a "posts" array, throws
            // straight into the outer catch, so the caller receives an empty list and nothing is
            // queued.
            JSONObject JSONResult = new JSONObject(responseString);
            JSONArray jsonArray = JSONResult.getJSONArray("posts");

            // Counts posts since the last AD-tagged one. It is local to this call, so every page
            // starts counting from zero again rather than continuing from the previous page.
            int counter = 0;

            for (int i = 0 ; i < jsonArray.length() ; i++)
            {
                PostDetail postDetail = new PostDetail();
                JSONObject jsonObj = jsonArray.getJSONObject(i);

                // These nine reads have no fallback: a missing key, or an "id" or "user_id" that
                // cannot be read as an int, throws to the outer catch, which returns only the
                // posts already added. Example: a failure at index 4 returns posts 0 to 3, whose
                // inserts are already queued.
                int id = jsonObj.getInt("id");
                String key = jsonObj.getString("imagekey");
                String des = jsonObj.getString("description");
                String category = jsonObj.getString("category");
                // Read as an int and turned back into text, so "user_id": 42 and "user_id": "42"
                // both become "42", while a non-numeric value throws and ends the parse.
                String userId = String.valueOf(jsonObj.getInt("user_id"));
                String post_type = jsonObj.getString("post_type");
                String phoneNo = jsonObj.getString("phoneno");
                String token = jsonObj.getString("token");
                String breedname = jsonObj.getString("breed");

                postDetail.setId(id);
                postDetail.setImagekey(key);
                postDetail.setDescription(des);
                postDetail.setCategory(category);
                postDetail.setUser_id(userId);
                postDetail.setPost_type(post_type);
                postDetail.setPhonenNo(phoneNo);
                postDetail.setUserToken(token);
                postDetail.setBreedname(breedname);

                // The likers array is required here, and each entry must carry nickname, user_id
                // and image or the whole parse stops. The constructor receives the entry's user_id
                // first, then nickname, then image.
                JSONArray likeUsersArray = jsonObj.getJSONArray("likes_users_arr");
                ArrayList<UserLikesModel> likesModelArrayList = new ArrayList<>();
                JSONObject likeUsersObject = new JSONObject();
                for (int j = 0; j < likeUsersArray.length(); j++) {
                    JSONObject usersModel = likeUsersArray.getJSONObject(j);
                    String nickName = usersModel.getString("nickname");
                    String imgPath = usersModel.getString("user_id");
                    String imgKey = usersModel.getString("image");
                    UserLikesModel models = new UserLikesModel(imgPath, nickName, imgKey);
                    likesModelArrayList.add(models);
                }

                postDetail.setUserLikesModels(likesModelArrayList);

                // isNull is true both for an absent key and for a JSON null, so each optional
                // field below falls back to a default (0, false or "") in either case. A present
                // value of the wrong type, such as "likescount": "many", still throws and ends the
                // parse.
                if(!jsonObj.isNull("likescount")){
                    postDetail.setLikes(jsonObj.getInt("likescount"));
                }else {
                    postDetail.setLikes(0);
                }
                // views has no else branch, so an absent or null value leaves whatever the fresh
                // PostDetail holds rather than setting an explicit zero.
                if(!jsonObj.isNull("views"))postDetail.setViews(jsonObj.getInt("views"));
                if(!jsonObj.isNull("userliked")){
                    postDetail.setChecklike(jsonObj.getBoolean("userliked"));
                }else {
                    postDetail.setChecklike(false);
                }
                if(!jsonObj.isNull("commentscount")){
                    postDetail.setComments(jsonObj.getInt("commentscount"));
                }else {
                    postDetail.setComments(0);
                }
                if(!jsonObj.isNull("nickname")){
                    postDetail.setNickname(jsonObj.getString("nickname"));
                }else {
                    postDetail.setNickname("");
                }

                if(!jsonObj.isNull("featured")){
                    postDetail.setFeatured(jsonObj.getBoolean("featured"));
                }else {
                    postDetail.setFeatured(false);
                }

                if(!jsonObj.isNull("qurbani")){
                    postDetail.setQurbanis(jsonObj.getBoolean("qurbani"));
                }else {
                    postDetail.setQurbanis(false);
                }

                if(!jsonObj.isNull("sadqa")){
                    postDetail.setSadqa(jsonObj.getBoolean("sadqa"));
                }else {
                    postDetail.setSadqa(false);
                }

                if(!jsonObj.isNull("farm")){
                    postDetail.setFarm(jsonObj.getBoolean("farm"));
                }else {
                    postDetail.setFarm(false);
                }

                if(!jsonObj.isNull("farm_name")){
                    postDetail.setFarm_name(jsonObj.getString("farm_name"));
                }else {
                    postDetail.setFarm_name("");
                }

                // getBoolean throws for an absent key or a value it cannot read as a boolean, and
                // the catch maps every such case to "false". The result is always the text "true"
                // or "false", e.g. true gives "true" and an absent key gives "false".
                try {
                    boolean sale_status = jsonObj.getBoolean("sale");
                    postDetail.setSale(sale_status?"true":"false");
                }catch (Exception e){
                    postDetail.setSale("false");
                }

                // getString turns a JSON null into the text "null", so each field compares against
                // "null" as well as the empty string. Fallback spellings differ: city, weight,
                // price, contact number and user image become "N/A", weight unit becomes "", and
                // thumbnail becomes lower-case "n/a"; code reading these must match those exact
                // strings.
                try {
                    // All these fields share one try block, so the first absent key stops the
                    // rest. Example: no "price" key leaves city, weight unit and weight set, but
                    // price, contact number, user image, thumbnail, creation time and sold status
                    // unset; the post is still returned and cached.
                    if (jsonObj.getString("city").equals("null") || jsonObj.getString("city").isEmpty()){
                        postDetail.setCity("N/A");

                    }else {
                        postDetail.setCity(jsonObj.getString("city"));
                    }

                    if (jsonObj.getString("weight_unit").equals("null") || jsonObj.getString("weight_unit").isEmpty()){
                        postDetail.setWeightUnit("");
                    }else {
                        postDetail.setWeightUnit(jsonObj.getString("weight_unit"));
                    }

                    if (jsonObj.getString("weight").equals("null") || jsonObj.getString("weight").isEmpty()){
                        postDetail.setWeight("N/A");
                    }else {
                        postDetail.setWeight(jsonObj.getString("weight"));
                    }

                    if (jsonObj.getString("price").equals("null") || jsonObj.getString("price").isEmpty()){
                        postDetail.setPrice("N/A");
                    }else {
                        postDetail.setPrice(jsonObj.getString("price"));
                    }
                    if (jsonObj.getString("contactno").equals("null") || jsonObj.getString("contactno").isEmpty()){
                        postDetail.setContactNo("N/A");
                    }else {
                        postDetail.setContactNo(jsonObj.getString("contactno"));
                    }

                    if (
                            jsonObj.getString("userimage").equals("null")||
                                    jsonObj.getString("userimage").isEmpty() ||
                                    jsonObj.getString("userimage").equals("")){
                        postDetail.setUserImage("N/A");
                    }else {
                        postDetail.setUserImage(jsonObj.getString("userimage"));
                    }
                    if (jsonObj.getString("thumbnail").equals("null") || jsonObj.getString("thumbnail").isEmpty() || jsonObj.getString("thumbnail").equals("")) {
                        postDetail.setThumbnail("n/a");
                    }else {
                        postDetail.setThumbnail(jsonObj.getString("thumbnail"));
                    }

                    // created_at sits before the sold-status checks, so an absent "sold_status"
                    // key still leaves the creation time filled in.
                    postDetail.setCreatedAt(jsonObj.getString("created_at"));

                    // Outcomes: present but null gives "n", "n" gives "n", "s" gives "s", "" gives
                    // "n", and any other text leaves sold status unset. An absent key fails has(),
                    // reaches getString and throws into the catch below.
                    if (jsonObj.has("sold_status") && jsonObj.isNull("sold_status")){
                        postDetail.setSoldStatus("n");
                    }else if(jsonObj.getString("sold_status").equals("n")){
                        postDetail.setSoldStatus("n");
                    }else if (jsonObj.getString("sold_status").equals("s")){
                        postDetail.setSoldStatus("s");
                    }else if(jsonObj.getString("sold_status").equals(null) || jsonObj.getString("sold_status").isEmpty()){
                        postDetail.setSoldStatus("n");
                    }
                }catch (Exception e){
                    // Raised once per incomplete post, so a page with several incomplete posts
                    // shows several toasts from the calling thread.
                    ToastUtil.showToast(context,"Error here!");
                    e.printStackTrace();
                }

                // every thirteenth post is cached with the "AD" post type
                String imgKey;
                // Trace: indexes 0 to 11 raise counter to 12, index 12 takes this branch and
                // resets it, indexes 13 to 24 raise it to 12 again, so indexes 12, 25, 38 and so
                // on are tagged. Only the cached copy gets "AD"; the post placed in the returned
                // list keeps the server's post_type.
                if (counter == 12 ){
                    imgKey = "AD";
                    // A separate copy is built so that the runnable captures a final object and
                    // the cached row carries range, doubleRange and pageCounter, which the returned
                    // post does not have.
                    final PostDetail postDetail1 = new PostDetail(
                            postDetail.getId(),
                            postDetail.getImagekey(),
                            postDetail.getDescription(),
                            postDetail.getCategory(),
                            postDetail.getUser_id(),
                            imgKey,
                            postDetail.getLikes(),
                            postDetail.getViews(),
                            postDetail.isChecklike(),
                            postDetail.getPhonenNo(),
                            postDetail.getComments(),
                            postDetail.getNickname(),
                            postDetail.getContactNo(),
                            postDetail.getWeightUnit(),
                            postDetail.getWeight(),
                            postDetail.getPrice(),
                            postDetail.getCity(),
                            postDetail.getSale(),
                            postDetail.getThumbnail(),
                            postDetail.getImagePosition(),
                            postDetail.getNoOfImages(),
                            postDetail.getCreatedAt(),
                            postDetail.getUserImage(),
                            postDetail.getUserToken(),
                            range,
                            doubleRange,
                            pageCounter,
                            postDetail.isFeatured(),
                            postDetail.isQurbanis(),
                            postDetail.isSadqa(),
                            postDetail.isFarm(),
                            postDetail.getFarm_name(),
                            postDetail.getSoldStatus(),
                            postDetail.getBreedname(),
                            postDetail.getUserLikesModels()
                    );
                    // The insert runs later on the disk-IO executor, and any exception there is
                    // printed rather than rethrown, so this method returns before caching may have
                    // finished and never learns whether it succeeded.
                    AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                database.postDetailDao().insertAll(postDetail1);
                            }catch (Exception e){
                                Exception e1 = e;
                                e1.printStackTrace();
                            }

                        }
                    });
                    // The reset happens on the calling thread right after queuing, regardless of
                    // how the insert later turns out.
                    counter = 0;

                } else {
                    counter++;

                    // Same field-by-field copy as in the AD branch, except the post type comes
                    // from the parsed post instead of the "AD" tag.
                    final PostDetail postDetail1 = new PostDetail(
                            postDetail.getId(),
                            postDetail.getImagekey(),
                            postDetail.getDescription(),
                            postDetail.getCategory(),
                            postDetail.getUser_id(),
                            postDetail.getPost_type(),
                            postDetail.getLikes(),
                            postDetail.getViews(),
                            postDetail.isChecklike(),
                            postDetail.getPhonenNo(),
                            postDetail.getComments(),
                            postDetail.getNickname(),
                            postDetail.getContactNo(),
                            postDetail.getWeightUnit(),
                            postDetail.getWeight(),
                            postDetail.getPrice(),
                            postDetail.getCity(),
                            postDetail.getSale(),
                            postDetail.getThumbnail(),
                            postDetail.getImagePosition(),
                            postDetail.getNoOfImages(),
                            postDetail.getCreatedAt(),
                            postDetail.getUserImage(),
                            postDetail.getUserToken(),
                            range,
                            doubleRange,
                            pageCounter,
                            postDetail.isFeatured(),
                            postDetail.isQurbanis(),
                            postDetail.isSadqa(),
                            postDetail.isFarm(),
                            postDetail.getFarm_name(),
                            postDetail.getSoldStatus(),
                            postDetail.getBreedname(),
                            postDetail.getUserLikesModels()
                    );
                    AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                database.postDetailDao().insertAll(postDetail1);
                            }catch (Exception e){
                                Exception e1 = e;
                                e1.printStackTrace();
                            }

                        }
                    });
                }
                posts.add(postDetail);
            }

        }catch (Exception e){
            // Returns whatever was added before the failure, with nothing logged, so a malformed
            // page yields fewer posts without any trace.
            return posts;
        }
        return posts;
    }

    // convert an object to a JSONObject
    public static JSONObject toJsonObject(Object object){
        // Serializes through Gson using the runtime class, so subclass fields are included, then
        // re-parses the text as a JSONObject. A value that does not serialize to a JSON object,
        // such as a String that becomes a quoted string, makes the constructor throw and the
        // method return null. The argument must be non-null because getClass is called on it.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new Gson().toJson(object,object.getClass()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    // parse Orders List
    public static ArrayList<Orders> parseOrders(String responseString) {
        // Expects a top-level array whose first element is itself the array of orders, e.g.
        // [[{...},{...}]]; any further elements are ignored. An empty outer array throws at
        // getJSONArray(0) and gives an empty list; any later failure prints the stack trace and
        // returns the orders parsed so far.
        ArrayList<Orders> orders = new ArrayList<>();
        try{
            JSONArray jsonArray = new JSONArray(responseString);
            JSONArray array = jsonArray.getJSONArray(0);

            for (int i = 0 ; i < array.length() ; i ++){
                JSONObject jsonObject = array.getJSONObject(i);

                // All 26 keys are required. getString turns numbers and JSON null into text, so
                // "total_price": 1500 becomes "1500" and a null order_video becomes "null". Values
                // are gathered in locals first so an Orders object is built only after every key
                // has been read.
                String id = jsonObject.getString("id");
                String user_name = jsonObject.getString("user_name");
                String created_at = jsonObject.getString("created_at");
                String updated_at = jsonObject.getString("updated_at");
                String total_price = jsonObject.getString("total_price");
                String order_delivered = jsonObject.getString("order_delivered");
                String order_distributed = jsonObject.getString("order_distributed");
                String user_phone = jsonObject.getString("user_phone");
                String delivery = jsonObject.getString("delivery");
                String sadqa_aqiqa = jsonObject.getString("sadqa_aqiqa");
                String user_address = jsonObject.getString("user_address");
                String imagekey = jsonObject.getString("imagekey");
                String order_video = jsonObject.getString("order_video");
                String order_message = jsonObject.getString("order_message");
                String order_video_message = jsonObject.getString("order_video_message");
                String breed = jsonObject.getString("breed");
                String thumbnail = jsonObject.getString("thumbnail");
                String post_id = jsonObject.getString("post_id");
                String user_id = jsonObject.getString("user_id");
                String order_image = jsonObject.getString("order_image");
                String order_image_message = jsonObject.getString("order_image_message");
                String ijtimai_category = jsonObject.getString("ijtimai_category");
                String user_city = jsonObject.getString("user_city");
                String user_country = jsonObject.getString("user_country");
                String user_cnic = jsonObject.getString("user_cnic");
                String order_currency = jsonObject.getString("order_currency");

                // Arguments are positional and all Strings, so their order must match the Orders
                // constructor exactly; the compiler would not catch two swapped fields.
                Orders orders1 = new Orders(
                        id,
                        user_name,
                        created_at,
                        updated_at,
                        total_price,
                        order_delivered,
                        order_distributed,
                        user_phone,
                        delivery,
                        sadqa_aqiqa,
                        user_address,
                        imagekey,
                        order_video,
                        order_message,
                        order_video_message,
                        breed,
                        thumbnail,
                        post_id,
                        user_id,
                        order_image,
                        order_image_message,
                        ijtimai_category,
                        user_city,
                        user_country,
                        user_cnic,
                        order_currency
                        );

                orders.add(orders1);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return orders;
    }

    // parse all animal feed orders
    public static ArrayList<AllAnimalFeedOrders> parseAllAnimalFeedOrders(String responseString) {
        // Expects a top-level array of feed orders, each with 19 required keys read as text, e.g.
        // "quantity": 3 becomes "3". A failure prints the stack trace and returns the orders
        // parsed before it.
        ArrayList<AllAnimalFeedOrders> allAnimalFeedOrders = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(responseString);

            for (int i =0; i < jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String id = jsonObject.getString("id");
                String user_id = jsonObject.getString("user_id");
                String quantity = jsonObject.getString("quantity");
                String sub_total = jsonObject.getString("sub_total");
                String total_price = jsonObject.getString("total_price");
                String delivery_fee = jsonObject.getString("delivery_fee");
                String delivery_status = jsonObject.getString("delivery_status");
                String delivery_time = jsonObject.getString("delivery_time");
                String order_status = jsonObject.getString("order_status");
                String user_name = jsonObject.getString("user_name");
                String user_phone = jsonObject.getString("user_phone");
                String user_address = jsonObject.getString("user_address");
                String user_city = jsonObject.getString("user_city");
                String user_country = jsonObject.getString("user_country");
                String user_cnic = jsonObject.getString("user_cnic");
                String created_at = jsonObject.getString("created_at");
                String updated_at = jsonObject.getString("updated_at");
                String animal_feed_id = jsonObject.getString("animal_feed_id");
                String imagekey = jsonObject.getString("imagekey");

                // Positional String arguments again: the order here must follow the
                // AllAnimalFeedOrders constructor, and a swap would compile without complaint.
                AllAnimalFeedOrders allAnimalFeedOrders1 = new AllAnimalFeedOrders(
                        id,
                        user_id,
                        quantity,
                        sub_total,
                        total_price,
                        delivery_fee,
                        delivery_status,
                        delivery_time,
                        order_status,
                        user_name,
                        user_phone,
                        user_address,
                        user_city,
                        user_country,
                        user_cnic,
                        created_at,
                        updated_at,
                        animal_feed_id,
                        imagekey
                );

                allAnimalFeedOrders.add(allAnimalFeedOrders1);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return allAnimalFeedOrders;
    }

    // parse animal feed order list
    public static ArrayList<AllAnimalFeedOrders> parseAnimalFeedOrderList(String responseString) {
        // Reads the same 19 keys into the same type as parseAllAnimalFeedOrders, so both methods
        // produce equal lists for equal input; only local names differ.
        ArrayList<AllAnimalFeedOrders> animalFeedOrders = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(responseString);

            for (int i = 0; i < jsonArray.length(); i ++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String id = jsonObject.getString("id");
                String user_id = jsonObject.getString("user_id");
                String quantity = jsonObject.getString("quantity");
                String sub_total = jsonObject.getString("sub_total");
                String total_price = jsonObject.getString("total_price");
                String delivery_fee = jsonObject.getString("delivery_fee");
                String delivery_status = jsonObject.getString("delivery_status");
                String delivery_time = jsonObject.getString("delivery_time");
                String order_status = jsonObject.getString("order_status");
                String user_name = jsonObject.getString("user_name");
                String user_phone = jsonObject.getString("user_phone");
                String user_address = jsonObject.getString("user_address");
                String user_city = jsonObject.getString("user_city");
                String user_country = jsonObject.getString("user_country");
                String user_cnic = jsonObject.getString("user_cnic");
                String created_at = jsonObject.getString("created_at");
                String updated_at = jsonObject.getString("updated_at");
                String animal_feed_id = jsonObject.getString("animal_feed_id");
                String imagekey = jsonObject.getString("imagekey");

                // Same argument order as the other AllAnimalFeedOrders construction; changing one
                // without the other makes the two parsers disagree.
                AllAnimalFeedOrders animalFeedOrder = new AllAnimalFeedOrders(
                        id,
                        user_id,
                        quantity,
                        sub_total,
                        total_price,
                        delivery_fee,
                        delivery_status,
                        delivery_time,
                        order_status,
                        user_name,
                        user_phone,
                        user_address,
                        user_city,
                        user_country,
                        user_cnic,
                        created_at,
                        updated_at,
                        animal_feed_id,
                        imagekey
                );

                animalFeedOrders.add(animalFeedOrder);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return animalFeedOrders;
    }

    // parse animal feeds list
    public static ArrayList<AnimalFeed> parseAnimalFeeds(String responseString) {
        // Expects a top-level array of feed items with nine required keys. sold_status is kept as
        // raw text here, so a JSON null arrives as "null", unlike the post parsers that normalize
        // it to "n" or "s".
        ArrayList<AnimalFeed> animalFeeds = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(responseString);

            for (int i = 0; i < array.length(); i++){
                JSONObject jsonObject = array.getJSONObject(i);

                String feedId = jsonObject.getString("id");
                String name = jsonObject.getString("name");
                String price = jsonObject.getString("price");
                String isSold = jsonObject.getString("sold_status");
                String quantity = jsonObject.getString("quantity");
                String weightUnit = jsonObject.getString("weight_unit");
                String imgKey = jsonObject.getString("imagekey");
                String created = jsonObject.getString("created_at");
                String updated = jsonObject.getString("updated_at");

                // Positional String arguments; the order must follow the AnimalFeed constructor.
                AnimalFeed animalFeed = new AnimalFeed(
                        feedId,
                        name,
                        price,
                        isSold,
                        quantity,
                        weightUnit,
                        imgKey,
                        created,
                        updated
                        );

                animalFeeds.add(animalFeed);

            }

        }catch (Exception e){
            // Prints the failure and falls through, so the list holds the items parsed before the
            // bad entry.
            e.printStackTrace();
        }

        return animalFeeds;
    }

    // read the PKR conversion rate for the given currency
    public static double getCurrencyRate(String responseString, String rate) {
        // Looks up the key "PKR_" joined with rate and reads that object's "val" as a double.
        // Example: rate "USD" with {"PKR_USD":{"val":2.5}} returns 2.5. Bad text, an absent key or
        // a non-numeric value return 0, so a caller cannot tell a failed lookup from a real zero
        // rate.
        double currency;
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            JSONObject object = jsonObject.getJSONObject("PKR_"+rate );
            currency = object.getDouble("val");
        } catch (JSONException e) {
            currency = 0;
            e.printStackTrace();
        }
        return currency;
    }

    // parse featured videos
    public static ArrayList<FeatureVideosModel> parseFeatureVideos(String responseString) {
        // Expects an object with a "videos" array; each of its six fields is required and read as
        // text, so "likescount": 7 becomes "7". The catch is empty, so any failure, including
        // unparsable text, returns the videos parsed before it with nothing logged.
        ArrayList<FeatureVideosModel> featureVideosList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            JSONArray array = jsonObject.getJSONArray("videos");

            for (int i = 0 ; i < array.length() ; i++){
                JSONObject jsonObject1 = array.getJSONObject(i);

                String id = jsonObject1.getString("id");
                String videoURL = jsonObject1.getString("videoURL");
                String sub_category = jsonObject1.getString("sub_category");
                String category = jsonObject1.getString("category");
                String likescount = jsonObject1.getString("likescount");
                String commentscount = jsonObject1.getString("commentscount");

                FeatureVideosModel featureVideosModel = new FeatureVideosModel(
                        id,
                        videoURL,
                        sub_category,
                        category,
                        likescount,
                        commentscount
                );

                featureVideosList.add(featureVideosModel);

            }

        }catch (Exception e){
        }
        return featureVideosList;
    }

    // parse animal feed orders
    public static ArrayList<GetFeedOrderModel> parseFeedOrders(String s) {
        // Reads the same nine keys as parseAnimalFeeds from a top-level array but builds
        // GetFeedOrderModel objects. A failure prints the stack trace and returns a partial list.
        ArrayList<GetFeedOrderModel> getFeedOrderModels = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String feedId = jsonObject.getString("id");
                String name = jsonObject.getString("name");
                String price = jsonObject.getString("price");
                String isSold = jsonObject.getString("sold_status");
                String quantity = jsonObject.getString("quantity");
                String weightUnit = jsonObject.getString("weight_unit");
                String imgKey = jsonObject.getString("imagekey");
                String created = jsonObject.getString("created_at");
                String updated = jsonObject.getString("updated_at");

                // Positional String arguments; the order must follow the GetFeedOrderModel
                // constructor.
                GetFeedOrderModel feedOrderModel = new GetFeedOrderModel(
                        feedId,
                        name,
                        price,
                        isSold,
                        quantity,
                        weightUnit,
                        imgKey,
                        created,
                        updated
                        );

                getFeedOrderModels.add(feedOrderModel);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return getFeedOrderModels;
    }

    // parse posts
    public static List<PostDetail> parsePostArray(String response, int range, boolean doubleRange, int pageCounter) {
        // Expects a top-level array of posts and returns them without caching. Unlike
        // parsePostsAndCache, no featured, qurbani, sadqa, farm, breed or liker fields are read,
        // so those keep the PostDetail defaults.
        List<PostDetail> postsList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0 ; i < jsonArray.length() ; i++){
                PostDetail postDetail = new PostDetail();
                JSONObject jsonObj = jsonArray.getJSONObject(i);

                int id = jsonObj.getInt("id");
                String key = jsonObj.getString("imagekey");
                String des = jsonObj.getString("description");
                String category = jsonObj.getString("category");
                String userId = String.valueOf(jsonObj.getInt("user_id"));
                // likescount, userliked and commentscount are required here: getInt or getBoolean
                // on an absent or null value throws and ends the whole parse, whereas
                // parsePostsAndCache falls back to 0 or false.
                int likeCount = jsonObj.getInt("likescount");
                boolean isLikedData = jsonObj.getBoolean("userliked");
                int commentscount = jsonObj.getInt("commentscount");
                String phoneNo = jsonObj.getString("phoneno");
                String userName = jsonObj.getString("nickname");
                String post_type = jsonObj.getString("post_type");

                postDetail.setId(id);
                postDetail.setImagekey(key);
                postDetail.setDescription(des);
                postDetail.setCategory(category);
                postDetail.setUser_id(userId);
                postDetail.setLikes(likeCount);
                if(!jsonObj.isNull("views"))postDetail.setViews(jsonObj.getInt("views"));
                postDetail.setChecklike(isLikedData);
                postDetail.setPost_type(post_type);
                postDetail.setComments(commentscount);
                postDetail.setPhonenNo(phoneNo);
                postDetail.setNickname(userName);
                postDetail.setPost_type(post_type);

                // token is read outside the inner try, so an absent token also ends the parse at
                // this post, returning only the earlier ones.
                String token = jsonObj.getString("token");
                postDetail.setUserToken(token);

                // An absent or non-boolean sale becomes "false"; a readable one becomes "true" or
                // "false" as text.
                try {
                    boolean sale_status = jsonObj.getBoolean("sale");
                    postDetail.setSale(sale_status?"true":"false");
                }catch (Exception e){
                    postDetail.setSale("false");
                }

                // Same "null" and empty checks with the same fallback spellings as the cached
                // parsers. The block is one try, so the first absent key leaves every later field
                // in it unset.
                try {
                    if (jsonObj.getString("city").equals("null") || jsonObj.getString("city").isEmpty()){
                        postDetail.setCity("N/A");

                    }else {
                        postDetail.setCity(jsonObj.getString("city"));
                    }

                    if (jsonObj.getString("weight_unit").equals("null") || jsonObj.getString("weight_unit").isEmpty()){
                        postDetail.setWeightUnit("");
                    }else {
                        postDetail.setWeightUnit(jsonObj.getString("weight_unit"));
                    }

                    if (jsonObj.getString("weight").equals("null") || jsonObj.getString("weight").isEmpty()){
                        postDetail.setWeight("N/A");
                    }else {
                        postDetail.setWeight(jsonObj.getString("weight"));
                    }

                    if (jsonObj.getString("price").equals("null") || jsonObj.getString("price").isEmpty()){
                        postDetail.setPrice("N/A");
                    }else {
                        postDetail.setPrice(jsonObj.getString("price"));
                    }
                    if (jsonObj.getString("contactno").equals("null") || jsonObj.getString("contactno").isEmpty()){
                        postDetail.setContactNo("N/A");
                    }else {
                        postDetail.setContactNo(jsonObj.getString("contactno"));
                    }

                    if (
                            jsonObj.getString("userimage").equals("null")||
                                    jsonObj.getString("userimage").isEmpty() ||
                                    jsonObj.getString("userimage").equals("")){
                        postDetail.setUserImage("N/A");
                    }else {
                        postDetail.setUserImage(jsonObj.getString("userimage"));
                    }
                    if (jsonObj.getString("thumbnail").equals("null") || jsonObj.getString("thumbnail").isEmpty() || jsonObj.getString("thumbnail").equals("")) {
                        postDetail.setThumbnail("n/a");
                    }else {
                        postDetail.setThumbnail(jsonObj.getString("thumbnail"));
                    }
                    // Here sold status comes before created_at, so an absent "sold_status" key
                    // also leaves the creation time unset. Unrecognized text such as "x" raises
                    // nothing, and the creation time is still set.
                    if (jsonObj.has("sold_status") && jsonObj.isNull("sold_status")){
                        postDetail.setSoldStatus("n");
                    }else if(jsonObj.getString("sold_status").equals("n")){
                        postDetail.setSoldStatus("n");
                    }else if (jsonObj.getString("sold_status").equals("s")){
                        postDetail.setSoldStatus("s");
                    }else if(jsonObj.getString("sold_status").equals(null) || jsonObj.getString("sold_status").isEmpty()){
                        postDetail.setSoldStatus("n");
                    }
                    postDetail.setCreatedAt(jsonObj.getString("created_at"));
                }catch (Exception ex){
                    // Only logs the message under a fixed tag; the post is still added with the
                    // fields set before the failure.
                    Log.d("sale_status_111_e",ex.getMessage());
                }
                postsList.add(postDetail);
            }

        }catch (Exception e){

        }
        return postsList;
    }

    // parse full post detail
    public static PostDetail parsePostDetail(String responseString, Context context) {
        // Parses one post object and always returns a PostDetail, never null. If parsing fails the
        // object carries only the fields set before the failure. Only id, imagekey, description,
        // category and user_id are required; farm fields and likers are not read.
        PostDetail postDetail = new PostDetail();
        try {
            JSONObject jsonObj = new JSONObject(responseString);

            // These five reads are the only ones without a fallback; one failing throws to the
            // empty outer catch and returns a nearly empty post.
            int id = jsonObj.getInt("id");
            String key = jsonObj.getString("imagekey");
            String des = jsonObj.getString("description");
            String category = jsonObj.getString("category");
            String userId = String.valueOf(jsonObj.getInt("user_id"));

            postDetail.setId(id);
            postDetail.setImagekey(key);
            postDetail.setDescription(des);
            postDetail.setCategory(category);
            postDetail.setUser_id(userId);
            if(!jsonObj.isNull("likescount")){
                postDetail.setLikes(jsonObj.getInt("likescount"));
            }else {
                postDetail.setLikes(0);
            }
            if(!jsonObj.isNull("views"))postDetail.setViews(jsonObj.getInt("views"));
            if(!jsonObj.isNull("userliked")){
                postDetail.setChecklike(jsonObj.getBoolean("userliked"));
            }else {
                postDetail.setChecklike(false);
            }

            // post_type, phoneno, token and breed are optional here and default to "", unlike the
            // list parsers where an absent value ends the parse.
            if(!jsonObj.isNull("post_type")){
                postDetail.setPost_type(jsonObj.getString("post_type"));
            }else {
                postDetail.setPost_type("");
            }
            if(!jsonObj.isNull("commentscount")){
                postDetail.setComments(jsonObj.getInt("commentscount"));
            }else {
                postDetail.setComments(0);
            }
            if(!jsonObj.isNull("phoneno")){
                postDetail.setPhonenNo(jsonObj.getString("phoneno"));
            }else {
                postDetail.setPhonenNo("");
            }
            if(!jsonObj.isNull("nickname")){
                postDetail.setNickname(jsonObj.getString("nickname"));
            }else {
                postDetail.setNickname("");
            }
            if(!jsonObj.isNull("token")){
                postDetail.setUserToken(jsonObj.getString("token"));
            }else {
                postDetail.setUserToken("");
            }
            if(!jsonObj.isNull("breed")){
                postDetail.setBreedname(jsonObj.getString("breed"));
            }else {
                postDetail.setBreedname("");
            }

            if(!jsonObj.isNull("featured")){
                postDetail.setFeatured(jsonObj.getBoolean("featured"));
            }else {
                postDetail.setFeatured(false);
            }

            if(!jsonObj.isNull("qurbani")){
                postDetail.setQurbanis(jsonObj.getBoolean("qurbani"));
            }else {
                postDetail.setQurbanis(false);
            }

            if(!jsonObj.isNull("sadqa")){
                postDetail.setSadqa(jsonObj.getBoolean("sadqa"));
            }else {
                postDetail.setSadqa(false);
            }

            // Same mapping as the list parsers: a readable boolean gives "true" or "false" as
            // text, anything else gives "false".
            try {
                boolean sale_status = jsonObj.getBoolean("sale");
                postDetail.setSale(sale_status?"true":"false");
            }catch (Exception e){
                postDetail.setSale("false");
            }

            // One try covers city through sold status, with the same fallback spellings as the
            // list parsers; the first absent key leaves the later fields unset.
            try {
                if (jsonObj.getString("city").equals("null") || jsonObj.getString("city").isEmpty()){
                    postDetail.setCity("N/A");

                }else {
                    postDetail.setCity(jsonObj.getString("city"));
                }

                if (jsonObj.getString("weight_unit").equals("null") || jsonObj.getString("weight_unit").isEmpty()){
                    postDetail.setWeightUnit("");
                }else {
                    postDetail.setWeightUnit(jsonObj.getString("weight_unit"));
                }

                if (jsonObj.getString("weight").equals("null") || jsonObj.getString("weight").isEmpty()){
                    postDetail.setWeight("N/A");
                }else {
                    postDetail.setWeight(jsonObj.getString("weight"));
                }

                if (jsonObj.getString("price").equals("null") || jsonObj.getString("price").isEmpty()){
                    postDetail.setPrice("N/A");
                }else {
                    postDetail.setPrice(jsonObj.getString("price"));
                }
                if (jsonObj.getString("contactno").equals("null") || jsonObj.getString("contactno").isEmpty()){
                    postDetail.setContactNo("N/A");
                }else {
                    postDetail.setContactNo(jsonObj.getString("contactno"));
                }

                if (
                        jsonObj.getString("userimage").equals("null")||
                                jsonObj.getString("userimage").isEmpty() ||
                                jsonObj.getString("userimage").equals("")){
                    postDetail.setUserImage("N/A");
                }else {
                    postDetail.setUserImage(jsonObj.getString("userimage"));
                }
                if (jsonObj.getString("thumbnail").equals("null") || jsonObj.getString("thumbnail").isEmpty() || jsonObj.getString("thumbnail").equals("")) {
                    postDetail.setThumbnail("n/a");
                }else {
                    postDetail.setThumbnail(jsonObj.getString("thumbnail"));
                }

                // created_at comes before the sold-status checks here, so an absent "sold_status"
                // key does not affect it.
                postDetail.setCreatedAt(jsonObj.getString("created_at"));

                // Same outcomes as elsewhere: null, "n" or "" give "n", "s" gives "s", other text
                // leaves the field unset, and an absent key throws into the catch below.
                if (jsonObj.has("sold_status") && jsonObj.isNull("sold_status")){
                    postDetail.setSoldStatus("n");
                }else if(jsonObj.getString("sold_status").equals("n")){
                    postDetail.setSoldStatus("n");
                }else if (jsonObj.getString("sold_status").equals("s")){
                    postDetail.setSoldStatus("s");
                }else if(jsonObj.getString("sold_status").equals(null) || jsonObj.getString("sold_status").isEmpty()){
                    postDetail.setSoldStatus("n");
                }
            }catch (Exception e){
                // Toast.makeText needs a thread with a Looper. Called from any other thread it
                // throws, the exception escapes this catch into the empty outer one, and the
                // partly filled post is still returned.
                Toast.makeText(context, "Error here!", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }


            // Logs the id that was set before any failure, which helps match a partly parsed post
            // to its server record.
            Log.d("iddd",""+postDetail.getId());

        }catch (Exception e){

        }
        return postDetail;
    }

    // parse feed posts and cache them in the database
    public static List<PostDetail> parseFeedPostsAndCache(String responseString, final Context context, int range, boolean doubleRange, int pageCounter) {
        // Unlike parsePostsAndCache it expects a bare top-level array, and it caches every post
        // under its own post type with no AD tagging. breed and likers are never read, so cached
        // copies carry whatever PostDetail starts with for those fields.
        database = AppDatabase.getInstance(context);
        List<PostDetail> posts = new ArrayList<>();
        try
        {
            JSONArray jsonArray = new JSONArray(responseString);

            for (int i = 0 ; i < jsonArray.length() ; i++)
            {
                PostDetail postDetail = new PostDetail();
                JSONObject jsonObj = jsonArray.getJSONObject(i);

                // Twelve required reads: a missing or null value for any of them, including
                // likescount, userliked, commentscount, nickname or token, ends the whole parse
                // and returns the posts already added.
                int id = jsonObj.getInt("id");
                String key = jsonObj.getString("imagekey");
                String des = jsonObj.getString("description");
                String category = jsonObj.getString("category");
                String userId = String.valueOf(jsonObj.getInt("user_id"));
                int likeCount = jsonObj.getInt("likescount");
                boolean isLikedData = jsonObj.getBoolean("userliked");
                int commentscount = jsonObj.getInt("commentscount");
                String phoneNo = jsonObj.getString("phoneno");
                String userName = jsonObj.getString("nickname");
                String post_type = jsonObj.getString("post_type");
                String token = jsonObj.getString("token");


                postDetail.setId(id);
                postDetail.setImagekey(key);
                postDetail.setDescription(des);
                postDetail.setCategory(category);
                postDetail.setUser_id(userId);
                postDetail.setLikes(likeCount);
                // views stays at the PostDetail default when absent or null.
                if(!jsonObj.isNull("views"))postDetail.setViews(jsonObj.getInt("views"));
                postDetail.setChecklike(isLikedData);
                postDetail.setPost_type(post_type);
                postDetail.setComments(commentscount);
                postDetail.setPhonenNo(phoneNo);
                postDetail.setNickname(userName);
                postDetail.setUserToken(token);

                // These five optional fields use isNull, so an absent or null value gives false or
                // "" instead of ending the parse.
                if(!jsonObj.isNull("featured")){
                    postDetail.setFeatured(jsonObj.getBoolean("featured"));
                }else {
                    postDetail.setFeatured(false);
                }

                if(!jsonObj.isNull("qurbani")){
                    postDetail.setQurbanis(jsonObj.getBoolean("qurbani"));
                }else {
                    postDetail.setQurbanis(false);
                }

                if(!jsonObj.isNull("sadqa")){
                    postDetail.setSadqa(jsonObj.getBoolean("sadqa"));
                }else {
                    postDetail.setSadqa(false);
                }

                if(!jsonObj.isNull("farm")){
                    postDetail.setFarm(jsonObj.getBoolean("farm"));
                }else {
                    postDetail.setFarm(false);
                }

                if(!jsonObj.isNull("farm_name")){
                    postDetail.setFarm_name(jsonObj.getString("farm_name"));
                }else {
                    postDetail.setFarm_name("");
                }

                // Sale becomes "true" or "false" text; any read failure gives "false".
                try {
                    boolean sale_status = jsonObj.getBoolean("sale");
                    postDetail.setSale(sale_status?"true":"false");
                }catch (Exception e){
                    postDetail.setSale("false");
                }

                // The catch below is empty, so a post missing one of these keys is cached and
                // returned with the later fields unset and nothing logged.
                try {
                    if (jsonObj.getString("city").equals("null") || jsonObj.getString("city").isEmpty()){
                        postDetail.setCity("N/A");

                    }else {
                        postDetail.setCity(jsonObj.getString("city"));
                    }

                    if (jsonObj.getString("weight_unit").equals("null") || jsonObj.getString("weight_unit").isEmpty()){
                        postDetail.setWeightUnit("");
                    }else {
                        postDetail.setWeightUnit(jsonObj.getString("weight_unit"));
                    }

                    if (jsonObj.getString("weight").equals("null") || jsonObj.getString("weight").isEmpty()){
                        postDetail.setWeight("N/A");
                    }else {
                        postDetail.setWeight(jsonObj.getString("weight"));
                    }

                    if (jsonObj.getString("price").equals("null") || jsonObj.getString("price").isEmpty()){
                        postDetail.setPrice("N/A");
                    }else {
                        postDetail.setPrice(jsonObj.getString("price"));
                    }
                    if (jsonObj.getString("contactno").equals("null") || jsonObj.getString("contactno").isEmpty()){
                        postDetail.setContactNo("N/A");
                    }else {
                        postDetail.setContactNo(jsonObj.getString("contactno"));
                    }

                    if (
                            jsonObj.getString("userimage").equals("null")||
                                    jsonObj.getString("userimage").isEmpty() ||
                                    jsonObj.getString("userimage").equals("")){
                        postDetail.setUserImage("N/A");
                    }else {
                        postDetail.setUserImage(jsonObj.getString("userimage"));
                    }
                    if (jsonObj.getString("thumbnail").equals("null") || jsonObj.getString("thumbnail").isEmpty() || jsonObj.getString("thumbnail").equals("")) {
                        postDetail.setThumbnail("n/a");
                    }else {
                        postDetail.setThumbnail(jsonObj.getString("thumbnail"));
                    }
                    // Sold status precedes created_at in this method, so an absent "sold_status"
                    // key also leaves the creation time unset.
                    if (jsonObj.has("sold_status") && jsonObj.isNull("sold_status")){
                        postDetail.setSoldStatus("n");
                    }else if(jsonObj.getString("sold_status").equals("n")){
                        postDetail.setSoldStatus("n");
                    }else if (jsonObj.getString("sold_status").equals("s")){
                        postDetail.setSoldStatus("s");
                    }else if(jsonObj.getString("sold_status").equals(null) || jsonObj.getString("sold_status").isEmpty()){
                        postDetail.setSoldStatus("n");
                    }
                    postDetail.setCreatedAt(jsonObj.getString("created_at"));
                }catch (Exception ex){

                }
                // Logs each id before queuing, so the log shows which posts reached the caching
                // step.
                Log.d("iddd",""+postDetail.getId());
                // The copy carries the paging values range, doubleRange and pageCounter, which the
                // returned post does not hold, and gives the runnable a final reference.
                final PostDetail postDetail1 = new PostDetail(
                        postDetail.getId(),
                        postDetail.getImagekey(),
                        postDetail.getDescription(),
                        postDetail.getCategory(),
                        postDetail.getUser_id(),
                        postDetail.getPost_type(),
                        postDetail.getLikes(),
                        postDetail.getViews(),
                        postDetail.isChecklike(),
                        postDetail.getPhonenNo(),
                        postDetail.getComments(),
                        postDetail.getNickname(),
                        postDetail.getContactNo(),
                        postDetail.getWeightUnit(),
                        postDetail.getWeight(),
                        postDetail.getPrice(),
                        postDetail.getCity(),
                        postDetail.getSale(),
                        postDetail.getThumbnail(),
                        postDetail.getImagePosition(),
                        postDetail.getNoOfImages(),
                        postDetail.getCreatedAt(),
                        postDetail.getUserImage(),
                        postDetail.getUserToken(),
                        range,
                        doubleRange,
                        pageCounter,
                        postDetail.isFeatured(),
                        postDetail.isQurbanis(),
                        postDetail.isSadqa(),
                        postDetail.isFarm(),
                        postDetail.getFarm_name(),
                        postDetail.getSoldStatus(),
                        postDetail.getBreedname(),
                        postDetail.getUserLikesModels()
                );
                // No try in this runnable: an exception from insertAll is raised on the executor
                // thread instead of being printed, and it never reaches this method's catch
                // because the method has already moved on.
                AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        database.postDetailDao().insertAll(postDetail1);
                    }
                });
                // The uncached object goes into the result; the list is returned possibly before
                // any insert has run.
                posts.add(postDetail);
            }

        }catch (Exception e){
            // Returns the posts added before the failure; their inserts stay queued even though
            // later posts are dropped.
            return posts;
        }
        return posts;
    }


    // parse posts and cache them, showing database errors as toasts
    public static List<PostDetail> parsePostsAndCacheVerbose(String responseString, final Context context, int range, boolean doubleRange, int pageCounter) {
        // Same parsing, AD tagging and caching as parsePostsAndCache; the difference is that a
        // failed insert is also shown to the user as a toast with the exception text.
        database = AppDatabase.getInstance(context);
        List<PostDetail> posts = new ArrayList<>();
        try
        {
            // A missing "posts" array or non-object text goes straight to the outer catch,
            // returning an empty list with nothing queued.
            JSONObject JSONResult = new JSONObject(responseString);
            JSONArray jsonArray = JSONResult.getJSONArray("posts");

            // Restarts at zero on every call, so AD tagging falls on indexes 12, 25, 38 and so on
            // of each page separately.
            int counter = 0;

            for (int i = 0 ; i < jsonArray.length() ; i++)
            {
                PostDetail postDetail = new PostDetail();
                JSONObject jsonObj = jsonArray.getJSONObject(i);

                // Nine required reads as in parsePostsAndCache; the first failure ends the parse
                // and returns the earlier posts.
                int id = jsonObj.getInt("id");
                String key = jsonObj.getString("imagekey");
                String des = jsonObj.getString("description");
                String category = jsonObj.getString("category");
                String userId = String.valueOf(jsonObj.getInt("user_id"));
                String post_type = jsonObj.getString("post_type");
                String phoneNo = jsonObj.getString("phoneno");
                String token = jsonObj.getString("token");
                String breedname = jsonObj.getString("breed");

                postDetail.setId(id);
                postDetail.setImagekey(key);
                postDetail.setDescription(des);
                postDetail.setCategory(category);
                postDetail.setUser_id(userId);
                postDetail.setPost_type(post_type);
                postDetail.setPhonenNo(phoneNo);
                postDetail.setUserToken(token);
                postDetail.setBreedname(breedname);

                // Required array of likers; each entry needs nickname, user_id and image, passed
                // to the constructor in the order user_id, nickname, image.
                JSONArray likeUsersArray = jsonObj.getJSONArray("likes_users_arr");
                ArrayList<UserLikesModel> likesModelArrayList = new ArrayList<>();
                JSONObject likeUsersObject = new JSONObject();
                for (int j = 0; j < likeUsersArray.length(); j++) {
                    JSONObject usersModel = likeUsersArray.getJSONObject(j);
                    String nickName = usersModel.getString("nickname");
                    String imgPath = usersModel.getString("user_id");
                    String imgKey = usersModel.getString("image");
                    UserLikesModel models = new UserLikesModel(imgPath, nickName, imgKey);
                    likesModelArrayList.add(models);
                }

                postDetail.setUserLikesModels(likesModelArrayList);

                // Absent or null values fall back to 0, false or "", while a value of the wrong
                // type still ends the parse.
                if(!jsonObj.isNull("likescount")){
                    postDetail.setLikes(jsonObj.getInt("likescount"));
                }else {
                    postDetail.setLikes(0);
                }
                if(!jsonObj.isNull("views"))postDetail.setViews(jsonObj.getInt("views"));
                if(!jsonObj.isNull("userliked")){
                    postDetail.setChecklike(jsonObj.getBoolean("userliked"));
                }else {
                    postDetail.setChecklike(false);
                }
                if(!jsonObj.isNull("commentscount")){
                    postDetail.setComments(jsonObj.getInt("commentscount"));
                }else {
                    postDetail.setComments(0);
                }
                if(!jsonObj.isNull("nickname")){
                    postDetail.setNickname(jsonObj.getString("nickname"));
                }else {
                    postDetail.setNickname("");
                }

                if(!jsonObj.isNull("featured")){
                    postDetail.setFeatured(jsonObj.getBoolean("featured"));
                }else {
                    postDetail.setFeatured(false);
                }

                if(!jsonObj.isNull("qurbani")){
                    postDetail.setQurbanis(jsonObj.getBoolean("qurbani"));
                }else {
                    postDetail.setQurbanis(false);
                }

                if(!jsonObj.isNull("sadqa")){
                    postDetail.setSadqa(jsonObj.getBoolean("sadqa"));
                }else {
                    postDetail.setSadqa(false);
                }

                if(!jsonObj.isNull("farm")){
                    postDetail.setFarm(jsonObj.getBoolean("farm"));
                }else {
                    postDetail.setFarm(false);
                }

                if(!jsonObj.isNull("farm_name")){
                    postDetail.setFarm_name(jsonObj.getString("farm_name"));
                }else {
                    postDetail.setFarm_name("");
                }

                // Maps every failed boolean read to the text "false".
                try {
                    boolean sale_status = jsonObj.getBoolean("sale");
                    postDetail.setSale(sale_status?"true":"false");
                }catch (Exception e){
                    postDetail.setSale("false");
                }

                // Single try, so the first absent key skips all later fields in it; fallbacks are
                // "N/A", "" for weight unit and lower-case "n/a" for thumbnail.
                try {
                    if (jsonObj.getString("city").equals("null") || jsonObj.getString("city").isEmpty()){
                        postDetail.setCity("N/A");

                    }else {
                        postDetail.setCity(jsonObj.getString("city"));
                    }

                    if (jsonObj.getString("weight_unit").equals("null") || jsonObj.getString("weight_unit").isEmpty()){
                        postDetail.setWeightUnit("");
                    }else {
                        postDetail.setWeightUnit(jsonObj.getString("weight_unit"));
                    }

                    if (jsonObj.getString("weight").equals("null") || jsonObj.getString("weight").isEmpty()){
                        postDetail.setWeight("N/A");
                    }else {
                        postDetail.setWeight(jsonObj.getString("weight"));
                    }

                    if (jsonObj.getString("price").equals("null") || jsonObj.getString("price").isEmpty()){
                        postDetail.setPrice("N/A");
                    }else {
                        postDetail.setPrice(jsonObj.getString("price"));
                    }
                    if (jsonObj.getString("contactno").equals("null") || jsonObj.getString("contactno").isEmpty()){
                        postDetail.setContactNo("N/A");
                    }else {
                        postDetail.setContactNo(jsonObj.getString("contactno"));
                    }

                    if (
                            jsonObj.getString("userimage").equals("null")||
                                    jsonObj.getString("userimage").isEmpty() ||
                                    jsonObj.getString("userimage").equals("")){
                        postDetail.setUserImage("N/A");
                    }else {
                        postDetail.setUserImage(jsonObj.getString("userimage"));
                    }
                    if (jsonObj.getString("thumbnail").equals("null") || jsonObj.getString("thumbnail").isEmpty() || jsonObj.getString("thumbnail").equals("")) {
                        postDetail.setThumbnail("n/a");
                    }else {
                        postDetail.setThumbnail(jsonObj.getString("thumbnail"));
                    }

                    postDetail.setCreatedAt(jsonObj.getString("created_at"));

                    // Present-but-null, "n" and "" map to "n", "s" stays "s", other text leaves it
                    // unset, and an absent key throws.
                    if (jsonObj.has("sold_status") && jsonObj.isNull("sold_status")){
                        postDetail.setSoldStatus("n");
                    }else if(jsonObj.getString("sold_status").equals("n")){
                        postDetail.setSoldStatus("n");
                    }else if (jsonObj.getString("sold_status").equals("s")){
                        postDetail.setSoldStatus("s");
                    }else if(jsonObj.getString("sold_status").equals(null) || jsonObj.getString("sold_status").isEmpty()){
                        postDetail.setSoldStatus("n");
                    }
                }catch (Exception e){
                    // Shown through ToastUtil once per post whose block failed, before that post
                    // is queued for caching.
                    ToastUtil.showToast(context,"Error here!");
                    e.printStackTrace();
                }

                // every thirteenth post is cached with the "AD" post type
                String imgKey;
                // counter reaches 12 after twelve untagged posts, so this branch fires for the
                // thirteenth and resets; only the cached copy carries "AD".
                if (counter == 12 ){
                    imgKey = "AD";

                    final PostDetail postDetail1 = new PostDetail(
                            postDetail.getId(),
                            postDetail.getImagekey(),
                            postDetail.getDescription(),
                            postDetail.getCategory(),
                            postDetail.getUser_id(),
                            imgKey,
                            postDetail.getLikes(),
                            postDetail.getViews(),
                            postDetail.isChecklike(),
                            postDetail.getPhonenNo(),
                            postDetail.getComments(),
                            postDetail.getNickname(),
                            postDetail.getContactNo(),
                            postDetail.getWeightUnit(),
                            postDetail.getWeight(),
                            postDetail.getPrice(),
                            postDetail.getCity(),
                            postDetail.getSale(),
                            postDetail.getThumbnail(),
                            postDetail.getImagePosition(),
                            postDetail.getNoOfImages(),
                            postDetail.getCreatedAt(),
                            postDetail.getUserImage(),
                            postDetail.getUserToken(),
                            range,
                            doubleRange,
                            pageCounter,
                            postDetail.isFeatured(),
                            postDetail.isQurbanis(),
                            postDetail.isSadqa(),
                            postDetail.isFarm(),
                            postDetail.getFarm_name(),
                            postDetail.getSoldStatus(),
                            postDetail.getBreedname(),
                            postDetail.getUserLikesModels()
                    );
                    AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                database.postDetailDao().insertAll(postDetail1);
                            }catch (Exception e){
                                // The disk-IO runnable posts this toast to the main thread.
                                final String message = ""+e.toString();
                                // The text is e.toString(), the exception class name plus its
                                // message. Copying it into a final local lets the inner runnable
                                // use it, and the context passed to this method is held by the
                                // queued runnables until they run.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                    }
                                });
                                // The stack trace is still printed after the toast is posted, so
                                // the failure appears both on screen and in the log.
                                Exception e1 = e;
                                e1.printStackTrace();
                            }

                        }
                    });
                    // Reset right after queuing, regardless of how the insert later ends.
                    counter = 0;

                } else {
                    // Incremented before queuing the normal copy, so after twelve normal posts the
                    // next one takes the AD branch.
                    counter++;

                    final PostDetail postDetail1 = new PostDetail(
                            postDetail.getId(),
                            postDetail.getImagekey(),
                            postDetail.getDescription(),
                            postDetail.getCategory(),
                            postDetail.getUser_id(),
                            postDetail.getPost_type(),
                            postDetail.getLikes(),
                            postDetail.getViews(),
                            postDetail.isChecklike(),
                            postDetail.getPhonenNo(),
                            postDetail.getComments(),
                            postDetail.getNickname(),
                            postDetail.getContactNo(),
                            postDetail.getWeightUnit(),
                            postDetail.getWeight(),
                            postDetail.getPrice(),
                            postDetail.getCity(),
                            postDetail.getSale(),
                            postDetail.getThumbnail(),
                            postDetail.getImagePosition(),
                            postDetail.getNoOfImages(),
                            postDetail.getCreatedAt(),
                            postDetail.getUserImage(),
                            postDetail.getUserToken(),
                            range,
                            doubleRange,
                            pageCounter,
                            postDetail.isFeatured(),
                            postDetail.isQurbanis(),
                            postDetail.isSadqa(),
                            postDetail.isFarm(),
                            postDetail.getFarm_name(),
                            postDetail.getSoldStatus(),
                            postDetail.getBreedname(),
                            postDetail.getUserLikesModels()
                    );
                    AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                database.postDetailDao().insertAll(postDetail1);
                            }catch (Exception e){
                                // Same toast reporting as the AD branch: the message is captured
                                // in a final local and shown on the main looper while this
                                // runnable stays on the disk-IO thread.
                                final String message = ""+e.toString();
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                    }
                                });
                                Exception e1 = e;
                                e1.printStackTrace();
                            }

                        }
                    });
                }
                // The list holds the uncached objects in server order, AD-tagged positions
                // included with their server post type.
                posts.add(postDetail);
            }

        }catch (Exception e){
            return posts;
        }
        return posts;
    }

    // parse posts and save at the same time
    public static List<PostDetail> parsePostArrayAndCache(String response, final Context context, int range, boolean doubleRange, int pageCounter) {
        // Expects a bare top-level array and caches every post under its own type. It reads breed
        // and the farm fields but not featured, qurbani, sadqa or likers, so those keep PostDetail
        // defaults in both the returned and cached objects.
        database = AppDatabase.getInstance(context);
        List<PostDetail> postsList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0 ; i < jsonArray.length() ; i++){
                PostDetail postDetail = new PostDetail();
                JSONObject jsonObj = jsonArray.getJSONObject(i);

                // Thirteen required reads including breed and token; the first failure ends the
                // parse, and the empty outer catch returns the posts already added.
                int id = jsonObj.getInt("id");
                String key = jsonObj.getString("imagekey");
                String des = jsonObj.getString("description");
                String category = jsonObj.getString("category");
                String userId = String.valueOf(jsonObj.getInt("user_id"));
                int likeCount = jsonObj.getInt("likescount");
                boolean isLikedData = jsonObj.getBoolean("userliked");
                int commentscount = jsonObj.getInt("commentscount");
                String phoneNo = jsonObj.getString("phoneno");
                String userName = jsonObj.getString("nickname");
                String post_type = jsonObj.getString("post_type");
                String breedname = jsonObj.getString("breed");

                postDetail.setId(id);
                postDetail.setImagekey(key);
                postDetail.setDescription(des);
                postDetail.setCategory(category);
                postDetail.setUser_id(userId);
                postDetail.setLikes(likeCount);
                if(!jsonObj.isNull("views"))postDetail.setViews(jsonObj.getInt("views"));
                postDetail.setChecklike(isLikedData);
                postDetail.setPost_type(post_type);
                postDetail.setComments(commentscount);
                postDetail.setPhonenNo(phoneNo);
                postDetail.setNickname(userName);
                postDetail.setBreedname(breedname);

                String token = jsonObj.getString("token");
                postDetail.setUserToken(token);

                // farm and farm_name default to false and "" when absent or null.
                if(!jsonObj.isNull("farm")){
                    postDetail.setFarm(jsonObj.getBoolean("farm"));
                }else {
                    postDetail.setFarm(false);
                }

                if(!jsonObj.isNull("farm_name")){
                    postDetail.setFarm_name(jsonObj.getString("farm_name"));
                }else {
                    postDetail.setFarm_name("");
                }

                try {
                    boolean sale_status = jsonObj.getBoolean("sale");
                    postDetail.setSale(sale_status?"true":"false");
                }catch (Exception e){
                    postDetail.setSale("false");
                }

                // The catch is empty, so a post missing one of these keys is cached and returned
                // with the later fields unset and no log entry.
                try {
                    if (jsonObj.getString("city").equals("null") || jsonObj.getString("city").isEmpty()){
                        postDetail.setCity("N/A");

                    }else {
                        postDetail.setCity(jsonObj.getString("city"));
                    }

                    if (jsonObj.getString("weight_unit").equals("null") || jsonObj.getString("weight_unit").isEmpty()){
                        postDetail.setWeightUnit("");
                    }else {
                        postDetail.setWeightUnit(jsonObj.getString("weight_unit"));
                    }

                    if (jsonObj.getString("weight").equals("null") || jsonObj.getString("weight").isEmpty()){
                        postDetail.setWeight("N/A");
                    }else {
                        postDetail.setWeight(jsonObj.getString("weight"));
                    }

                    if (jsonObj.getString("price").equals("null") || jsonObj.getString("price").isEmpty()){
                        postDetail.setPrice("N/A");
                    }else {
                        postDetail.setPrice(jsonObj.getString("price"));
                    }
                    if (jsonObj.getString("contactno").equals("null") || jsonObj.getString("contactno").isEmpty()){
                        postDetail.setContactNo("N/A");
                    }else {
                        postDetail.setContactNo(jsonObj.getString("contactno"));
                    }

                    if (
                            jsonObj.getString("userimage").equals("null")||
                                    jsonObj.getString("userimage").isEmpty() ||
                                    jsonObj.getString("userimage").equals("")){
                        postDetail.setUserImage("N/A");
                    }else {
                        postDetail.setUserImage(jsonObj.getString("userimage"));
                    }
                    if (jsonObj.getString("thumbnail").equals("null") || jsonObj.getString("thumbnail").isEmpty() || jsonObj.getString("thumbnail").equals("")) {
                        postDetail.setThumbnail("n/a");
                    }else {
                        postDetail.setThumbnail(jsonObj.getString("thumbnail"));
                    }
                    // Sold status comes before created_at here, so an absent "sold_status" key
                    // also leaves the creation time unset.
                    if (jsonObj.has("sold_status") && jsonObj.isNull("sold_status")){
                        postDetail.setSoldStatus("n");
                    }else if(jsonObj.getString("sold_status").equals("n")){
                        postDetail.setSoldStatus("n");
                    }else if (jsonObj.getString("sold_status").equals("s")){
                        postDetail.setSoldStatus("s");
                    }else if(jsonObj.getString("sold_status").equals(null) || jsonObj.getString("sold_status").isEmpty()){
                        postDetail.setSoldStatus("n");
                    }
                    postDetail.setCreatedAt(jsonObj.getString("created_at"));
                }catch (Exception ex){

                }

                Log.d("iddd",""+postDetail.getId());
                final PostDetail postDetail1 = new PostDetail(
                        postDetail.getId(),
                        postDetail.getImagekey(),
                        postDetail.getDescription(),
                        postDetail.getCategory(),
                        postDetail.getUser_id(),
                        postDetail.getPost_type(),
                        postDetail.getLikes(),
                        postDetail.getViews(),
                        postDetail.isChecklike(),
                        postDetail.getPhonenNo(),
                        postDetail.getComments(),
                        postDetail.getNickname(),
                        postDetail.getContactNo(),
                        postDetail.getWeightUnit(),
                        postDetail.getWeight(),
                        postDetail.getPrice(),
                        postDetail.getCity(),
                        postDetail.getSale(),
                        postDetail.getThumbnail(),
                        postDetail.getImagePosition(),
                        postDetail.getNoOfImages(),
                        postDetail.getCreatedAt(),
                        postDetail.getUserImage(),
                        postDetail.getUserToken(),
                        range,
                        doubleRange,
                        pageCounter,
                        postDetail.isFeatured(),
                        postDetail.isQurbanis(),
                        postDetail.isSadqa(),
                        postDetail.isFarm(),
                        postDetail.getFarm_name(),
                        postDetail.getSoldStatus(),
                        postDetail.getBreedname(),
                        postDetail.getUserLikesModels()
                );

                // No try here: an insert exception is raised on the executor thread and is neither
                // printed nor seen by this method.
                AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        database.postDetailDao().insertAll(postDetail1);
                    }
                });
                postsList.add(postDetail);

            }

        }catch (Exception e){

        }
        return postsList;
    }

    // parse posts
    public static ArrayList<PostDetail> parsePostsObject(String responseString) {
        // Expects an object with a "posts" array and returns posts without caching. No token,
        // breed, featured, sadqa, qurbani or farm fields are read.
        ArrayList<PostDetail> posts = new ArrayList<>();
        try
        {
            JSONObject JSONResult = new JSONObject(responseString);
            JSONArray jsonArray = JSONResult.getJSONArray("posts");
            for (int i = 0 ; i < jsonArray.length() ; i++)
            {
                PostDetail postDetail = new PostDetail();
                JSONObject jsonObj = jsonArray.getJSONObject(i);

                int id = jsonObj.getInt("id");
                String key = jsonObj.getString("imagekey");
                String des = jsonObj.getString("description");
                String category = jsonObj.getString("category");
                String userId = String.valueOf(jsonObj.getInt("user_id"));
                // likescount, userliked, commentscount, phoneno and nickname are required; an
                // absent or null value ends the parse with the earlier posts.
                int likeCount = jsonObj.getInt("likescount");
                boolean isLikedData = jsonObj.getBoolean("userliked");
                int commentscount = jsonObj.getInt("commentscount");
                String phoneNo = jsonObj.getString("phoneno");
                String userName = jsonObj.getString("nickname");

                postDetail.setId(id);
                postDetail.setImagekey(key);
                postDetail.setDescription(des);
                postDetail.setCategory(category);
                postDetail.setUser_id(userId);
                postDetail.setLikes(likeCount);
                if(!jsonObj.isNull("views"))postDetail.setViews(jsonObj.getInt("views"));
                postDetail.setChecklike(isLikedData);
                postDetail.setComments(commentscount);
                postDetail.setPhonenNo(phoneNo);
                postDetail.setNickname(userName);

                // Sale becomes "true" or "false" as text, with "false" for any read failure.
                try {
                    boolean sale_status = jsonObj.getBoolean("sale");
                    postDetail.setSale(sale_status?"true":"false");
                }catch (Exception e){
                    postDetail.setSale("false");
                }

                // The catch below is empty, so the first absent key silently leaves every later
                // field in this block unset.
                try {
                    if (jsonObj.getString("city").equals("null") || jsonObj.getString("city").isEmpty()){
                        postDetail.setCity("N/A");

                    }else {
                        postDetail.setCity(jsonObj.getString("city"));
                    }

                    if (jsonObj.getString("weight_unit").equals("null") || jsonObj.getString("weight_unit").isEmpty()){
                        postDetail.setWeightUnit("");
                    }else {
                        postDetail.setWeightUnit(jsonObj.getString("weight_unit"));
                    }

                    if (jsonObj.getString("weight").equals("null") || jsonObj.getString("weight").isEmpty()){
                        postDetail.setWeight("N/A");
                    }else {
                        postDetail.setWeight(jsonObj.getString("weight"));
                    }

                    if (jsonObj.getString("price").equals("null") || jsonObj.getString("price").isEmpty()){
                        postDetail.setPrice("N/A");
                    }else {
                        postDetail.setPrice(jsonObj.getString("price"));
                    }
                    if (jsonObj.getString("contactno").equals("null") || jsonObj.getString("contactno").isEmpty()){
                        postDetail.setContactNo("N/A");
                    }else {
                        postDetail.setContactNo(jsonObj.getString("contactno"));
                    }

                    if (
                            jsonObj.getString("userimage").equals("null")||
                                    jsonObj.getString("userimage").isEmpty() ||
                                    jsonObj.getString("userimage").equals("")){
                        postDetail.setUserImage("N/A");
                    }else {
                        postDetail.setUserImage(jsonObj.getString("userimage"));
                    }
                    if (jsonObj.getString("thumbnail").equals("null") || jsonObj.getString("thumbnail").isEmpty() || jsonObj.getString("thumbnail").equals("")) {
                        postDetail.setThumbnail("n/a");
                    }else {
                        postDetail.setThumbnail(jsonObj.getString("thumbnail"));
                    }
                    if (jsonObj.has("sold_status") && jsonObj.isNull("sold_status")){
                        postDetail.setSoldStatus("n");
                    }else if(jsonObj.getString("sold_status").equals("n")){
                        postDetail.setSoldStatus("n");
                    }else if (jsonObj.getString("sold_status").equals("s")){
                        postDetail.setSoldStatus("s");
                    }else if(jsonObj.getString("sold_status").equals(null) || jsonObj.getString("sold_status").isEmpty()){
                        postDetail.setSoldStatus("n");
                    }
                    postDetail.setCreatedAt(jsonObj.getString("created_at"));
                    // post_type is set last in the block, so any absent key above it, sold status
                    // included, leaves the post type unset as well.
                    postDetail.setPost_type(jsonObj.getString("post_type"));
                }catch (Exception ex){

                }
                posts.add(postDetail);
            }

        }catch (Exception e){
            return posts;
        }
        return posts;
    }

    // parse search results
    public static ArrayList<PostDetail> parseSearchResults(String response) {
        // Builds posts from the "posts" value of a result object. Values are stored mostly as
        // received, so a JSON null arrives as "null" rather than "N/A". Only JSONException is
        // caught; the first failing key ends the loop and returns the posts already added.
        ArrayList<PostDetail> postDetails = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(response);
            // getString returns an array value as its JSON text, which is then parsed again, so
            // this accepts "posts" either as an array or as a string holding array text.
            String post = object.getString("posts");
            JSONArray array = new JSONArray(post);

            for (int i = 0; i < array.length(); i++){
                JSONObject jsonObject = array.getJSONObject(i);

                PostDetail post_details = new PostDetail();

                post_details.setId(jsonObject.getInt("id"));
                post_details.setImagekey(jsonObject.getString("imagekey"));
                post_details.setDescription(jsonObject.getString("description"));
                post_details.setCategory(jsonObject.getString("category"));
                // Read with getString, so "user_id": 42 becomes "42" and a non-numeric id is also
                // accepted.
                post_details.setUser_id(jsonObject.getString("user_id"));
                post_details.setCreatedAt(jsonObject.getString("created_at"));
                // Stored as raw text: true becomes "true", but 1 becomes "1" and null becomes
                // "null", unlike the boolean mapping in the other post parsers.
                post_details.setSale(jsonObject.getString("sale"));
                // city, post_type, price, contactno and thumbnail are required and kept raw, so a
                // JSON null is stored as the text "null".
                post_details.setCity(jsonObject.getString("city"));
                post_details.setPost_type(jsonObject.getString("post_type"));
                post_details.setPrice(jsonObject.getString("price"));
                post_details.setContactNo(jsonObject.getString("contactno"));
                post_details.setThumbnail(jsonObject.getString("thumbnail"));

                // Any failure to read featured as a boolean, including an absent key, gives false.
                try {
                    if(jsonObject.getBoolean("featured")){
                        post_details.setFeatured(true);
                    }else {
                        post_details.setFeatured(false);
                    }
                }catch (Exception e){
                    post_details.setFeatured(false);
                }


                // Not wrapped in its own try: an absent "sold_status" key throws a JSONException
                // that ends the whole loop. Null, "n" or "" give "n", "s" gives "s", other text
                // leaves it unset.
                if (jsonObject.has("sold_status") && jsonObject.isNull("sold_status")){
                    post_details.setSoldStatus("n");
                }else if(jsonObject.getString("sold_status").equals("n")){
                    post_details.setSoldStatus("n");
                }else if (jsonObject.getString("sold_status").equals("s")){
                    post_details.setSoldStatus("s");
                }else if(jsonObject.getString("sold_status").equals(null) || jsonObject.getString("sold_status").isEmpty()){
                    post_details.setSoldStatus("n");
                }

                // sadqa falls back to false for an absent or unreadable value.
                try {
                    if(jsonObject.getBoolean("sadqa")){
                        post_details.setSadqa(true);
                    }else {
                        post_details.setSadqa(false);
                    }
                }catch (Exception e){
                    post_details.setSadqa(false);
                }
                post_details.setBreedname(jsonObject.getString("breed"));
                // weight is stored raw, while weight unit below still maps "null" and "" to "".
                post_details.setWeight(jsonObject.getString("weight"));

                if (jsonObject.getString("weight_unit").equals("null") || jsonObject.getString("weight_unit").isEmpty()){
                    post_details.setWeightUnit("");
                }else {
                    post_details.setWeightUnit(jsonObject.getString("weight_unit"));
                }

                // farm_name and views are required; getInt on a null views throws and ends the
                // loop.
                post_details.setFarm_name(jsonObject.getString("farm_name"));
                post_details.setViews(jsonObject.getInt("views"));
                // nickname is set three times and the last call wins, so the stored value comes
                // from "nickname"; "user_nickname" must still be present or the read throws and
                // parsing stops.
                post_details.setNickname(jsonObject.getString("nickname"));

                post_details.setNickname(jsonObject.getString("user_nickname"));
                post_details.setLikes(jsonObject.getInt("likescount"));
                post_details.setComments(jsonObject.getInt("commentscount"));
                post_details.setPhonenNo(jsonObject.getString("phoneno"));
                post_details.setNickname(jsonObject.getString("nickname"));
                post_details.setUserToken(jsonObject.getString("token"));
                // The user image falls back to "N/A" when the text is "null" or empty, matching
                // the other post parsers.
                post_details.setUserImage(
                        jsonObject.getString("userimage").equals("null")||
                                jsonObject.getString("userimage").isEmpty() ||
                                jsonObject.getString("userimage").equals("") ?
                                "N/A" :
                                jsonObject.getString("userimage"));
                postDetails.add(post_details);
                // Logs each accepted id under a fixed tag, showing how far parsing got before any
                // failure.
                Log.d("@SearchArrayList", String.valueOf(post_details.getId()));
            }
        } catch (JSONException jsonException) { Log.e("TAG", "jSONexception:" + String.valueOf(jsonException.getMessage())); }
        // Other runtime exceptions are not caught above, so they reach the caller instead of
        // returning a partial list.
        return postDetails;
    }

    /**
     * Expects a top-level array of farms with eight required keys; id and user_id must be readable
     * as ints. A failure prints the stack trace and returns the farms parsed before it.
     */
    public static ArrayList<Farm> parseFarms(String response) {
        ArrayList<Farm> farms = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0 ; i < jsonArray.length() ; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                int id = jsonObject.getInt("id");
                int userId = jsonObject.getInt("user_id");
                String farmName = jsonObject.getString("name");
                String city = jsonObject.getString("city");
                String address = jsonObject.getString("address");
                String image = jsonObject.getString("image");
                String createdAt = jsonObject.getString("created_at");
                String updatedAt = jsonObject.getString("updated_at");
                farms.add(new Farm(id, userId, farmName, city, address, image, createdAt, updatedAt));

            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return farms;
    }

    // parse single ijtimai order
    public static Orders parseOrder(String response) {
        // Starts from a no-argument Orders so the method returns a non-null object even when
        // parsing fails. Since every value is read before construction, the result is either fully
        // filled or entirely default, never half-filled.
        Orders orders = new Orders();
        try {
            JSONObject jsonObject = new JSONObject(response);
                String id = jsonObject.getString("id");
                String user_name = jsonObject.getString("user_name");
                String created_at = jsonObject.getString("created_at");
                String updated_at = jsonObject.getString("updated_at");
                String total_price = jsonObject.getString("total_price");
                String order_delivered = jsonObject.getString("order_delivered");
                String order_distributed = jsonObject.getString("order_distributed");
                String user_phone = jsonObject.getString("user_phone");
                String delivery = jsonObject.getString("delivery");
                String sadqa_aqiqa = jsonObject.getString("sadqa_aqiqa");
                String user_address = jsonObject.getString("user_address");
                String imagekey = jsonObject.getString("imagekey");
                String order_video = jsonObject.getString("order_video");
                String order_message = jsonObject.getString("order_message");
                String order_video_message = jsonObject.getString("order_video_message");
                String breed = jsonObject.getString("breed");
                String thumbnail = jsonObject.getString("thumbnail");
                String post_id = jsonObject.getString("post_id");
                String user_id = jsonObject.getString("user_id");
                String order_image = jsonObject.getString("order_image");
                String order_image_message = jsonObject.getString("order_image_message");
                String ijtimai_category = jsonObject.getString("ijtimai_category");
                String user_city = jsonObject.getString("user_city");
                String user_country = jsonObject.getString("user_country");
                String user_cnic = jsonObject.getString("user_cnic");
                String order_currency = jsonObject.getString("order_currency");

                 // Replaces the default object only after all 26 keys were read; positional String
                 // arguments must follow the Orders constructor order.
                 orders = new Orders(
                        id,
                        user_name,
                        created_at,
                        updated_at,
                        total_price,
                        order_delivered,
                        order_distributed,
                        user_phone,
                        delivery,
                        sadqa_aqiqa,
                        user_address,
                        imagekey,
                        order_video,
                        order_message,
                        order_video_message,
                        breed,
                        thumbnail,
                        post_id,
                        user_id,
                        order_image,
                        order_image_message,
                        ijtimai_category,
                        user_city,
                        user_country,
                        user_cnic,
                        order_currency
                );

        }catch (Exception e){
        }
        return orders;
    }

    // parse ijtimai order list
    public static ArrayList<Orders> parseOrderList(String response) {
        // Unlike parseOrders, the order objects sit directly in the top-level array: [{...}] here
        // versus [[{...}]] there.
        ArrayList<Orders> ordersList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String id = jsonObject.getString("id");
                String user_name = jsonObject.getString("user_name");
                String created_at = jsonObject.getString("created_at");
                String updated_at = jsonObject.getString("updated_at");
                String total_price = jsonObject.getString("total_price");
                String order_delivered = jsonObject.getString("order_delivered");
                String order_distributed = jsonObject.getString("order_distributed");
                String user_phone = jsonObject.getString("user_phone");
                String delivery = jsonObject.getString("delivery");
                String sadqa_aqiqa = jsonObject.getString("sadqa_aqiqa");
                String user_address = jsonObject.getString("user_address");
                String imagekey = jsonObject.getString("imagekey");
                String order_video = jsonObject.getString("order_video");
                String order_message = jsonObject.getString("order_message");
                String order_video_message = jsonObject.getString("order_video_message");
                String breed = jsonObject.getString("breed");
                String thumbnail = jsonObject.getString("thumbnail");
                String post_id = jsonObject.getString("post_id");
                String user_id = jsonObject.getString("user_id");
                String order_image = jsonObject.getString("order_image");
                String order_image_message = jsonObject.getString("order_image_message");
                String ijtimai_category = jsonObject.getString("ijtimai_category");
                String user_city = jsonObject.getString("user_city");
                String user_country = jsonObject.getString("user_country");
                String user_cnic = jsonObject.getString("user_cnic");
                String order_currency = jsonObject.getString("order_currency");

                // Same positional argument order as the other Orders constructions in this class.
                Orders orders = new Orders(
                        id,
                        user_name,
                        created_at,
                        updated_at,
                        total_price,
                        order_delivered,
                        order_distributed,
                        user_phone,
                        delivery,
                        sadqa_aqiqa,
                        user_address,
                        imagekey,
                        order_video,
                        order_message,
                        order_video_message,
                        breed,
                        thumbnail,
                        post_id,
                        user_id,
                        order_image,
                        order_image_message,
                        ijtimai_category,
                        user_city,
                        user_country,
                        user_cnic,
                        order_currency
                );

                ordersList.add(orders);
            }

        }catch (Exception e){
            // Prints the failure and returns the orders already added.
            e.printStackTrace();
        }
        return ordersList;
    }

    // parse new arrivals
    public static ArrayList<PostDetail> parseNewArrivals(String response) {
        // Same raw-value parsing as parseSearchResults, but post_type, weight and sold status are
        // not read. Only JSONException is caught, ending the loop at the first failing key.
        ArrayList<PostDetail> postDetails = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(response);
            // The "posts" value is read as text and parsed again, so either an array or a string
            // holding array text works.
            String post = object.getString("posts");
            JSONArray array = new JSONArray(post);

            for (int i = 0; i < array.length(); i++){
                JSONObject jsonObject = array.getJSONObject(i);

                PostDetail post_details = new PostDetail();

                post_details.setId(jsonObject.getInt("id"));
                post_details.setImagekey(jsonObject.getString("imagekey"));
                post_details.setDescription(jsonObject.getString("description"));
                post_details.setCategory(jsonObject.getString("category"));
                post_details.setUser_id(jsonObject.getString("user_id"));
                post_details.setCreatedAt(jsonObject.getString("created_at"));
                // Raw text: true gives "true", null gives "null".
                post_details.setSale(jsonObject.getString("sale"));
                post_details.setCity(jsonObject.getString("city"));
                post_details.setPrice(jsonObject.getString("price"));
                post_details.setContactNo(jsonObject.getString("contactno"));
                post_details.setThumbnail(jsonObject.getString("thumbnail"));

                try {
                    if(jsonObject.getBoolean("featured")){
                        post_details.setFeatured(true);
                    }else {
                        post_details.setFeatured(false);
                    }
                }catch (Exception e){
                    post_details.setFeatured(false);
                }

                try {
                    if(jsonObject.getBoolean("sadqa")){
                        post_details.setSadqa(true);
                    }else {
                        post_details.setSadqa(false);
                    }
                }catch (Exception e){
                    post_details.setSadqa(false);
                }
                post_details.setBreedname(jsonObject.getString("breed"));

                if (jsonObject.getString("weight_unit").equals("null") || jsonObject.getString("weight_unit").isEmpty()){
                    post_details.setWeightUnit("");
                }else {
                    post_details.setWeightUnit(jsonObject.getString("weight_unit"));
                }

                // farm_name and views are required; a null views throws and stops the loop.
                post_details.setFarm_name(jsonObject.getString("farm_name"));
                post_details.setViews(jsonObject.getInt("views"));
                // The last of the three nickname calls wins, so the value comes from "nickname",
                // but "user_nickname" must exist or the read throws.
                post_details.setNickname(jsonObject.getString("nickname"));

                post_details.setNickname(jsonObject.getString("user_nickname"));
                post_details.setLikes(jsonObject.getInt("likescount"));
                post_details.setComments(jsonObject.getInt("commentscount"));
                post_details.setPhonenNo(jsonObject.getString("phoneno"));
                post_details.setNickname(jsonObject.getString("nickname"));
                post_details.setUserToken(jsonObject.getString("token"));
                post_details.setUserImage(
                        jsonObject.getString("userimage").equals("null")||
                                jsonObject.getString("userimage").isEmpty() ||
                                jsonObject.getString("userimage").equals("") ?
                                "N/A" :
                                jsonObject.getString("userimage"));
                postDetails.add(post_details);
                // Logs the whole list built so far on every iteration, so for n posts the last
                // entry contains all n.
                Log.e("ContentValues", "parsenewArrivals: " + postDetails);
            }
        } catch (JSONException jsonException) { Log.e("TAG", "jSONexception:" + jsonException.getMessage()); }
        return postDetails;
    }

    // replace "null" or empty values with "N/A"
    String valueOrNa(String str){
        // Maps the text "null" and the empty string to "N/A" and returns other text unchanged,
        // e.g. "Like" stays "Like". Callers here pass getString results, which are never null.
        if(str.equals("null"))str = "N/A";
        if(str.isEmpty())str = "N/A";
        if(str.equals(""))str = "N/A";
        if(str==null)str = "N/A";
        return str;
    }

    // parse notifications
    public  NotificationCompleteModel parseNotifications(String responseString, int counter) {
        // Parses posts and notifications in two independent passes over the same text, so a
        // failure in one does not stop the other. Always returns a non-null model whose lists may
        // be empty or partial.
        NotificationCompleteModel notificationCompleteModel = new NotificationCompleteModel();
        List<NotificationModel> notificationList = new ArrayList<>();
        List<PostDetail> postDetails = new ArrayList<>();
        notificationCompleteModel.setPostDetails(postDetails);
        try
        {
            // A non-object text or absent "posts" array ends this pass only; the notification pass
            // below parses the text again on its own.
            JSONObject JSONResult = new JSONObject(responseString);
            JSONArray postArray = JSONResult.getJSONArray("posts");

            for (int i = 0 ; i < postArray.length() ; i++)
            {
                PostDetail postDetail = new PostDetail();
                JSONObject jsonObj = postArray.getJSONObject(i);

                int id = jsonObj.getInt("id");
                String key = jsonObj.getString("imagekey");
                String des = jsonObj.getString("description");
                String category = jsonObj.getString("category");
                String userId = String.valueOf(jsonObj.getInt("user_id"));
                // Required reads: an absent or null likescount, userliked, commentscount, phoneno,
                // nickname or post_type ends the post pass with the posts already added. views is
                // not read in this method.
                int likeCount = jsonObj.getInt("likescount");
                boolean isLikedData = jsonObj.getBoolean("userliked");
                int commentscount = jsonObj.getInt("commentscount");
                String phoneNo = jsonObj.getString("phoneno");
                String userName = jsonObj.getString("nickname");
                String post_type = jsonObj.getString("post_type");

                postDetail.setId(id);
                postDetail.setImagekey(key);
                postDetail.setDescription(des);
                postDetail.setCategory(category);
                postDetail.setUser_id(userId);
                postDetail.setLikes(likeCount);
                postDetail.setChecklike(isLikedData);
                postDetail.setPost_type(post_type);
                postDetail.setComments(commentscount);
                postDetail.setPhonenNo(phoneNo);
                postDetail.setNickname(userName);

                // Sale becomes "true" or "false" text, "false" on any read failure.
                try {
                    boolean sale_status = jsonObj.getBoolean("sale");
                    postDetail.setSale(sale_status?"true":"false");
                }catch (Exception e){
                    postDetail.setSale("false");
                }

                // One try with an empty catch, so the first absent key leaves the later fields
                // unset; no sold status is read here.
                try {
                    if (jsonObj.getString("city").equals("null") || jsonObj.getString("city").isEmpty()){
                        postDetail.setCity("N/A");

                    }else {
                        postDetail.setCity(jsonObj.getString("city"));
                    }

                    if (jsonObj.getString("weight_unit").equals("null") || jsonObj.getString("weight_unit").isEmpty()){
                        postDetail.setWeightUnit("");
                    }else {
                        postDetail.setWeightUnit(jsonObj.getString("weight_unit"));
                    }

                    if (jsonObj.getString("weight").equals("null") || jsonObj.getString("weight").isEmpty()){
                        postDetail.setWeight("N/A");
                    }else {
                        postDetail.setWeight(jsonObj.getString("weight"));
                    }

                    if (jsonObj.getString("price").equals("null") || jsonObj.getString("price").isEmpty()){
                        postDetail.setPrice("N/A");
                    }else {
                        postDetail.setPrice(jsonObj.getString("price"));
                    }

                    if (jsonObj.getString("contactno").equals("null") || jsonObj.getString("contactno").isEmpty()){
                        postDetail.setContactNo("N/A");
                    }else {
                        postDetail.setContactNo(jsonObj.getString("contactno"));
                    }


                    if (
                            jsonObj.getString("userimage").equals("null")||
                                    jsonObj.getString("userimage").isEmpty() ||
                                    jsonObj.getString("userimage").equals("")){
                        postDetail.setUserImage("N/A");
                    }else {
                        postDetail.setUserImage(jsonObj.getString("userimage"));
                    }
                    if (jsonObj.getString("thumbnail").equals("null") || jsonObj.getString("thumbnail").isEmpty() || jsonObj.getString("thumbnail").equals("")) {
                        postDetail.setThumbnail("n/a");
                    }else {
                        postDetail.setThumbnail(jsonObj.getString("thumbnail"));
                    }

                    postDetail.setCreatedAt(jsonObj.getString("created_at"));
                }catch (Exception e){

                }
                postDetails.add(postDetail);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // parse Notifications
        try {
            // Parsed again from the text so that this pass runs even when the post pass failed.
            JSONObject JSONResult = new JSONObject(responseString);
            JSONArray notificationsArray = JSONResult.getJSONArray("notifications");

            for (int i = 0; i<notificationsArray.length(); i++){
                JSONObject notificationObject = notificationsArray.getJSONObject(i);

                NotificationModel notificationModel = new NotificationModel();
                notificationModel.setNotificationId(notificationObject.getInt("id"));
                // Text fields go through valueOrNa, so a null or empty value becomes "N/A"; an
                // absent key still throws and ends the pass.
                notificationModel.setNotificationType(valueOrNa(notificationObject.getString("notification_type")));
                notificationModel.setNotificationStatus(valueOrNa(notificationObject.getString("notification_status")));
                notificationModel.setMyId(notificationObject.getInt("user_id"));
                notificationModel.setPostImageKey(valueOrNa(notificationObject.getString("post_image")));

                // Only non-"Message" notifications get a position, numbered from the counter
                // argument. Example: counter 5 with types Like, Message, Comment gives positions
                // 5, none, 6. The comparison is exact, so a null type becomes "N/A" and receives a
                // position; the caller's counter is unchanged because the int is passed by value.
                if (!valueOrNa(notificationObject.getString("notification_type")).equals("Message")){
                    notificationModel.setPostPostition(counter);
                    counter+=1;
                }

                // optInt gives 0 for an absent or non-numeric post_id, so message notifications
                // without a post still parse.
                notificationModel.setPostId(notificationObject.optInt("post_id",0));
                notificationModel.setNotificationDate(valueOrNa(notificationObject.getString("created_at")));
                notificationModel.setUserName(valueOrNa(notificationObject.getString("username")));
                notificationModel.setImageKey(valueOrNa(notificationObject.getString("image")));
                notificationModel.setPhoneno(valueOrNa(notificationObject.getString("phoneno")));
                // channel and sadqa_order_id are required and kept raw, so a JSON null is stored
                // as "null" and an absent key ends the pass, keeping only earlier notifications.
                notificationModel.setChannel(notificationObject.getString("channel"));
                notificationModel.setSadqa_order_id(notificationObject.getString("sadqa_order_id"));

                notificationList.add(notificationModel);

            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // Both lists are set even when a pass failed, so callers see empty or partial lists rather
        // than nulls.
        notificationCompleteModel.setNotificationModels(notificationList);
        notificationCompleteModel.setPostDetails(postDetails);
        return notificationCompleteModel;
    }


    // parse Comments
    public List<Comments> parseComments(String responseString) {
        // Expects a top-level array of comments. Unlike the static list parsers, any failure
        // returns null and discards the comments already parsed, so callers must check for null.
        ArrayList<Comments> commentsArrayList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(responseString);


            for (int i =0; i<array.length(); i++){
                JSONObject jsonObject1 = array.getJSONObject(i);
                Comments comments = new Comments();
                comments.setId(jsonObject1.getInt("id"));
                comments.setCommentBody(jsonObject1.getString("commentbody"));
                comments.setCreatedAt(jsonObject1.getString("created_at"));
                comments.setFile(jsonObject1.getString("audio_file"));
                comments.setUser_id(jsonObject1.getString("user_id"));
                // The user image is joined to the media base address, with each "+" replaced by
                // "%252B", which percent-decodes to "%2B" once and to "+" on a second decoding.
                comments.setUserImage("https://media.example/"+ jsonObject1.getString("userimage").replace("+","%252B"));
                comments.setNickname(jsonObject1.getString("nickname") != null ? jsonObject1.getString("nickname") : "");
                commentsArrayList.add(comments);
            }

        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return commentsArrayList;
    }

    // parse Replies of Comments
    public List<CommentReplay> parseCommentReplies(String responseString) {
        // Expects a top-level array; all nine fields are required and read as text. Any failure
        // returns null instead of a partial list.
        ArrayList<CommentReplay> replays = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(responseString);

            for (int i = 0; i<jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                CommentReplay commentReplay = new CommentReplay();
                commentReplay.setId(jsonObject.getString("id"));
                commentReplay.setComment_id(jsonObject.getString("comment_id"));
                commentReplay.setPost_id(jsonObject.getString("post_id"));
                commentReplay.setUser_id(jsonObject.getString("user_id"));
                commentReplay.setCommentreplybody(jsonObject.getString("commentreplybody"));
                commentReplay.setAudio_file(jsonObject.getString("audio_file"));
                commentReplay.setCreated_at(jsonObject.getString("created_at"));
                commentReplay.setUpdated_at(jsonObject.getString("updated_at"));
                commentReplay.setNickname(jsonObject.getString("nickname"));
                replays.add(commentReplay);

            }

        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return replays;
    }


    // parse USER
    public MyUser parseUser(String userData) {

        // Tries the array form first, using only its first element, then falls back to a single
        // object in the catch. Returns null only when both forms fail.
        try {
            JSONArray jsonArray = new JSONArray(userData);
            // An empty array throws here, sending control to the object fallback, which also fails
            // for array text and so ends in null.
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            MyUser myUser = new MyUser();
            myUser.setId(jsonObject.getInt("id"));
            myUser.setPhoneno(jsonObject.getString("phoneno"));
            myUser.setPassword(jsonObject.getString("password"));
            myUser.setImagePath(jsonObject.getString("image"));
            // Boolean.parseBoolean gives true only for "true" in any letter case, so "1", "yes" or
            // "null" all give false.
            myUser.setLikeNotificationStatus(Boolean.parseBoolean(jsonObject.getString("like_notification")));
            myUser.setCommentNotificationStatus(Boolean.parseBoolean(jsonObject.getString("comment_notification")));

            if (jsonObject.getString("nickname") != null){
                myUser.setNickname(jsonObject.getString("nickname"));
            }else {
                myUser.setNickname("");
            }
            return myUser;
        }catch (Exception e){
            try {
                // The object form does not set the two notification flags, so they keep MyUser's
                // initial values on this path.
                JSONObject jsonObject = new JSONObject(userData);
                MyUser myUser = new MyUser();
                myUser.setId(jsonObject.getInt("id"));
                myUser.setPhoneno(jsonObject.getString("phoneno"));
                myUser.setPassword(jsonObject.getString("password"));
                if (jsonObject.getString("image") != null){
                    myUser.setImagePath(jsonObject.getString("image"));
                }else {
                    myUser.setImagePath("");
                }
                if (jsonObject.getString("nickname") != null){
                    myUser.setNickname(jsonObject.getString("nickname"));
                }else {
                    myUser.setNickname("");
                }
                return myUser;
            }catch (Exception exception){
                e.printStackTrace();
            }
        }
        // Reached only after both the array and the object forms have thrown.
        return null;
    }

}
