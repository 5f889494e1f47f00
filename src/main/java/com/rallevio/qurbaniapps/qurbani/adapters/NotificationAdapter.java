/*
 * Renders a user's notifications in a RecyclerView and turns a tap into marking them read and
 * navigating. The adapter holds two lists from NotificationCompleteModel: notifications give the
 * row count, and each notification's post position indexes into the posts list. onBindViewHolder
 * sets the date, text, icon and overlay by notification type. It then attaches a per-type click
 * handler that opens a chat found in Firebase Realtime Database, a fetched order, the orders list
 * or the post detail. All server calls go through one ApiClient, and one ProgressDialog is reused
 * for order loading.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.rallevio.qurbaniapps.qurbani.Activities.DetailActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.MyOrdersActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.SadqaAqiqaOrderActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.SendMessageActivity;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.ToastUtil;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.model.ChatGroup;
import com.rallevio.qurbaniapps.qurbani.model.NotificationCompleteModel;
import com.rallevio.qurbaniapps.qurbani.model.NotificationModel;
import com.rallevio.qurbaniapps.qurbani.model.Orders;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;
import com.rallevio.qurbaniapps.qurbani.network.StringCallback;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;
import com.rallevio.qurbaniapps.qurbani.utils.JsonResponseParser;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

	/**
	 * Empty defaults, replaced in the constructor by the model's lists; these are stored without
	 * copying.
	 */
	List<PostDetail> posts= Collections.emptyList();
	List<NotificationModel> notifications= Collections.emptyList();
	Context context;
	LayoutInflater inflater;
    ApiClient networkHelper;
    /**
     * A single dialog per adapter, set up on each "Order" tap and handed to AppControler with the
     * ids to load.
     */
    private ProgressDialog progressDialog;
	/**
	 * Root of the Firebase database; "Message" taps read Users/<session id>/chat_groups under it.
	 */
	DatabaseReference database;

    public NotificationAdapter(Context context, NotificationCompleteModel notificationCompleteModel) {
		this.context=context;
		this.posts=notificationCompleteModel.getPostDetails();
		this.notifications=notificationCompleteModel.getNotificationModels();
		inflater = LayoutInflater.from(context);
        networkHelper=new ApiClient(context);
        progressDialog=new ProgressDialog(context);
		database= FirebaseDatabase.getInstance().getReference();

    }

	@Override
	public void onBindViewHolder(NotificationViewHolder holder, int position) {
        // Any exception while binding, such as a post position out of the posts list or a date
        // under 10 characters, is caught here. The row is then cleared so that it keeps none of
        // its recycled contents.
        try {
            final NotificationModel notification = notifications.get(position);
            // Fetched for every type, even those that never use the post, so a post position
            // outside the posts list fails the whole bind and lands in the catch below.
            final PostDetail post = posts.get(notification.getPostPostition());
            // Keeps the first 10 characters, e.g. a timestamp "YYYY-MM-DD hh:mm:ss" shows as
            // "YYYY-MM-DD".
            holder.date.setText(notification.getNotificationDate().subSequence(0, 10));
            // The name is wrapped in bold tags, which take effect only where the text goes through
            // Html.fromHtml; the "Order" text never includes it and is set as plain text.
            String userName = "<b>" + notification.getUserName() + "</b> ";

            // Types are matched exactly; "Comment" and any unknown type fall through to the last
            // branch.
            if (notification.getNotificationType().equals("Like")) {
                String text = userName + "liked your post";
                holder.text.setText(Html.fromHtml(text));
                holder.typeIcon.setImageResource(R.drawable.ic_like);
            } else if (notification.getNotificationType().equals("Order")) {
                String text = " You have an update on your " + post.getCategory() + " order";
                holder.text.setText(text);
                holder.typeIcon.setImageResource(R.drawable.ic_message_noti);
            } else if (notification.getNotificationType().equals("Order_New")) {
                String text=userName+" has created an order.";
                holder.text.setText(Html.fromHtml(text));
                holder.typeIcon.setImageResource(R.drawable.ic_message_noti);
            }else if (notification.getNotificationType().equals("Order_Comment")) {
                String text=userName+" has update about the order.";
                holder.text.setText(Html.fromHtml(text));
                holder.typeIcon.setImageResource(R.drawable.ic_message_noti);
            } else if (notification.getNotificationType().equals("Message")) {
                String text = userName + "messaged you";
                holder.text.setText(Html.fromHtml(text));
                holder.typeIcon.setImageResource(R.drawable.ic_message_noti);
            } else {
                holder.typeIcon.setImageResource(R.drawable.ic_comment);

                    // Compares the notifier's phone number with the signed-in user's: equal gives
                    // "commented on your post", anything else gives "also commented on this post".
                    if (notification.getPhoneno().equals(SessionManager.getInstance(context).getPhoneno())) {
                        String text = userName + "commented on your post";
                        holder.text.setText(Html.fromHtml(text));
                    } else {
                        String text = userName + "also commented on this post";
                        holder.text.setText(Html.fromHtml(text));
                    }

            }

            // A status of "true" shows the overlay; tapping sets it to "false", and the
            // notifyDataSetChanged that follows rebinds the rows so the overlay hides.
            if (notification.getNotificationStatus().equals("true")) {
                holder.overlay.setVisibility(View.VISIBLE);
            } else {
                holder.overlay.setVisibility(View.GONE);
            }

            if (notification.getNotificationType().equals("Order_Comment")) {

                // "Order_Comment" fetches the order first and changes nothing locally until a
                // parsed order has been opened.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no order id the tap does nothing at all.
                        if (notification.getSadqa_order_id() != null) {
                            HashMap<String, String> postData = new HashMap<String, String>();

                            postData.put("sadqa_order_id", notification.getSadqa_order_id());

                            networkHelper.postRequestWithParams(postData, "https://api.example/v1/posts/get_sadqa_order", new StringCallback() {
                                @Override
                                public void onError(String error) {
                                    Log.d("error", "onError: " + error);
                                    // Network errors only show a toast; the notification stays in
                                    // its current state.
                                    Toast.makeText(context, "" + error.toString(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(String response) {
                                    // On "-1" a toast is shown and nothing more is done.
                                    if (response.equals("-1")) {
                                        Toast.makeText(context, "There is something wrong", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    try {
                                        // Any failure to parse the response or to start the
                                        // activity is caught below and shown as a toast with the
                                        // exception text.
                                        Orders order = JsonResponseParser.parseOrder(response);
                                        Intent intent = new Intent(context, SadqaAqiqaOrderActivity.class);
                                        intent.putExtra("action-order-data", order);
                                        context.startActivity(intent);
                                        // The status is changed locally and marked read on the
                                        // server only after the order has parsed and the activity
                                        // has started.
                                        notification.setNotificationStatus("false");
                                        notifyDataSetChanged();
                                        HashMap<String, String> updatePostData = new HashMap<String, String>();
                                        updatePostData.put("id", "" + notification.getNotificationId());
                                        // Both callbacks are empty, so the server's answer is not
                                        // acted on and the local status stays "false" either way.
                                        networkHelper.postRequestWithParams(updatePostData, "https://api.example/v1/notifications/updateNotification", new StringCallback() {
                                            @Override
                                            public void onError(String s) {

                                            }

                                            @Override
                                            public void onSuccess(String s) {

                                            }
                                        });
                                    } catch (Exception e) {
                                        Toast.makeText(context, "" + e.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                            });
                        }
                    }
                });

            } else {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // For every other type the row is marked read locally and on the server
                        // before any navigation, whether or not that navigation then happens.
                        notification.setNotificationStatus("false");
                        notifyDataSetChanged();
                        HashMap<String, String> postData = new HashMap<String, String>();
                        postData.put("id", "" + notification.getNotificationId());
                        networkHelper.postRequestWithParams(postData, "https://api.example/v1/notifications/updateNotification", new StringCallback() {
                            @Override
                            public void onError(String s) {

                            }

                            @Override
                            public void onSuccess(String s) {

                            }
                        });
                        if (notification.getNotificationType().equals("Message")) {

                            // The notification's user id is compared as a string with the session
                            // id; a notification from the signed-in user gives a toast instead of
                            // a chat.
                            if (!String.valueOf(notification.getMyId()).equals(SessionManager.getInstance(context).getId())) {

                                // Reads the chat groups once; the listener is not kept after this
                                // single read.
                                database.child("Users")
                                        .child(SessionManager.getInstance(context).getId())
                                        .child("chat_groups")
                                        .addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onCancelled(DatabaseError databaseError) {

                                            }

                                            @Override
                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                ChatGroup chatGroup = new ChatGroup();
                                                // Stays true, with an empty ChatGroup, unless some
                                                // group's receiver_id equals the other user's id; if
                                                // several groups match, the last one read wins.
                                                boolean isFirstUser = true;

                                                if (dataSnapshot.exists()) {

                                                    for (DataSnapshot dSnapshot : dataSnapshot.getChildren()) {

                                                        // String.valueOf turns a missing receiver_id into
                                                        // the text "null".
                                                        String receiverId = String.valueOf(dSnapshot.child("receiver_id").getValue());

                                                        if (String.valueOf(notification.getMyId()).equals(receiverId)) {
                                                            chatGroup = dSnapshot.getValue(ChatGroup.class);

                                                            isFirstUser = false;
                                                        }

                                                    }

                                                }

                                                // Uses the application context, which is why
                                                // FLAG_ACTIVITY_NEW_TASK is added before starting.
                                                Intent intent = new Intent(context.getApplicationContext(), SendMessageActivity.class);
                                                intent.putExtra("post_image", notification.getPostImageKey());
                                                intent.putExtra("action-posts-id", notification.getPostId());
                                                // Numeric ids are sent as strings by concatenating
                                                // with an empty string.
                                                intent.putExtra("post_owner_id", notification.getMyId() + "");
                                                intent.putExtra("post_owner_name", notification.getUserName());
                                                intent.putExtra("isFirstUser", isFirstUser);
                                                intent.putExtra("group", chatGroup);
                                                intent.putExtra("fromDetail", false);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivity(intent);
                                            }
                                        });
                            } else {

                                ToastUtil.showToast(context, "You can't send message to yourself");
                            }

                        } else if (notification.getNotificationType().equals("Order")) {

                            // The dialog is only configured here; it is passed with the post id
                            // and the notifier's id to loadSadqaOrdersForPost.
                            progressDialog.setTitle("");
                            progressDialog.setMessage("Moving to order post");
                            progressDialog.setCancelable(false);

                            AppControler.getInstance().loadSadqaOrdersForPost(progressDialog, post.getId() + "", notification.getMyId() + "");

                        } else if (notification.getNotificationType().equals("Order_New")) {

                            Toast.makeText(context,"in orders",Toast.LENGTH_SHORT).show();

                            // Started without FLAG_ACTIVITY_NEW_TASK, so this needs the adapter's
                            // context to be an Activity.
                            Intent intent=new Intent(context, MyOrdersActivity.class);
                            context.startActivity(intent);

                        } else {
                            // Reached for "Like", "Comment" and any unknown type; all open
                            // DetailActivity for the notification's post.
                            PostDetail pd = new PostDetail();
                            int position = notification.getPostPostition();

                            // Only an empty posts list is checked here; the same position already
                            // resolved a post when this row was bound.
                            if (posts.size() > 0) {
                                pd = posts.get(position);
                                Intent msgIntent = new Intent(context.getApplicationContext(), DetailActivity.class);
                                msgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                msgIntent.putExtra("action-posts-data", pd);
                                msgIntent.putExtra("action-posts-id", pd.getId());
                                msgIntent.putExtra("action-notify", 1);

                                // Comment notifications pass click type 1 and all others pass 0,
                                // so DetailActivity receives which kind of notification opened it.
                                if (notification.getNotificationType().equals("Comment")) {
                                    msgIntent.putExtra("action-click-type", 1);
                                } else {
                                    msgIntent.putExtra("action-click-type", 0);
                                }

                                context.startActivity(msgIntent);
                                notifyDataSetChanged();
                            }

                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
            holder.text.setText("");
            holder.date.setText("");
            holder.typeIcon.setImageDrawable(null);
            holder.overlay.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
        }

    }



	@Override
	public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.custom_row_for_notification2, parent, false);
        // The new holder is also stored in the holder field, which each newly created row
        // overwrites; binding uses the holder passed to onBindViewHolder.
        holder = new NotificationViewHolder(view);
		return holder;
	}

	@Override
	public int getItemCount() {
		// The count comes from notifications alone, so each row needs a matching post only through
		// its post position.
		return notifications.size();
	}

	/**
	 * Caches the row's views once per inflated layout so binding does no view lookups.
	 */
	static class NotificationViewHolder extends RecyclerView.ViewHolder {

		private View overlay;
		private TextView text,date;
		private ImageView typeIcon;

		NotificationViewHolder(View itemView) {
			super(itemView);
			overlay=itemView.findViewById(R.id.over_lay_vw);
			text=(TextView) itemView.findViewById(R.id.notification_text_tv);
			date=(TextView) itemView.findViewById(R.id.notification_date_tv);
			typeIcon=(ImageView)itemView.findViewById(R.id.notification_type_im);
		}
	}

	NotificationViewHolder holder;
}
