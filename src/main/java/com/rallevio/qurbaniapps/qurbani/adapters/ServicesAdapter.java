/*
 * Shows a list of Services as tappable rows, each row's icon, title, description and extra text
 * taken straight from its model. The row's service id picks the screen to open: 1 opens
 * BaraServiceActivity, 2 IjtmaeActivity, 3 FeatureActivity and 4 SadqaActivity, while any other id
 * makes the tap do nothing. The row arrow is turned half a turn when the saved language is ur.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallevio.qurbaniapps.qurbani.Activities.services.BaraServiceActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.services.FeatureActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.services.SadqaActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.IjtmaeActivity;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.model.Services;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

import java.util.List;

public class ServicesAdapter extends RecyclerView.Adapter<ServicesAdapter.ServiceViewHolder> {

    /**
     * Held by reference, so the caller's later changes show only once the adapter is notified.
     */
    private List<Services> services;
    private LayoutInflater inflater;
    private Context context;

    public ServicesAdapter(Context context, List<Services> services) {
        this.context = context;
        this.services = services;
        // Built once from the constructor's context and reused for every row.
        this.inflater = LayoutInflater.from(context);
    }


    protected class ServiceViewHolder extends RecyclerView.ViewHolder {

        private ImageView serviceIcon;
        private ImageView rtlArrow;
        private TextView serviceTitle;
        private TextView serviceDescription;
        private TextView extraText;

        public ServiceViewHolder(View itemView) {
            super(itemView);

            serviceIcon = itemView.findViewById(R.id.service_icon);
            rtlArrow = itemView.findViewById(R.id.greate_im);
            serviceTitle = itemView.findViewById(R.id.service_title);
            extraText = itemView.findViewById(R.id.textView4);
            serviceDescription = itemView.findViewById(R.id.service_discription);
            // Mirror the arrow for Urdu
            if(SessionManager.getInstance(context).getLanguage().equals("ur")){
                rtlArrow.setRotation(180);
            }
        }
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_row_for_our_services_rv_adapter, parent, false);
        ServiceViewHolder viewHolder = new ServiceViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, final int position) {
        // The object read here is the one the click listener below captures, so a tap acts on the
        // service bound to this row.
        final Services services_obj = services.get(position);

        // getServiceIcon has to return a drawable resource id for setImageResource.
        holder.serviceIcon.setImageResource(services_obj.getServiceIcon());
        holder.serviceTitle.setText(services_obj.getServiceTitle());
        holder.serviceDescription.setText(services_obj.getServiceDiscription());
        holder.extraText.setText(services_obj.getText());

       // Replaced on every bind so a recycled row opens the screen of the service it now shows.
       holder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               Intent intent;
               if (services_obj.getServiceId() == 1) {

                   intent = new Intent(context, BaraServiceActivity.class);
               } else if(services_obj.getServiceId() == 2){
                   intent = new Intent(context, IjtmaeActivity.class);
               } else if(services_obj.getServiceId() == 3){
                   intent = new Intent(context, FeatureActivity.class);
               } else if(services_obj.getServiceId() == 4){
                   intent = new Intent(context, SadqaActivity.class);
               }else {
                   // Unknown ids return before startActivity, so the tap has no effect.
                   return;
               }

               // context can be any Context, and starting an activity from one that is not an
               // Activity requires this flag.
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               context.startActivity(intent);

           }
       });

    }

    @Override
    public int getItemCount() {
        return services.size();
    }

}
