/*
 * Requests the first page of recent posts when the screen opens and, on success, parses it into
 * PostDetail items whose user ids and the raw response are only written to the log. A "-1" reply
 * or a request error is shown as a short toast; nothing is displayed in the layout from the data.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;
import com.rallevio.qurbaniapps.qurbani.network.StringCallback;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.utils.JsonResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

public class NewArrivalActivity extends AppCompatActivity {
    /**
     * Created with the activity as its Context when the instance is constructed, before onCreate
     * runs.
     */
    ApiClient apiClient = new ApiClient(this);

    /**
     * The caller supplies the request parameters; onCreate passes only page "1".
     */
    private void loadRecentPosts(HashMap<String, String> params){
        Toast.makeText(this, "new arrival called", Toast.LENGTH_SHORT).show();

        String RECENT_POST_URL = "https://backend.example/v1/posts/all_posts_recent";
        apiClient.postRequestWithParams(params, RECENT_POST_URL, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                // "-1" is the server's marker for no posts; any other reply is treated as a JSON
                // list of posts.
                if (response.equals("-1")){
                    Toast.makeText(NewArrivalActivity.this, "No Respond Found", Toast.LENGTH_SHORT).show();
                } else {
                    ArrayList<PostDetail> detailArrayList = JsonResponseParser.parseNewArrivals(response);

                    // Logs one line per parsed post; an empty list logs nothing here, and the raw
                    // response is logged after the loop either way.
                    for (int i = 0; i< detailArrayList.size(); ++i){
                        Log.e("TAG", "onSuccess: "+ detailArrayList.get(i).getUser_id() );
                    }
                    Log.e("TAG", "MyResponse: "+response);
                }

            }

            @Override
            public void onError(String error) {
                // Prefixing "" turns a null error into the text "null" instead of passing null to
                // the toast.
                Toast.makeText(NewArrivalActivity.this, ""+error, Toast.LENGTH_SHORT).show();
                Log.e("TAG", "onError: "+ error);

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_arrival);
        HashMap<String,String> params = new HashMap<>();
        params.put("page", "1");
        loadRecentPosts(params);
    }
}
