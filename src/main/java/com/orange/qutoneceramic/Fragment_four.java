/*
 * Empty Fragment subclass; it overrides nothing, so it creates no view.
 */
package com.orange.qutoneceramic;

import androidx.fragment.app.Fragment;

public class Fragment_four extends Fragment {
}
