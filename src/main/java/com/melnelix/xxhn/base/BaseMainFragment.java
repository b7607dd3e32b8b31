package com.melnelix.xxhn.base;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the fragments shown inside the main screen: the four tabs and the home pages.
 */
public abstract class BaseMainFragment extends SupportFragment {
}
