/*
 * Shows the album folders of an AlbumViewData in a ListView inside a popup. Tapping a row marks it
 * in the adapter, stores its index and dismisses the popup. The stored index is read with
 * getSelectPosition. setSelectPosition only changes that stored value, not the row marked in the
 * adapter.
 */
package com.melsanex.facelink.module.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.AlbumViewData;

public class SelectAlbumPopup extends PopupWindow{

	private SelectAlbumAdapter selectAlbumAdapter;
	private View mainView ;
	private int selectPosition;

	public SelectAlbumPopup(Context context,final int width,final int height,final AlbumViewData albumViewData){

		mainView = LayoutInflater.from(context).inflate(R.layout.popup_select_album, null);
		this.setContentView(mainView);
		this.setWidth(width);
		this.setHeight(height);
		// With a transparent background drawable, setOutsideTouchable lets a tap outside the popup
		// dismiss it.
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		this.setOutsideTouchable(true);
		this.setTouchable(true);
		this.setFocusable(true);//获取焦点
		
		ListView listview = (ListView) mainView.findViewById(R.id.listview);
		selectAlbumAdapter = new SelectAlbumAdapter(context, albumViewData.getAlbumFolderInfoList());
		
		listview.setAdapter(selectAlbumAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row is marked in the adapter and its index stored before dismiss, so both
				// already hold the new selection when the popup closes.
				selectAlbumAdapter.setSelect(position);
				selectPosition = position;
				SelectAlbumPopup.this.dismiss();
			}
		});
	}

	public int getSelectPosition() {
		return selectPosition;
	}
	
	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
	}
}
