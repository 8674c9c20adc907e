/*
 * Pages exactly like CustomPagerAdapter_one; this subclass adds no members.
 */
package com.orange.qutoneceramic.Activity;

import androidx.fragment.app.FragmentManager;

public class CustomPagerAdapter_four extends CustomPagerAdapter_one {
    public CustomPagerAdapter_four(FragmentManager fm) { super(fm); }
}
