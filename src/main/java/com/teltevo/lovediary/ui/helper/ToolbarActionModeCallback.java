/*
 * Drives a toolbar's contextual action mode. It inflates a menu with delete and save actions and
 * keeps delete always visible. Clicks on those two items and the end of the mode are forwarded to
 * the listener passed to the constructor.
 */
package com.teltevo.lovediary.ui.helper;

import android.content.Context;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.teltevo.lovediary.R;

public class ToolbarActionModeCallback implements android.support.v7.view.ActionMode.Callback {

	private ActionModeListener mListener;
	private Context mContext;

	/**
	 * The owner implements this to react to the two menu actions and to the mode closing.
	 */
	public interface ActionModeListener {
		void onActionDelete();

		void onActionSave();

		void onDestroyActionMode();
	}

	public ToolbarActionModeCallback(Context context, ActionModeListener listener) {
		this.mContext = context;
		this.mListener = listener;
	}

	@Override
	public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
		MenuInflater inflater = actionMode.getMenuInflater();
		inflater.inflate(R.menu.action_mode_contextual_menu, menu);
		// Returning true lets the action mode start with the inflated menu.
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
		// Runs when the mode is prepared, so delete is shown as an action button instead of going
		// into the overflow.
		menu.findItem(R.id.action_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			case R.id.action_delete:
				mListener.onActionDelete();
				break;
			case R.id.action_save:
				mListener.onActionSave();
				break;
		}

		// Every click is reported as handled; ids other than delete and save are ignored.
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode actionMode) {
		// Forwards the mode's end to the listener.
		mListener.onDestroyActionMode();
	}

}
