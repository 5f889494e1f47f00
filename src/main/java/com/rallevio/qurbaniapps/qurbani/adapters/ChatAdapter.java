/*
 * Binds chat entries to rows whose layout holds both a text-bubble part and a media part, and
 * picks which part shows from each entry's chat type and sender. Text entries fill the left and
 * right bubbles, and the sender decides which side is visible. Video entries load a thumbnail and
 * play through VideoPlayerActivity, while image entries load the picture and open it full screen
 * on tap. The message list is a static field shared with the delete listeners, and when the
 * session phone number marks the admin, each card gets a long-click listener that starts the
 * delete flow.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tntkhang.fullscreenimageview.library.FullScreenImageViewActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.VideoPlayerActivity;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.model.ChatModel;
import com.rallevio.qurbaniapps.qurbani.model.SadqaVideo;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

import java.util.ArrayList;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {

    Context context;
    int position;

    /**
     * Static, so the constructor's assignment replaces the list for every ChatAdapter instance;
     * ConfirmDeleteListener removes items from it directly through the class.
     */
    static ArrayList<ChatModel> chatMessages = new ArrayList<>();
    /**
     * Key of the conversation node under sadqaAqiqaChat in Firebase; ConfirmDeleteListener uses it
     * to build the path of the message to delete.
     */
    public String chatKey;

    public ChatAdapter(String chatKey, ArrayList<ChatModel> chatMessages, Context context) {
        this.context = context;
        this.chatMessages = chatMessages;
        this.chatKey = chatKey;
    }


    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_row_for_live_videos, parent, false);
        View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_row_for_live_msgs, parent, false);

        // Every row uses the live-videos layout, which contains both the chat and video
        // sub-layouts; the holder keeps the shared list so its play button can look up entries by
        // position.
        ChatViewHolder holder = new ChatViewHolder(view, chatMessages);
        return holder;


    }

    @Override
    public void onBindViewHolder(final ChatViewHolder holder, @SuppressLint("RecyclerView") int position) {


        final ChatModel model = chatMessages.get(position);
        this.position = position;

        // Both bubbles get the same text and date; the sender check further down hides one side,
        // so only the visible bubble matters.
        if(model.getChatType().equals("MESSAGE")){
            holder.leftText.setText(model.getTextMsg());
            holder.rightText.setText(model.getTextMsg());
            holder.leftDate.setText(model.getMsgCreated());
            holder.rightDate.setText(model.getMsgCreated());
        }

        if (model.getChatType().equals("VIDEO")) {

            String videohmsg = model.getVideoMsg();
            holder.messageText.setText(videohmsg);
            // Video rows show the frame and play label and hide the still image, and image rows do
            // the reverse, because a recycled holder may still carry the other type's visibility.
            holder.videoFrame.setVisibility(View.VISIBLE);
            holder.orderImage.setVisibility(View.GONE);
            holder.playText.setVisibility(View.VISIBLE);
            holder.dateText.setText(model.getMsgCreated());

            String videoKey = model.getVideoKey();

            // Each '+' in the key is replaced by the escape %252B before the key is appended to
            // the media base URL; the play-button handler rebuilds the same form, so the two must
            // change together.
            videoKey = videoKey.replace("+", "%252B");
            String videoUrl = "https://media.example/images/" + videoKey;
            ApiClient.loadImageWithProgress(context, videoUrl, holder.thumbnail, null);

        }

        if(model.getChatType().equals("IMAGE")){

            holder.orderImage.setVisibility(View.VISIBLE);
            holder.videoFrame.setVisibility(View.GONE);
            holder.playText.setVisibility(View.GONE);
            String imgUrl = model.getImageKey();
            imgUrl = imgUrl.replace("+", "%252B");
            String imageUrl = "https://media.example/images/" + imgUrl;
            ApiClient.loadImageWithProgress(context, imageUrl, holder.orderImage, null);
            holder.messageText.setText(model.getImageMsg());
            holder.dateText.setText(model.getMsgCreated());

            // A fresh one-element list per bind; on tap it is cleared, refilled with this row's
            // URL and passed as the URI_LIST_DATA extra.
            ArrayList<String> imageList = new ArrayList<>();

            holder.orderImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(imageUrl != null ) {
                        Intent news = new Intent(context, FullScreenImageViewActivity.class);
                        imageList.clear();
                        imageList.add(imageUrl);
                        news.putExtra("URI_LIST_DATA", (ArrayList<String>) imageList);
                        context.startActivity(news);
                   }
                    else {
                        Toast.makeText(context, "try again", Toast.LENGTH_SHORT).show();
                    }

                }
            });

        }

        String admin;

        // the admin account is recognised by its phone number
        if(SessionManager.getInstance(context).getPhoneno().equals("03000000000")){
            admin = "admin";
        }
        else
            admin = "user";

        // sendBy is compared with the viewer's role, so an admin sees messages sent by admin on
        // the right and a regular user sees messages sent by user on the right; everything else
        // goes left.
        if (chatMessages.get(position).getSendBy().equals(admin)) {
            holder.leftLayout.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);
        }
        else{
            holder.rightLayout.setVisibility(View.GONE);
            holder.leftLayout.setVisibility(View.VISIBLE);
        }

        // These are independent ifs, and only one can match a given type; a type matching none
        // leaves the holder's previous layout visibility in place.
        if(chatMessages.get(position).getChatType().equals("MESSAGE")){
            holder.chatLayout.setVisibility(View.VISIBLE);
            holder.videoLayout.setVisibility(View.GONE);
        }        if(chatMessages.get(position).getChatType().equals("VIDEO")){
            holder.videoLayout.setVisibility(View.VISIBLE);
            holder.chatLayout.setVisibility(View.GONE);
        }        if(chatMessages.get(position).getChatType().equals("IMAGE")){
            holder.videoLayout.setVisibility(View.VISIBLE);
            holder.chatLayout.setVisibility(View.GONE);
        }


        // Only admins get the long-click delete flow; the listener captures the position and model
        // as they are at this bind.
        if(admin.equalsIgnoreCase("admin")) {
            holder.card.setOnLongClickListener(new MessageLongClickListener(this,position,model));
        }

    }

    @Override
    public int getItemCount() {
        return chatMessages.size();
    }


    /**
     * Holds views from both the chat and media parts of the row; onBindViewHolder decides which
     * parts are visible.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {
        TextView messageText,dateText,playText;
        CardView card;
        FrameLayout videoFrame;
        ImageView orderImage,thumbnail,playButton;


        ArrayList<ChatModel> messages;

        LinearLayout leftLayout,rightLayout;
        LinearLayout videoLayout,chatLayout;
        TextView leftText,rightText;
        TextView leftDate,rightDate;



        public ChatViewHolder(View view,ArrayList<ChatModel> messageList) {
            super(view);

            playText = view.findViewById(R.id.play_tv);
            videoFrame = view.findViewById(R.id.video_fl);

            orderImage = view.findViewById(R.id.order_imgVw);
            card = view.findViewById(R.id.cardVw);

            playButton = view.findViewById(R.id.video_play_button1);
            messageText = (TextView) view.findViewById(R.id.mg_tv);
            thumbnail = view.findViewById(R.id.video_thumbnail1);
            dateText = view.findViewById(R.id.date_tim_tv);

            messages = messageList;


            leftLayout = view.findViewById(R.id.lyt_msg_left);
            rightLayout = view.findViewById(R.id.lyt_msg_right);

            leftText  = view.findViewById(R.id.left_msg_tv);
            rightText  = view.findViewById(R.id.right_msg_tv);

            chatLayout = view.findViewById(R.id.lyt_chat);
            videoLayout = view.findViewById(R.id.lyt_video);
            leftDate = view.findViewById(R.id.txt_date_left);
            rightDate = view.findViewById(R.id.txt_date_right);

            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time rather than bind time, so it follows
                    // later insertions and removals; NO_POSITION means the row has left the
                    // adapter and the click is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    ChatModel currentChat = messages.get(position);
                    SadqaVideo video = new SadqaVideo();

                    video.setMsg(currentChat.getVideoMsg());
                    // Rebuilds the video URL the same way onBindViewHolder builds the thumbnail
                    // URL, and sets the video-now flag before handing the object on.
                    video.setVideoAddress("https://media.example/images/" + currentChat.getVideoKey().replace("+", "%252B"));
                    video.setVideoNow(true);
                    playVideo(video);
                }
            });
        }

        private void playVideo(SadqaVideo sadqaVideo){

            // The video object travels under the action-sadqa-video-activity extra key, and the
            // activity is started from the context given to the adapter.
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            intent.putExtra("action-sadqa-video-activity", sadqaVideo);
            context.startActivity(intent);
        }


    }


}
