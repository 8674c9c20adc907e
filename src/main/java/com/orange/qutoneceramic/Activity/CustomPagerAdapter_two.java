package com.orange.qutoneceramic.Activity;

import androidx.fragment.app.FragmentManager;

/**
 * Same paging as CustomPagerAdapter_one; it adds no members.
 */
public class CustomPagerAdapter_two extends CustomPagerAdapter_one {
    public CustomPagerAdapter_two(FragmentManager fm) { super(fm); }
}
