package com.bridatec.seller.fragment;

import android.support.v4.app.Fragment;

/**
 * 底部菜单预留页（暂未开放）
 */
public class ServiceFragment extends Fragment {
}
