package com.orange.qutoneceramic.Activity;

import androidx.fragment.app.FragmentManager;

/**
 * Pages exactly like CustomPagerAdapter_one; this subclass adds no members.
 */
public class CustomPagerAdapter_three extends CustomPagerAdapter_one {
    public CustomPagerAdapter_three(FragmentManager fm) { super(fm); }
}
