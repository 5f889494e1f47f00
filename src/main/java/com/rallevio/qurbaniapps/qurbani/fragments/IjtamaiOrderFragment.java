/*
 * Shows the Ijtamai order screen by inflating fragment_ijtamai_qurbani_order without attaching it
 * to the container; it has no state or behaviour beyond that.
 */
package com.rallevio.qurbaniapps.qurbani.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.rallevio.qurbaniapps.qurbani.R;

public class IjtamaiOrderFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        return inflator.inflate(R.layout.fragment_ijtamai_qurbani_order, container, false);
    }
}
