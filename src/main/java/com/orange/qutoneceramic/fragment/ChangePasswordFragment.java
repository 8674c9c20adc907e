/*
 * Collects a new password twice and passes it on only when both entries are non-empty and
 * identical. onAttach takes the host activity as the listener when it implements the nested
 * interface. The submit click wired in onCreateView checks the two fields and calls that listener,
 * and onDetach drops the reference again. A failed check only shows a Toast, and nothing is sent.
 */
package com.orange.qutoneceramic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.orange.qutoneceramic.R;

/**
 * New password and its repeat. Only an equal, non-empty pair is handed to the host activity.
 */
public class ChangePasswordFragment extends Fragment {

    EditText changePasswordEditText, reEnterPasswordEdittext;
    Button changePasswordSubmitBtn;
    OnFragmentInteractionListener mListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        changePasswordEditText = view.findViewById(R.id.changePasswordEditText);
        reEnterPasswordEdittext = view.findViewById(R.id.reEnterPasswordEdittext);
        changePasswordSubmitBtn = view.findViewById(R.id.changePasswordSubmitBtn);
        changePasswordSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = changePasswordEditText.getText().toString();
                String rePassword = reEnterPasswordEdittext.getText().toString();
                // The checks run in this order, so a pair with one empty field shows the
                // empty-field message even when the two entries also differ. No trimming happens,
                // so a single space counts as a password.
                if (password.isEmpty() || rePassword.isEmpty()) {
                    Toast.makeText(getActivity(), "Please enter new password", Toast.LENGTH_SHORT).show();
                } else if (!password.equals(rePassword)) {
                    Toast.makeText(getActivity(), "Password does not match", Toast.LENGTH_SHORT).show();
                } else if (mListener != null) {
                    mListener.onFragmentInteraction(password);
                }
            }
        });
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a click after detaching cannot reach an activity that is no longer
        // attached.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String passowrd);
    }
}
