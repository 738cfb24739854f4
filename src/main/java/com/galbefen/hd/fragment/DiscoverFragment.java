/*
 * An empty support-library fragment with no layout or behaviour of its own.
 */
package com.galbefen.hd.fragment;

import android.support.v4.app.Fragment;

public class DiscoverFragment extends Fragment {
}
