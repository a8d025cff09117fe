/*
 * Shows menu entries as a grid of text items, each with its icon above the title. An entry with
 * unread items shows a title formatted with its count instead. The grid is built from the current
 * list in onCreateView and rebuilt by refresh, which does nothing until the view exists.
 */
package com.gartavo.qiudai.widget.blurredgridmenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gartavo.qiudai.R;

import java.util.ArrayList;
import java.util.List;

/** A grid of menu entries (icon, title, unread count). */
public class GridMenuFragment extends Fragment {
    private List<GridMenu> menus = new ArrayList<>();
    private GridLayout grid;

    public void setupMenu(List<GridMenu> menus) {
        // Keeps the caller's list itself. The grid is not rebuilt here, so call refresh afterwards
        // once the view exists.
        this.menus = menus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        grid = (GridLayout) inflater.inflate(R.layout.fragment_grid_menu, container, false);
        refresh();
        return grid;
    }

    /** Shows the entries again, e.g. after an unread count changed. */
    public void refresh() {
        if (grid == null) {
            return;
        }
        // Removing every child first makes refresh rebuild the grid rather than append to it.
        grid.removeAllViews();
        for (GridMenu menu : menus) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_grid_menu, grid, false);
            // An unread count of zero or less shows only the plain title.
            item.setText(menu.getUnread() > 0 ? getString(R.string.grid_menu_unread, menu.getTitle(), menu.getUnread()) : menu.getTitle());
            item.setCompoundDrawablesWithIntrinsicBounds(0, menu.getIcon(), 0, 0);
            grid.addView(item);
        }
    }
}
