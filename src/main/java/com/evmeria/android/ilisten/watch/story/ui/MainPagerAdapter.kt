package com.evmeria.android.ilisten.watch.story.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.home.HomeFragment
import app.mine.MineFragment
import app.plaza.PlazaFragment

/**
 * The main pages: 0 plaza, 1 home, 2 mine (MainPageChangeListener selects the top tab by the same
 * positions).
 */
class MainPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> PlazaFragment()
        1 -> HomeFragment()
        else -> MineFragment()
    }
}
