/*
 * Shows an editable profile form filled from stored user values and passes the edited values to
 * the host activity on save. onAttach picks up the host as the listener when it implements the
 * nested interface. onCreateView reads the stored values through a GeneralFunctions built on the
 * activity, fills seven fields and wires the save button, and onDetach clears the listener. No
 * field is checked before it is sent.
 */
package com.orange.qutoneceramic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.orange.qutoneceramic.R;
import com.orange.qutoneceramic.general.GeneralFunctions;

/**
 * Edit mode of the profile screen: a form prefilled from the stored user values. Save hands the
 * seven values to the host activity, which sends the seventh (the email field) as "email".
 */
public class EditProfileFragment extends Fragment {

    /**
     * Seven inputs in the same order as the listener's parameters; the save click reads them in
     * this order.
     */
    EditText firstNameEditText, lastNameEditText, addressEditText, cityEditText, stateEditText, pincodeEditText, emailEditText;
    Button saveBtn;
    GeneralFunctions generalFunc;
    OnFragmentInteractionListener mListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        generalFunc = new GeneralFunctions(getActivity());
        firstNameEditText = view.findViewById(R.id.firstNameEditText);
        lastNameEditText = view.findViewById(R.id.lastNameEditText);
        addressEditText = view.findViewById(R.id.addressEditText);
        cityEditText = view.findViewById(R.id.cityEditText);
        stateEditText = view.findViewById(R.id.stateEditText);
        pincodeEditText = view.findViewById(R.id.pincodeEditText);
        emailEditText = view.findViewById(R.id.emailEditText);
        saveBtn = view.findViewById(R.id.saveBtn);

        // The first-name field is filled from the FULL_NAME key. Values are read once each time
        // the view is created, so a form rebuilt later shows whatever is stored at that moment.
        firstNameEditText.setText(generalFunc.retriveValue(GeneralFunctions.FULL_NAME));
        lastNameEditText.setText(generalFunc.retriveValue(GeneralFunctions.LAST_NAME));
        addressEditText.setText(generalFunc.retriveValue(GeneralFunctions.ADDRESS));
        cityEditText.setText(generalFunc.retriveValue(GeneralFunctions.CITY));
        stateEditText.setText(generalFunc.retriveValue(GeneralFunctions.STATE));
        pincodeEditText.setText(generalFunc.retriveValue(GeneralFunctions.PINCODE));
        emailEditText.setText(generalFunc.retriveValue(GeneralFunctions.EMAIL));

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Values are passed by position: first name, last name, address, city, state,
                    // pincode, email. Empty fields go through as empty strings, and with no
                    // listener attached the tap is ignored.
                    mListener.onFragmentInteraction(firstNameEditText.getText().toString(), lastNameEditText.getText().toString(),
                            addressEditText.getText().toString(), cityEditText.getText().toString(), stateEditText.getText().toString(),
                            pincodeEditText.getText().toString(), emailEditText.getText().toString());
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
        mListener = null;
    }

    /**
     * Implemented by the host activity. A change to this parameter list must be matched there and
     * in the save click above.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String firstName, String Lastname, String address, String city, String state, String pincode, String email);
    }
}
