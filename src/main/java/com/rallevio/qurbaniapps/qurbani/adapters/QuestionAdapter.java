/*
 * Shows discussion questions in a list and picks one of four row holders by question type: 1 gets
 * VideoViewHolder, 2 ImageViewHolder, 4 SimpleViewHolder and any other value AudioViewHolder.
 * getItemViewType picks the type, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder casts the holder back by that same type before calling its bind, so the three
 * must stay in step. Each bind fills in the asker's date, name and question text and makes the row
 * open DiscussionForumActivity with the Question attached. It then shows, hides and fills an
 * answer block according to the answer type. All holders are inner classes and use the adapter's
 * shared context.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rallevio.qurbaniapps.qurbani.Activities.DiscussionForumActivity;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.model.Question;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Used by every holder for Glide loads and for starting the discussion screen.
     */
    private Context context;
    /**
     * Kept by reference; adapter positions index straight into this list.
     */
    private List<Question> questions;

    @Override
    public int getItemCount() {
        return this.questions.size();
    }

    public QuestionAdapter(Context context, List<Question> questions) {
        this.context = context;
        this.questions = questions;
        LayoutInflater inflater = LayoutInflater.from(context);

    }

    // The view type is the question type; any unknown type falls back to the audio layout.
    @Override
    public int getItemViewType(int i) {
        // For example, a question of type 2 gets view type 2 and the image row, while types 0 and
        // 5 both get view type 3.
        Question notification = this.questions.get(i);
        if (notification.getQuestionType() == 4) {
            return 4;
        } else if (notification.getQuestionType() == 2) {
            return 2;
        } else if (notification.getQuestionType() == 1) {
            return 1;
        }
        return 3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Question que = this.questions.get(position);
        // Logs the question type of each bound row under a fixed debug tag.
        Log.d("aaaaawer", que.getQuestionType() + "");
        // The holder's own view type equals the value getItemViewType gave for this position, so
        // each cast matches the class onCreateViewHolder built. A new type needs a case here and a
        // branch in both other methods, or the cast throws ClassCastException.
        switch (holder.getItemViewType()) {
            case 1:
                ((VideoViewHolder) holder).bind(que, position);
                return;
            case 2:
                ((ImageViewHolder) holder).bind(que, position);
                return;
            case 3:
                ((AudioViewHolder) holder).bind(que, position);
                return;
            case 4:
                ((SimpleViewHolder) holder).bind(que, position);
                return;
            // getItemViewType yields only 1 to 4, so rows of this adapter reach one of the cases
            // above.
            default:
                return;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Logs the view type each time a new row is created rather than recycled.
        Log.d("aaaaawer", viewType + "");
        if (viewType == 4) {
            // The parent is passed with attachToRoot false so the row root keeps its layout params
            // while RecyclerView attaches the view itself.
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_row_for_query_simple_unanswerd_rv_adapter, viewGroup, false);
            return new SimpleViewHolder(inflate);
        } else if (viewType == 2) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_row_for_query_simple_with_unanswerd_image_rv_adapter, viewGroup, false);
            return new ImageViewHolder(inflate);
        } else if (viewType == 1) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_row_for_query_simple_with_unanswerd_video_rv_adapter, viewGroup, false);
            return new VideoViewHolder(inflate);
        } else if (viewType == 3) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_row_for_query_simple_with_unanswerd_audio_rv_adapter, viewGroup, false);
            return new AudioViewHolder(inflate);
        } else {
            // Only reached for a view type outside 1 to 4, which getItemViewType here never
            // returns.
            return null;
        }
    }

    /**
     * Row for type 2 questions. It shows the question's image above the asker's text, then the
     * shared answer block.
     */
    private class ImageViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout parentLayout;
        TextView queryDate;
        TextView username;
        TextView description;


        ImageView questionImage;
        ConstraintLayout answerLayout;
        View lineView;
        TextView answerUserName;
        TextView answerDate;
        TextView answerText;
        CardView contentLayout;
        TextView durationText;


        ImageView answerUserImage;
        ImageView answerImage;
        ImageView answerVideoIcon;
        RelativeLayout audioLayout;
        View divider;
        CardView cardView;



        /**
         * Every child view is looked up once here, so bind, which runs on each recycle, does no
         * view searches.
         */
        ImageViewHolder(final View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parent_layout_cons);
            queryDate = itemView.findViewById(R.id.query_date_tv);
            username = itemView.findViewById(R.id.username_tv);
            description = itemView.findViewById(R.id.description_tv);
            questionImage=itemView.findViewById(R.id.image_view);
            answerLayout = itemView.findViewById(R.id.ans_layout_cn);
            lineView = itemView.findViewById(R.id.line_view);
            answerUserName = itemView.findViewById(R.id.textView);
            answerDate = itemView.findViewById(R.id.textView10);
            answerText = itemView.findViewById(R.id.textView11);
            contentLayout = itemView.findViewById(R.id.content_layout_cd);
            durationText = itemView.findViewById(R.id.rev_message_duratioin);
            answerUserImage = itemView.findViewById(R.id.ans_user_image);
            answerImage = itemView.findViewById(R.id.ans_image_view);
            answerVideoIcon=itemView.findViewById(R.id.ans_video_icon);
            audioLayout=itemView.findViewById(R.id.audio_layout_rl);
            divider=itemView.findViewById(R.id.view);
            cardView=itemView.findViewById(R.id.cardView);


        }

        void bind(final Question question, int position) {

            // A new listener is set on every bind so it captures the question bound now. A
            // recycled row would otherwise open the question it showed before.
            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DiscussionForumActivity.class);
                    // Needed because startActivity is called on a plain Context, which may not be
                    // an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("action-send-que", question);
                    context.startActivity(intent);
                }
            });

            // The card background is set again on each bind, so the corner drawable replaces
            // whatever the layout or an earlier bind set.
            cardView.setBackgroundResource(R.drawable.query_crd_corner_bg);
            queryDate.setText(question.getDate());
            username.setText(question.getUsername());
            description.setText(question.getQuestion());
            // Loads the question's download link into the image. The placeholder shows while
            // loading and remains if the load fails.
            Glide.with(context).load(question.getQueDownloadLink())
                    .apply(new RequestOptions().placeholder(R.drawable.bn_placeholder).error(R.drawable.bn_placeholder))
                    .into(questionImage);

            // Answer type 0 hides the whole answer block and its line. Any other value shows them
            // with the answerer's photo, name and date.
            if(question.getAnsType()!=0){
                answerLayout.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                Glide.with(context).load(question.getAnsUserImage()).apply(new RequestOptions().placeholder(R.drawable.ic_user_new_2).error(R.drawable.ic_user_new_2))
                        .into(answerUserImage);
                answerUserName.setText(question.getAnsUserName());
                answerDate.setText(question.getAnsDate());
                // Both checks test for the empty string. An empty answer hides the text and shows
                // the divider in its place; a non-empty one does the reverse, so exactly one of
                // the two is visible.
                if (question.getAnswer().isEmpty()||
                        question.getAnswer().equals("")){
                    answerText.setVisibility(View.GONE);
                    divider.setVisibility(View.VISIBLE);
                }else {
                    answerText.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.GONE);
                    answerText.setText(question.getAnswer());
                }


                // Each media branch sets all four views, not only the ones it uses, because a
                // recycled row may still show another answer type's views. Type 2 shows only the
                // answer image. Type 1 adds the video icon over it. Type 3 shows only the audio
                // bar with its duration.
                if (question.getAnsType()==2){
                    contentLayout.setVisibility(View.VISIBLE);
                    answerImage.setVisibility(View.VISIBLE);
                    answerVideoIcon.setVisibility(View.GONE);
                    audioLayout.setVisibility(View.GONE);
                    // The answer's download link fills the answer image, with the same placeholder
                    // for loading and failure as the question image.
                    Glide.with(context).load(question.getAnsDownloadLink())
                            .apply(new RequestOptions().placeholder(R.drawable.bn_placeholder).error(R.drawable.bn_placeholder))
                            .into(answerImage);
                }else if (question.getAnsType()==1){
                    contentLayout.setVisibility(View.VISIBLE);
                    answerImage.setVisibility(View.VISIBLE);
                    answerVideoIcon.setVisibility(View.VISIBLE);
                    audioLayout.setVisibility(View.GONE);
                    Glide.with(context).load(question.getAnsDownloadLink())
                            .apply(new RequestOptions().placeholder(R.drawable.bn_placeholder).error(R.drawable.bn_placeholder))
                            .into(answerImage);
                }else if (question.getAnsType()==3){
                    contentLayout.setVisibility(View.VISIBLE);
                    answerImage.setVisibility(View.GONE);
                    answerVideoIcon.setVisibility(View.GONE);
                    audioLayout.setVisibility(View.VISIBLE);
                    // The duration is shown exactly as the model returns it, with no formatting
                    // here.
                    durationText.setText(question.getAnsDuration());
                }
            }else{
                // Only the outer block and the line are hidden. The inner media views keep their
                // last state until an answered question is bound to this row again.
                answerLayout.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }


        }

    }

    /**
     * Row for type 1 questions. It loads the question's download link into a thumbnail. Unlike the
     * image, audio and simple rows, it sets no card background.
     */
    private class VideoViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout parentLayout;
        TextView queryDate;
        TextView username;
        TextView description;
        ImageView thumbnail;
        ConstraintLayout answerLayout;
        View lineView;
        TextView answerUserName;
        TextView answerDate;
        TextView answerText;
        CardView contentLayout;
        TextView durationText;


        ImageView answerUserImage;
        ImageView answerImage;
        ImageView answerVideoIcon;
        RelativeLayout audioLayout;
        View divider;




        /**
         * Looks up each child view once per created row, using the same ids as the other rows plus
         * image_view for the thumbnail.
         */
        VideoViewHolder(final View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parent_layout_cons);
            queryDate = itemView.findViewById(R.id.query_date_tv);
            username = itemView.findViewById(R.id.username_tv);
            description = itemView.findViewById(R.id.description_tv);
            thumbnail=itemView.findViewById(R.id.image_view);
            answerLayout = itemView.findViewById(R.id.ans_layout_cn);
            lineView = itemView.findViewById(R.id.line_view);
            answerUserName = itemView.findViewById(R.id.textView);
            answerDate = itemView.findViewById(R.id.textView10);
            answerText = itemView.findViewById(R.id.textView11);
            contentLayout = itemView.findViewById(R.id.content_layout_cd);
            durationText = itemView.findViewById(R.id.rev_message_duratioin);
            answerUserImage = itemView.findViewById(R.id.ans_user_image);
            answerImage = itemView.findViewById(R.id.ans_image_view);
            answerVideoIcon=itemView.findViewById(R.id.ans_video_icon);
            audioLayout=itemView.findViewById(R.id.audio_layout_rl);
            divider=itemView.findViewById(R.id.view);

            
            

        }

        void bind(final Question question, int position) {

            // As in the other rows, the listener is replaced on each bind so a tap opens the
            // question currently shown.
            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DiscussionForumActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("action-send-que", question);
                    context.startActivity(intent);
                }
            });

            queryDate.setText(question.getDate());
            username.setText(question.getUsername());
            description.setText(question.getQuestion());
            // The placeholder covers the thumbnail while it loads and stays if the link cannot be
            // loaded.
            Glide.with(context).load(question.getQueDownloadLink())
                    .apply(new RequestOptions().placeholder(R.drawable.bn_placeholder).error(R.drawable.bn_placeholder))
                    .into(thumbnail);


            // Answer type 0 hides the answer block and line. Any non-zero type fills in the
            // answerer's photo, name and date.
            if(question.getAnsType()!=0){
                answerLayout.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                Glide.with(context).load(question.getAnsUserImage()).apply(new RequestOptions().placeholder(R.drawable.ic_user_new_2).error(R.drawable.ic_user_new_2))
                        .into(answerUserImage);
                answerUserName.setText(question.getAnsUserName());
                answerDate.setText(question.getAnsDate());
                // An empty answer string swaps the text for the divider, so only one of them is on
                // screen.
                if (question.getAnswer().isEmpty()||
                        question.getAnswer().equals("")){
                    answerText.setVisibility(View.GONE);
                    divider.setVisibility(View.VISIBLE);
                }else {
                    answerText.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.GONE);
                    answerText.setText(question.getAnswer());
                }

                // The four media views are reset in every branch because this holder may last have
                // shown a different answer type. A non-zero value other than 1, 2 or 3 changes
                // none of them.
                if (question.getAnsType()==2){
                    contentLayout.setVisibility(View.VISIBLE);
                    answerImage.setVisibility(View.VISIBLE);
                    answerVideoIcon.setVisibility(View.GONE);
                    audioLayout.setVisibility(View.GONE);
                    Glide.with(context).load(question.getAnsDownloadLink())
                            .apply(new RequestOptions().placeholder(R.drawable.bn_placeholder).error(R.drawable.bn_placeholder))
                            .into(answerImage);
                }else if (question.getAnsType()==1){
                    contentLayout.setVisibility(View.VISIBLE);
                    answerImage.setVisibility(View.VISIBLE);
                    answerVideoIcon.setVisibility(View.VISIBLE);
                    audioLayout.setVisibility(View.GONE);
                    Glide.with(context).load(question.getAnsDownloadLink())
                            .apply(new RequestOptions().placeholder(R.drawable.bn_placeholder).error(R.drawable.bn_placeholder))
                            .into(answerImage);
                }else if (question.getAnsType()==3){
                    contentLayout.setVisibility(View.VISIBLE);
                    answerImage.setVisibility(View.GONE);
                    answerVideoIcon.setVisibility(View.GONE);
                    audioLayout.setVisibility(View.VISIBLE);
                    // For audio answers only the duration text is filled in; no image is loaded.
                    durationText.setText(question.getAnsDuration());
                }
            }else{
                // With no answer, hiding the outer block is enough. The inner views are reset the
                // next time an answered question binds here.
                answerLayout.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }


        }

    }



    /**
     * Row for type 3 questions and for any type getItemViewType does not map elsewhere. It has no
     * question media view, only the asker's text and the answer block.
     */
    private class AudioViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout parentLayout;
        TextView queryDate;
        TextView username;
        TextView description;


        ConstraintLayout answerLayout;
        View lineView;
        TextView answerUserName;
        TextView answerDate;
        TextView answerText;
        CardView contentLayout;
        TextView durationText;


        /**
         * The generic findViewById casts to this declared type, so the row layout must hold a
         * CircleImageView under ans_user_image, or construction throws ClassCastException.
         */
        CircleImageView answerUserImage;
        ImageView answerImage;
        ImageView answerVideoIcon;
        RelativeLayout audioLayout;
        View divider;
        CardView cardView;








        /**
         * Finds the same ids as the other rows, except that no question image or thumbnail is
         * looked up.
         */
        AudioViewHolder(final View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parent_layout_cons);
            queryDate = itemView.findViewById(R.id.query_date_tv);
            username = itemView.findViewById(R.id.username_tv);
            description = itemView.findViewById(R.id.description_tv);

            answerLayout = itemView.findViewById(R.id.ans_layout_cn);
            lineView = itemView.findViewById(R.id.line_view);
            answerUserName = itemView.findViewById(R.id.textView);
            answerDate = itemView.findViewById(R.id.textView10);
            answerText = itemView.findViewById(R.id.textView11);
            contentLayout = itemView.findViewById(R.id.content_layout_cd);
            durationText = itemView.findViewById(R.id.rev_message_duratioin);
            answerUserImage = itemView.findViewById(R.id.ans_user_image);
            answerImage = itemView.findViewById(R.id.ans_image_view);
            answerVideoIcon=itemView.findViewById(R.id.ans_video_icon);
            audioLayout=itemView.findViewById(R.id.audio_layout_rl);
            divider=itemView.findViewById(R.id.view);
            cardView=itemView.findViewById(R.id.cardView);





        }

        void bind(final Question question, int position) {

            // The listener is rebuilt on each bind to capture the question now in this row.
            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DiscussionForumActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("action-send-que", question);
                    context.startActivity(intent);
                }
            });

            queryDate.setText(question.getDate());
            username.setText(question.getUsername());
            description.setText(question.getQuestion());
            // Applies the rounded card drawable again on each bind, the same as the image and
            // simple rows.
            cardView.setBackgroundResource(R.drawable.query_crd_corner_bg);

            // The answer block follows the same rule as the other rows: type 0 hides it, and any
            // other value shows it with the answerer's photo, name and date.
            if(question.getAnsType()!=0){
                answerLayout.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                Glide.with(context).load(question.getAnsUserImage()).apply(new RequestOptions().placeholder(R.drawable.ic_user_new_2).error(R.drawable.ic_user_new_2))
                        .into(answerUserImage);
                answerUserName.setText(question.getAnsUserName());
                answerDate.setText(question.getAnsDate());
                // When the answer text is empty, the divider takes its place; otherwise the text
                // shows and the divider hides.
                if (question.getAnswer().isEmpty()||
                        question.getAnswer().equals("")){
                    answerText.setVisibility(View.GONE);
                    divider.setVisibility(View.VISIBLE);
                }else {
                    answerText.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.GONE);
                    answerText.setText(question.getAnswer());
                }

                // All four media views are set in each branch, so a recycled row cannot keep an
                // image, icon or audio bar from another answer type.
                if (question.getAnsType()==2){
                    contentLayout.setVisibility(View.VISIBLE);
                    answerImage.setVisibility(View.VISIBLE);
                    answerVideoIcon.setVisibility(View.GONE);
                    audioLayout.setVisibility(View.GONE);
                    Glide.with(context).load(question.getAnsDownloadLink())
                            .apply(new RequestOptions().placeholder(R.drawable.bn_placeholder).error(R.drawable.bn_placeholder))
                            .into(answerImage);
                }else if (question.getAnsType()==1){
                    contentLayout.setVisibility(View.VISIBLE);
                    answerImage.setVisibility(View.VISIBLE);
                    answerVideoIcon.setVisibility(View.VISIBLE);
                    audioLayout.setVisibility(View.GONE);
                    Glide.with(context).load(question.getAnsDownloadLink())
                            .apply(new RequestOptions().placeholder(R.drawable.bn_placeholder).error(R.drawable.bn_placeholder))
                            .into(answerImage);
                }else if (question.getAnsType()==3){
                    contentLayout.setVisibility(View.VISIBLE);
                    answerImage.setVisibility(View.GONE);
                    answerVideoIcon.setVisibility(View.GONE);
                    audioLayout.setVisibility(View.VISIBLE);
                    // Audio answers show their duration string as it arrives from the model.
                    durationText.setText(question.getAnsDuration());
                }
            }else{
                // Unanswered questions collapse the whole answer section, including its separator
                // line.
                answerLayout.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }


        }

    }



    /**
     * Row for type 4 questions, which carry only text. It has no question media view and uses its
     * own card id.
     */
    private class SimpleViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout parentLayout;
        TextView queryDate;
        TextView username;
        TextView description;



        ConstraintLayout answerLayout;
        View lineView;
        TextView answerUserName;
        TextView answerDate;
        TextView answerText;
        CardView contentLayout;
        TextView durationText;


        ImageView answerUserImage;
        ImageView answerImage;
        ImageView answerVideoIcon;
        RelativeLayout audioLayout;
        View divider;
        CardView simpleCardView;







        /**
         * Looks up the shared answer views and, unlike the other rows, the card under
         * simple_cardView, so the simple layout must define that id.
         */
        SimpleViewHolder(final View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parent_layout_cons);
            queryDate = itemView.findViewById(R.id.query_date_tv);
            username = itemView.findViewById(R.id.username_tv);
            description = itemView.findViewById(R.id.description_tv);

            answerLayout = itemView.findViewById(R.id.ans_layout_cn);
            lineView = itemView.findViewById(R.id.line_view);
            answerUserName = itemView.findViewById(R.id.textView);
            answerDate = itemView.findViewById(R.id.textView10);
            answerText = itemView.findViewById(R.id.textView11);
            contentLayout = itemView.findViewById(R.id.content_layout_cd);
            durationText = itemView.findViewById(R.id.rev_message_duratioin);
            answerUserImage = itemView.findViewById(R.id.ans_user_image);
            answerImage = itemView.findViewById(R.id.ans_image_view);
            answerVideoIcon=itemView.findViewById(R.id.ans_video_icon);
            audioLayout=itemView.findViewById(R.id.audio_layout_rl);
            divider=itemView.findViewById(R.id.view);

            simpleCardView=itemView.findViewById(R.id.simple_cardView);




        }

        void bind(final Question question, int position) {

            // A fresh listener on each bind keeps the tap tied to the question bound now, not to
            // an earlier one.
            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DiscussionForumActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("action-send-que", question);
                    context.startActivity(intent);
                }
            });
            // Resets the card background on each bind so every simple row gets the rounded corner
            // drawable.
            simpleCardView.setBackgroundResource(R.drawable.query_crd_corner_bg);

            queryDate.setText(question.getDate());
            username.setText(question.getUsername());
            description.setText(question.getQuestion());

            // A non-zero answer type shows the answer block with the answerer's details; zero
            // hides it together with the line.
            if(question.getAnsType()!=0){
                answerLayout.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                Glide.with(context).load(question.getAnsUserImage()).apply(new RequestOptions().placeholder(R.drawable.ic_user_new_2).error(R.drawable.ic_user_new_2))
                        .into(answerUserImage);
                answerUserName.setText(question.getAnsUserName());
                answerDate.setText(question.getAnsDate());
                // The divider appears only when the answer string is empty, taking the place of
                // the hidden answer text.
                if (question.getAnswer().isEmpty()||
                        question.getAnswer().equals("")){
                    answerText.setVisibility(View.GONE);
                    divider.setVisibility(View.VISIBLE);
                }else {
                    answerText.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.GONE);
                    answerText.setText(question.getAnswer());
                }


                // Each branch sets the image, icon, audio bar and content card, so recycling never
                // leaves another answer type's media visible. Answer types above 3 change none of
                // them.
                if (question.getAnsType()==2){
                    contentLayout.setVisibility(View.VISIBLE);
                    answerImage.setVisibility(View.VISIBLE);
                    answerVideoIcon.setVisibility(View.GONE);
                    audioLayout.setVisibility(View.GONE);
                    Glide.with(context).load(question.getAnsDownloadLink())
                            .apply(new RequestOptions().placeholder(R.drawable.bn_placeholder).error(R.drawable.bn_placeholder))
                            .into(answerImage);
                }else if (question.getAnsType()==1){
                    contentLayout.setVisibility(View.VISIBLE);
                    answerImage.setVisibility(View.VISIBLE);
                    answerVideoIcon.setVisibility(View.VISIBLE);
                    audioLayout.setVisibility(View.GONE);
                    Glide.with(context).load(question.getAnsDownloadLink())
                            .apply(new RequestOptions().placeholder(R.drawable.bn_placeholder).error(R.drawable.bn_placeholder))
                            .into(answerImage);
                }else if (question.getAnsType()==3){
                    contentLayout.setVisibility(View.VISIBLE);
                    answerImage.setVisibility(View.GONE);
                    answerVideoIcon.setVisibility(View.GONE);
                    audioLayout.setVisibility(View.VISIBLE);
                    // The duration text is filled in only for audio answers.
                    durationText.setText(question.getAnsDuration());
                }
            }else{
                // Hiding the block is enough here, because the next answered bind resets every
                // inner view it uses.
                answerLayout.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }


        }

    }


}
