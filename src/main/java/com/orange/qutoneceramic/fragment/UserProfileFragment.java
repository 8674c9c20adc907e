/*
 * Shows eleven stored user values read-only. Each time the view is created, it builds a
 * GeneralFunctions on the host activity and copies one stored value into each TextView of the
 * layout through setValue.
 */
package com.orange.qutoneceramic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.orange.qutoneceramic.R;
import com.orange.qutoneceramic.general.GeneralFunctions;

/**
 * View mode of the profile screen: shows the user values stored by GeneralFunctions.storeUserInfo.
 */
public class UserProfileFragment extends Fragment {

    GeneralFunctions generalFunc;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        // Built before the setValue calls, which read through it.
        generalFunc = new GeneralFunctions(getActivity());
        setValue(view, R.id.firstNameTxtView, GeneralFunctions.FULL_NAME);
        setValue(view, R.id.lastNameTxtView, GeneralFunctions.LAST_NAME);
        setValue(view, R.id.companyNameTxtView, GeneralFunctions.COMPANY_NAME);
        setValue(view, R.id.emailTxtView, GeneralFunctions.EMAIL);
        setValue(view, R.id.mobileTxtView, GeneralFunctions.MOBILE_NUMBER);
        setValue(view, R.id.addressTxtView, GeneralFunctions.ADDRESS);
        setValue(view, R.id.cityTxtView, GeneralFunctions.CITY);
        setValue(view, R.id.stateTxtView, GeneralFunctions.STATE);
        setValue(view, R.id.pincodeTxtView, GeneralFunctions.PINCODE);
        setValue(view, R.id.birthDateTxtView, GeneralFunctions.BIRTH_DATE);
        setValue(view, R.id.categoryTxtView, GeneralFunctions.CATAGORY);
        return view;
    }

    /**
     * Looks the view up by id in the inflated layout and shows the value stored under key. The id
     * must name a TextView there: another view type fails the cast, and an id missing from the
     * layout gives a null view and a NullPointerException.
     */
    private void setValue(View view, int id, String key) {
        ((TextView) view.findViewById(id)).setText(generalFunc.retriveValue(key));
    }
}
