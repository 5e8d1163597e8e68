// Stand-in for the EasyNavigation library (not served here): only the members this app calls.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom navigation bar: a content area above (where the fragments live) and a row of tabs
 * (icon over title) below. build() adds every fragment to the content area and shows the first;
 * a tab click asks the OnTabClickListener (returning true stops it) and then shows that tab's
 * fragment, hiding the others.
 */
public class EasyNavigationBar extends LinearLayout {
    private final FrameLayout content;
    private final LinearLayout tabRow;

    private String[] titleItems = new String[0];
    private int[] normalIconItems = new int[0];
    private int[] selectIconItems = new int[0];
    private float iconSize = 20f;
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int tabTextSize = 12;
    private boolean canScroll;
    private int normalTextColor = Color.parseColor("#666666");
    private int selectTextColor = Color.parseColor("#333333");
    private int hintPointTop;
    private int hintPointLeft;
    private OnTabClickListener onTabClickListener;
    private final List<View> tabs = new ArrayList<>();
    private int selected = -1;

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#DDDDDD"));
        addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        tabRow.setBackgroundColor(Color.WHITE);
        addView(tabRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    /** Icon size in dp. */
    public EasyNavigationBar iconSize(float iconSize) {
        this.iconSize = iconSize;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /** Title text size in sp. */
    public EasyNavigationBar tabTextSize(int tabTextSize) {
        this.tabTextSize = tabTextSize;
        return this;
    }

    /** Kept for the caller; the content area does not swipe between tabs either way. */
    public EasyNavigationBar canScroll(boolean canScroll) {
        this.canScroll = canScroll;
        return this;
    }

    public EasyNavigationBar normalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    public EasyNavigationBar selectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        return this;
    }

    /** Offset of the hint dot from the top of the icon, in dp (kept; no hint dots are drawn). */
    public EasyNavigationBar hintPointTop(int hintPointTop) {
        this.hintPointTop = hintPointTop;
        return this;
    }

    /** Offset of the hint dot from the icon's edge, in dp (kept; no hint dots are drawn). */
    public EasyNavigationBar hintPointLeft(int hintPointLeft) {
        this.hintPointLeft = hintPointLeft;
        return this;
    }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
        return this;
    }

    /** Creates the tabs, adds the fragments (all hidden but the first) and selects tab 0. */
    public void build() {
        tabRow.removeAllViews();
        tabs.clear();
        selected = -1;
        for (int i = 0; i < titleItems.length; i++) {
            final int position = i;
            View tab = createTab(i);
            tab.setOnClickListener(v -> onTabClick(v, position));
            tabs.add(tab);
            tabRow.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (fragmentManager != null && !fragmentList.isEmpty()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragmentList.size(); i++) {
                Fragment fragment = fragmentList.get(i);
                String tag = "easy_navigation_" + i;
                // A fragment restored from an earlier bar points at that bar's content id, which
                // no longer exists: it is replaced by the new one.
                Fragment restored = fragmentManager.findFragmentByTag(tag);
                if (restored != null && restored != fragment) {
                    transaction.remove(restored);
                }
                if (!fragment.isAdded()) {
                    transaction.add(content.getId(), fragment, tag);
                }
                if (i != 0) {
                    transaction.hide(fragment);
                }
            }
            transaction.commitNowAllowingStateLoss();
        }
        if (!tabs.isEmpty()) {
            show(0);
        }
    }

    /** Shows tab position without asking the listener; smoothScroll has no effect here. */
    public void selectTab(int position, boolean smoothScroll) {
        show(position);
    }

    /** Shows an unread count after the title of tab position; 0 hides it. */
    public void setMsgPointCount(int position, int count) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        TextView title = (TextView) ((ViewGroup) tabs.get(position)).getChildAt(1);
        // The library shows the count in a badge on the tab, but this stub adds it in brackets
        // after the title, so the title text itself changes.
        title.setText(count > 0 ? titleItems[position] + " (" + count + ")" : titleItems[position]);
    }

    private void onTabClick(View view, int position) {
        if (onTabClickListener != null) {
            boolean intercepted = position == selected
                    ? onTabClickListener.onTabReSelectEvent(view, position)
                    : onTabClickListener.onTabSelectEvent(view, position);
            if (intercepted) {
                return;
            }
        }
        show(position);
    }

    private void show(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            boolean on = i == position;
            View tab = tabs.get(i);
            tab.setSelected(on);
            ImageView icon = (ImageView) ((ViewGroup) tab).getChildAt(0);
            TextView title = (TextView) ((ViewGroup) tab).getChildAt(1);
            int[] icons = on ? selectIconItems : normalIconItems;
            if (icons != null && i < icons.length && icons[i] != 0) {
                icon.setImageResource(icons[i]);
            }
            title.setTextColor(on ? selectTextColor : normalTextColor);
        }
        if (fragmentManager != null && position != selected && position < fragmentList.size()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragmentList.size(); i++) {
                Fragment fragment = fragmentList.get(i);
                if (i == position) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
            }
            transaction.commitAllowingStateLoss();
            // As the library's pager adapter does: the page left is told it is hidden, the page shown that it is visible.
            if (selected >= 0 && selected < fragmentList.size()) {
                fragmentList.get(selected).setUserVisibleHint(false);
            }
            fragmentList.get(position).setUserVisibleHint(true);
        }
        selected = position;
    }

    private View createTab(int position) {
        Context context = getContext();
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        int pad = dp(4);
        tab.setPadding(0, pad, 0, pad);
        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (normalIconItems != null && position < normalIconItems.length && normalIconItems[position] != 0) {
            icon.setImageResource(normalIconItems[position]);
        }
        int size = dp(iconSize);
        tab.addView(icon, new LayoutParams(size, size));
        TextView title = new TextView(context);
        title.setText(titleItems[position]);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
        title.setTextColor(normalTextColor);
        title.setGravity(Gravity.CENTER);
        tab.addView(title, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tab;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Told of tab clicks; returning true stops the bar from switching tabs. */
    public interface OnTabClickListener {
        boolean onTabSelectEvent(View view, int position);

        boolean onTabReSelectEvent(View view, int position);
    }
}
