/*
 * Empty Fragment subclass; it overrides nothing and creates no view.
 */
package com.orange.qutoneceramic;

import androidx.fragment.app.Fragment;

public class Fragment_one extends Fragment {
}
