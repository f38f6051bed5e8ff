/*
 * Offers a bottom-anchored two-wheel picker for choosing a province and then one of its cities,
 * and reports the choice to a callback. The constructor keeps the province list and city map,
 * derives a list of city names per province for the second wheel, and resolves the starting names
 * from the given indices. show builds the dialog on first use. The province wheel's listener swaps
 * the city wheel's data and resets it to the first city. The OK button sends the combined name,
 * both indices and the chosen city's zipcode to WheelDialogInterface.
 */
package com.melsanex.facelink.widget.locationwheel;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.others.CityInfoModel;
import com.wx.wheelview.adapter.BaseWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WheelAlertDialog {


	protected ArrayList<String> mProvinceDatas;
	protected Map<String, ArrayList<CityInfoModel>> mCitisDatasMap = new HashMap<String, ArrayList<CityInfoModel>>();
	/**
	 * Maps each province name to its city names in the same order as its CityInfoModel list, so
	 * one city wheel position indexes both.
	 */
	protected Map<String, ArrayList<String>> mTempNameDatas = new HashMap<String, ArrayList<String>>();
	/**
	 * Current wheel positions; twoSelectIndex refers to the city list of the province at
	 * oneSelectIndex.
	 */
	private int oneSelectIndex = 0;
	private int twoSelectIndex = 0;
	private TextView dialogWheelCancleTv;
	private TextView dialogWheelOkTv;
	private Context context;
	private AlertDialog shareDialog;

	private boolean isCanClose;
	private String message;
	private WheelDialogInterface mInterface;
	private WheelView dialogWheelProvinceWv;
	private WheelView dialogWheelCityWv;
	private WheelView.WheelViewStyle style;
	private String oneSelectName;
	private String twoSelectName;
	/**
	 * True until the province wheel's first selection callback. That callback is swallowed so the
	 * city passed to the constructor is not reset to the first one by changeCityData.
	 */
	private boolean isInit = true;

	public interface WheelDialogInterface {
		void onAdapterItemClick(Object obj, String selectCity,int id1,int id2,String zipcode);
	}


	/**
	 * Every province in mProvinceDatas must have an entry in mCitisDatasMap, and both indices must
	 * be in range, or the lookups below throw.
	 */
	public WheelAlertDialog(Context context,ArrayList<String> mProvinceDatas,Map<String, ArrayList<CityInfoModel>> mCitisDatasMap,
							int oneSelectIndex,int twoSelectIndex,boolean isCanClose, WheelDialogInterface mInterface) {
		this.context = context;
		this.mProvinceDatas = mProvinceDatas;
		this.mCitisDatasMap = mCitisDatasMap;
		this.isCanClose = isCanClose;
		this.mInterface = mInterface;
		this.oneSelectIndex = oneSelectIndex;
		this.twoSelectIndex = twoSelectIndex;

		for (int i = 0; i < mProvinceDatas.size(); i++) {
			ArrayList<String> temp = new ArrayList<>();
			for (int j = 0; j < mCitisDatasMap.get(mProvinceDatas.get(i)).size(); j++) {
				temp.add(mCitisDatasMap.get(mProvinceDatas.get(i)).get(j).getName());
			}
			mTempNameDatas.put(mProvinceDatas.get(i),temp);
		}

		oneSelectName = mProvinceDatas.get(this.oneSelectIndex);
		twoSelectName = mCitisDatasMap.get(mProvinceDatas.get(this.oneSelectIndex)).get(this.twoSelectIndex).getName();

		style = new WheelView.WheelViewStyle();
		style.backgroundColor = Color.TRANSPARENT;
		style.holoBorderColor = Color.TRANSPARENT;
		style.selectedTextColor = Color.parseColor("#0288ce");
		style.textColor = Color.GRAY;
		style.selectedTextSize = 16;
		style.textSize = 14;

	}

	private void initDialog(){
		// The dialog is shown before its window is customized because AlertDialog installs its own
		// content when first shown; setting the content view afterwards replaces that content with
		// the wheel layout.
		shareDialog = new AlertDialog.Builder(context, R.style.Theme_Light_Dialog).create();
		shareDialog.show();
		shareDialog.getWindow().setGravity(Gravity.BOTTOM);
		shareDialog.getWindow().setWindowAnimations(R.style.shareDialogStyle);  //添加动画
		shareDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = shareDialog.getWindow().getAttributes();
		lp.width = (WindowManager.LayoutParams.MATCH_PARENT);	//设置宽度
		lp.height = (WindowManager.LayoutParams.WRAP_CONTENT);
		shareDialog.getWindow().setAttributes(lp);
		shareDialog.setCanceledOnTouchOutside(isCanClose);
		shareDialog.getWindow().setContentView(R.layout.dialog_wheelalert);
		dialogWheelProvinceWv = (WheelView) shareDialog.getWindow().findViewById(R.id.dialog_wheel_province_wv);
		dialogWheelCityWv = (WheelView) shareDialog.getWindow().findViewById(R.id.dialog_wheel_city_wv);
		dialogWheelCancleTv = (TextView) shareDialog.getWindow().findViewById(R.id.dialog_wheel_cancle_tv);
		dialogWheelOkTv = (TextView) shareDialog.getWindow().findViewById(R.id.dialog_wheel_ok_tv);

		dialogWheelProvinceWv.setWheelAdapter(new MyWheelAdapter(context)); // 文本数据源
		dialogWheelProvinceWv.setSkin(WheelView.Skin.Holo);
		dialogWheelProvinceWv.setStyle(style); // 设置样式
		dialogWheelProvinceWv.setWheelData(mProvinceDatas);  // 数据集合
		dialogWheelProvinceWv.setSelection(oneSelectIndex);

		dialogWheelProvinceWv.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
			@Override
			public void onItemSelected(int position, Object o) {
				// the first callback comes from the initial selection and is ignored
				if (isInit) {
					isInit = false;
				}else {
					oneSelectIndex = position;
					changeCityData();
				}

			}
		});

		dialogWheelCityWv.setWheelAdapter(new MyWheelAdapter(context)); // 文本数据源
		dialogWheelCityWv.setSkin(WheelView.Skin.Holo);
		dialogWheelCityWv.setStyle(style); // 设置样式
		// The city wheel starts on the starting province's names at the constructor's city index.
		dialogWheelCityWv.setWheelData(mTempNameDatas.get(mProvinceDatas.get(oneSelectIndex)));  // 数据集合
		dialogWheelCityWv.setSelection(twoSelectIndex);

		dialogWheelCityWv.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
			@Override
			public void onItemSelected(int position, Object o) {
				twoSelectIndex = position;
				// Reads the name from the CityInfoModel list, which matches the wheel's name list
				// position for position.
				twoSelectName = mCitisDatasMap.get(mProvinceDatas.get(oneSelectIndex)).get(position).getName();
			}
		});

		dialogWheelCancleTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		dialogWheelOkTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: province A at index 2 and city B at index 0 send "A B", 2, 0 and B's
				// zipcode.
				dismiss();
				String re = (oneSelectName+" "+twoSelectName);
				mInterface.onAdapterItemClick(WheelAlertDialog.this,re,oneSelectIndex,twoSelectIndex,mCitisDatasMap.get(mProvinceDatas.get(oneSelectIndex)).get(twoSelectIndex).getZipcode());
			}
		});
	}

	/**
	 * Runs on each user change of province. The names and index move to the new province's first
	 * city, so every province's city list must be non-empty.
	 */
	private void changeCityData(){
		oneSelectName = mProvinceDatas.get(oneSelectIndex);
		twoSelectIndex = 0;
		twoSelectName = mCitisDatasMap.get(mProvinceDatas.get(oneSelectIndex)).get(0).getName();
		dialogWheelCityWv.setStyle(style); // 设置样式
		dialogWheelCityWv.setWheelData(mTempNameDatas.get(mProvinceDatas.get(oneSelectIndex)));  // 数据集合
		dialogWheelCityWv.setSelection(0);
	}

	public class MyWheelAdapter extends BaseWheelAdapter<String> {
		private Context mContext;
		public MyWheelAdapter(Context context){
			mContext = context;
		}
		@Override
		protected View bindView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wheel_list_view, null);
				viewHolder.textView = (TextView) convertView.findViewById(R.id.item_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.textView.setText(mList.get(position));
			return convertView;
		}


		public class ViewHolder {
			public TextView textView;
		}
	}


	/**
	 * Builds and shows the dialog only on the first call; while shareDialog exists, later calls do
	 * nothing.
	 */
	public void show(){
		if(shareDialog == null){
			initDialog();
		}
	}

	/**
	 * Does nothing before the first show or when the dialog is already hidden.
	 */
	public void dismiss(){
		if(shareDialog != null&&shareDialog.isShowing()){
			shareDialog.dismiss();
		}
	}

}
