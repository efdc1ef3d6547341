/*
 * Shows the user's receive addresses in the personal-centre list, with the name, mobile number,
 * full address and a default marker on each row. It follows the same pattern as the address picker
 * list: it inflates a row when no recycled view is given, caches its child views in a tagged
 * holder, and rebinds every field from the model at that position on each getView call. It has no
 * selection state.
 */
package com.dravelia.pifa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravelia.pifa.R;
import com.dravelia.pifa.model.DpReceiveAddressModel;

import java.util.ArrayList;

public final class MyCenterAddressAdapter extends BaseAdapter {

	public final class MyCenterAddressViewHolder {
		public TextView nameView;
		public TextView contactView;
		public TextView fullAddressView;
		public TextView defaultView;  // default 标记
	}

	/**
	 * Null means no rows, because getCount returns 0. setAddresses does not call
	 * notifyDataSetChanged.
	 */
	private ArrayList<DpReceiveAddressModel> addresses;
	
	private Context context;
	private LayoutInflater inflater;
	
	public MyCenterAddressAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	public ArrayList<DpReceiveAddressModel> getAddresses() {
		return addresses;
	}

	public void setAddresses(ArrayList<DpReceiveAddressModel> addresses) {
		this.addresses = addresses;
	}
	
	@Override
	public int getCount() {
		return (addresses == null || addresses.size() == 0) ? 0
				: addresses.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this does not check for null, so it relies on the list being set and
		// the position being in range.
		return addresses.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, 
			ViewGroup parent) {
		
		MyCenterAddressViewHolder viewHolder = null;
		// Inflate and cache the child views only for a new row. A recycled row carries its holder
		// in its tag.
		if (convertView == null) {
			
			viewHolder = new MyCenterAddressViewHolder();
			convertView = inflater.inflate(R.layout.mycenter_receive_addr_item,
					null);
			viewHolder.nameView = (TextView) convertView.findViewById(
					R.id.receive_address_name);
			viewHolder.contactView = (TextView) convertView.findViewById(
					R.id.receive_address_contactway);
			viewHolder.fullAddressView = (TextView) convertView.findViewById(
					R.id.receive_address_all_address);
			viewHolder.defaultView = (TextView) convertView.findViewById(
					R.id.mycenter_address_default);
			convertView.setTag(viewHolder);
		} else {
			
			viewHolder = (MyCenterAddressViewHolder) convertView.getTag();
		}

		// The full address joins the region and the detail with no separator. For example, region
		// "A" and detail "B" show as "AB".
		DpReceiveAddressModel address = addresses.get(position);

		// 收货人
		viewHolder.nameView.setText(address.getName());

		// 联系电话
		viewHolder.contactView.setText(address.getMobile());

		// 详细地址
		viewHolder.fullAddressView.setText(address.getRegion() + address.getDetailAddress());

		// 默认地址
		if (addresses.get(position).getDefaultFlag()) {
			viewHolder.defaultView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the label's space, so default and non-default rows
			// have the same layout.
			viewHolder.defaultView.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

}
