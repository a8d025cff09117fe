/*
 * Puts full-width header rows above a GridView's cells by wrapping the adapter. addHeaderView only
 * records the view. When headers exist, setAdapter wraps a non-null adapter in HeaderAdapter,
 * which reports one row of cells per header ahead of the real items. In each header row the first
 * cell holds the header stretched to the grid's width, and the other cells are invisible fillers
 * as tall as the header.
 */
package com.valvavia.tita.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with header views above its cells, each spanning the whole width. Headers must be
 * added before the adapter; item positions count the header rows first (a row per header).
 */
public class HeaderGridView extends GridView {
	private final List<View> headers = new ArrayList<>();

	public HeaderGridView(Context context) {
		super(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addHeaderView(View header) {
		headers.add(header);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(headers.isEmpty() || adapter == null ? adapter : new HeaderAdapter(adapter));
	}

	private int columns() {
		// getNumColumns can be AUTO_FIT (-1) or 0 before layout, so at least one column is
		// assumed.
		return Math.max(1, getNumColumns());
	}

	/** The first cell of a header row: as wide as the grid, so the header shows whole. */
	private class HeaderCell extends FrameLayout {
		HeaderCell(View header) {
			super(HeaderGridView.this.getContext());
			// A new cell is made for each getView, so the header is moved out of the previous cell
			// first.
			if (header.getParent() != null) {
				((ViewGroup) header.getParent()).removeView(header);
			}
			addView(header);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The cell takes the grid's inner width, wider than one column, so the header spans
			// the row.
			int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}

	private class HeaderAdapter extends BaseAdapter {
		private final ListAdapter adapter;

		HeaderAdapter(ListAdapter adapter) {
			this.adapter = adapter;
			// Changes in the wrapped adapter are passed on so the grid redraws.
			adapter.registerDataSetObserver(new android.database.DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		private int headerCells() {
			// With 2 headers in 3 columns there are 6 header cells; position 7 is then item 1 of
			// the wrapped adapter, and position 4 is the second cell of header 1.
			return headers.size() * columns();
		}

		@Override
		public int getCount() {
			return headerCells() + adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return position < headerCells() ? null : adapter.getItem(position - headerCells());
		}

		@Override
		public long getItemId(int position) {
			return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
		}

		@Override
		public boolean isEnabled(int position) {
			// Header cells never take clicks.
			return position >= headerCells() && adapter.isEnabled(position - headerCells());
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			// Header cells are never recycled; item types shift up by one, and the extra type in
			// the count covers the shift.
			return position < headerCells() ? IGNORE_ITEM_VIEW_TYPE : adapter.getItemViewType(position - headerCells()) + 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position >= headerCells()) {
				return adapter.getView(position - headerCells(), convertView, parent);
			}
			View header = headers.get(position / columns());
			if (position % columns() == 0) {
				return new HeaderCell(header);
			}
			// the other cells of a header row keep the row as tall as its header
			View filler = new View(getContext()) {
				@Override
				protected void onMeasure(int w, int h) {
					setMeasuredDimension(MeasureSpec.getSize(w), header.getMeasuredHeight());
				}
			};
			filler.setVisibility(INVISIBLE);
			return filler;
		}
	}
}
