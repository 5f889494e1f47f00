/*
 * Offers the ways to start a new upload: a plain image, a sadqa post or a farm post. Each choice
 * opens UploadImageActivity2 with "action-edit" set to "no" and two boolean extras that select the
 * mode. The farm list travels in the arguments so it survives recreation. The farm row is shown
 * only for a non-empty list, and the sadqa row only for one phone number in the session.
 */
package com.rallevio.qurbaniapps.qurbani.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.rallevio.qurbaniapps.qurbani.Activities.UploadImageActivity2;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;
import com.rallevio.qurbaniapps.qurbani.model.Farm;

import java.util.ArrayList;

public class CategoryDialogFragment extends DialogFragment {
    private TextView cancelView;
    private LinearLayout addImageLayout;
    private LinearLayout addSadqaLayout;
    private LinearLayout addFarmLayout;
    private ArrayList<Farm> farms;

    /**
     * The framework recreates the dialog through this constructor; onCreate reads the farms back
     * from the arguments.
     */
    public CategoryDialogFragment() {
    }

    /**
     * The list is kept both in the field and in the arguments under "myFarms", because only the
     * arguments survive when the framework recreates the dialog through the empty constructor.
     */
    public CategoryDialogFragment(ArrayList<Farm> farms) {
        this.farms = farms;
        Bundle args = new Bundle();
        args.putSerializable("myFarms", farms);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs arguments holding "myFarms", which the list constructor provides; the field
        // is reassigned from them on every creation.
        farms = (ArrayList<Farm>) getArguments().getSerializable("myFarms");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_catagory_dialog, container, false);
        cancelView = (TextView)view.findViewById(R.id.cancel_dialog);
        addImageLayout = (LinearLayout)view.findViewById(R.id.add_image);
        addSadqaLayout = view.findViewById(R.id.add_sadqa_image);
        addFarmLayout = (LinearLayout) view.findViewById(R.id.add_farm_ll);

        /**
         * The sadqa button is only shown for one specific phone number.
         */
        SessionManager sessionManager = SessionManager.getInstance(getContext());
        if(sessionManager.getPhoneno().equals("00000000000"))
        {
            addSadqaLayout.setVisibility(View.VISIBLE);
        } else {
            addSadqaLayout.setVisibility(View.GONE);
        }

        // An empty farm list hides the farm row, so a farm upload can only start when there is at
        // least one farm.
        if(farms.size()>0) {
            addFarmLayout.setVisibility(View.VISIBLE);
        } else {
            addFarmLayout.setVisibility(View.GONE);
        }

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryDialogFragment.this.dismiss();
            }
        });

        addSadqaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sadqa mode: is_sadqa is true, is_farms is false, and the farm list is passed
                // along.
                Intent intent = new Intent(getActivity(), UploadImageActivity2.class);
                intent.putExtra("action-edit", "no");
                intent.putExtra("action-is_sadqa",true);
                intent.putExtra("action-is_farms",false);
                intent.putExtra("myFarms",farms);
                // Dismissing before startActivity closes the dialog so that it is not showing when
                // the user returns.
                CategoryDialogFragment.this.dismiss();
                startActivity(intent);
            }
        });

        addImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain image mode: both flags are false and no farm list is sent.
                Intent intent = new Intent(getActivity(), UploadImageActivity2.class);
                intent.putExtra("action-edit", "no");
                intent.putExtra("action-is_sadqa",false);
                intent.putExtra("action-is_farms",false);
                CategoryDialogFragment.this.dismiss();
                startActivity(intent);
            }
        });

        addFarmLayout.setOnClickListener(v -> {
            // Farm mode: is_farms is true, and the list lets the upload screen work with the
            // user's farms.
            Intent intent = new Intent(getActivity(), UploadImageActivity2.class);
            intent.putExtra("action-edit", "no");
            intent.putExtra("action-is_sadqa",false);
            intent.putExtra("action-is_farms",true);
            intent.putExtra("myFarms",farms);
            CategoryDialogFragment.this.dismiss();
            startActivity(intent);
        });

        return view;
    }
}
