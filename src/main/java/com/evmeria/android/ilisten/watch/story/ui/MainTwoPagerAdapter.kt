/*
 * Supplies a ViewPager2 with two pages: a new home fragment at position 0 and a new mine fragment
 * at any other position, created on demand by FragmentStateAdapter.
 */
package com.evmeria.android.ilisten.watch.story.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.home.HomeFragment
import app.mine.MineFragment

/**
 * The main pages without the plaza: 0 home, 1 mine.
 */
class MainTwoPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> HomeFragment()
        else -> MineFragment()
    }
}
