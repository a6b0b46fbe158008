/*
 * Adds label and shifting helpers to the Material BottomNavigationView. getItemViews takes the
 * first child as the BottomNavigationMenuView and collects its BottomNavigationItemView children.
 * The size setters find each item's labels through findLabel: first by resource id name, otherwise
 * by position among the item's TextViews. enableAnimation only switches two library settings.
 */
package com.lee.module_common.widgets.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

import java.util.ArrayList;
import java.util.List;

/**
 * BottomNavigationView with helpers to turn off shifting and to size the item labels. The item
 * views are the children of the first child, the BottomNavigationMenuView.
 */
public class BottomNavigationViewInner extends BottomNavigationView {

    public BottomNavigationViewInner(Context context) {
        super(context);
    }

    public BottomNavigationViewInner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewInner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With false, labels are always shown and items do not shift. True restores the default
     * automatic mode.
     */
    public void enableAnimation(boolean enable) {
        setLabelVisibilityMode(enable
                ? LabelVisibilityMode.LABEL_VISIBILITY_AUTO
                : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        // Horizontal shifting of the selected item follows the same flag, so passing true lets it
        // shift again.
        setItemHorizontalTranslationEnabled(enable);
    }

    /** Sets the size, in sp, of every item's large (selected) label. */
    public void setLargeTextSize(float sp) {
        // setTextSize(float) takes sp, so 12 becomes 24 pixels on a display with a scaled density
        // of 2.
        for (BottomNavigationItemView item : getItemViews()) {
            TextView label = findLabel(item, "largeLabel", 1);
            if (label != null) {
                label.setTextSize(sp);
            }
        }
    }

    /** Sets the size, in sp, of every item's small (unselected) label. */
    public void setSmallTextSize(float sp) {
        for (BottomNavigationItemView item : getItemViews()) {
            TextView label = findLabel(item, "smallLabel", 0);
            if (label != null) {
                label.setTextSize(sp);
            }
        }
    }

    /**
     * Counts menu entries, not the item views that the label setters walk.
     */
    public int getItemCount() {
        return getMenu().size();
    }

    /** Sets the size, in pixels, of both labels of the item at index. */
    public void setTextSizeAt(int index, int size) {
        // index counts only BottomNavigationItemView children, and an index out of range throws
        // from List.get.
        BottomNavigationItemView item = getItemViews().get(index);
        TextView small = findLabel(item, "smallLabel", 0);
        TextView large = findLabel(item, "largeLabel", 1);
        if (small != null) {
            // Unlike the other two setters, this one uses pixels, so 36 means 36 pixels at any
            // density.
            small.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        if (large != null) {
            large.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public BottomNavigationMenuView getBottomNavigationMenuView() {
        // Relies on the menu view being child 0; any other first child makes this cast throw
        // ClassCastException.
        return (BottomNavigationMenuView) getChildAt(0);
    }

    private List<BottomNavigationItemView> getItemViews() {
        List<BottomNavigationItemView> items = new ArrayList<>();
        BottomNavigationMenuView menuView = getBottomNavigationMenuView();
        // Children that are not item views are skipped, so list indexes count items only.
        for (int i = 0; i < menuView.getChildCount(); i++) {
            View child = menuView.getChildAt(i);
            if (child instanceof BottomNavigationItemView) {
                items.add((BottomNavigationItemView) child);
            }
        }
        return items;
    }

    /**
     * Looks the label up by id name; when the id is unknown, takes the TextView at
     * fallbackIndex in depth-first order.
     */
    private TextView findLabel(BottomNavigationItemView item, String idName, int fallbackIndex) {
        // getIdentifier searches the app's own package and returns 0 when the name is unknown,
        // which sends the search to the fallback.
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        if (id != 0) {
            View view = item.findViewById(id);
            // A view found under that id that is not a TextView also falls through to the
            // fallback.
            if (view instanceof TextView) {
                return (TextView) view;
            }
        }
        List<TextView> textViews = new ArrayList<>();
        collectTextViews(item, textViews);
        // The order is depth-first, so for an item holding smallLabel then largeLabel, index 0 is
        // the small label and 1 is the large one. With fewer TextViews the result is null, and the
        // setters leave that item alone.
        return fallbackIndex < textViews.size() ? textViews.get(fallbackIndex) : null;
    }

    /**
     * A TextView child is collected and not searched further; other ViewGroups are entered
     * recursively in child order.
     */
    private static void collectTextViews(ViewGroup group, List<TextView> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                out.add((TextView) child);
            } else if (child instanceof ViewGroup) {
                collectTextViews((ViewGroup) child, out);
            }
        }
    }
}
