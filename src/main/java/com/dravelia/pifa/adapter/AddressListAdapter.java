/*
 * Shows the user's receive addresses as list rows, each with the name, mobile number, region plus
 * detail address, a default label and a selection radio button. Rows are inflated once and then
 * reused: the child views found on first inflation are kept in a holder stored as the row's tag.
 * getView reads the model at the given position on every bind and sets both markers from its
 * default flag and its selected state.
 */
package com.dravelia.pifa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dravelia.pifa.R;
import com.dravelia.pifa.model.DpReceiveAddressModel;

import java.util.ArrayList;

public final class AddressListAdapter extends BaseAdapter {

	/**
	 * Caches a row's child views so that a recycled row skips the findViewById lookups. One holder
	 * exists per inflated row, attached to it with setTag.
	 */
	public final class AddressListViewHolder {
		public TextView nameView;
		public TextView contactView;
		public TextView fullAddressView;
		public TextView defaultView;
		public RadioButton selectButton;
	}
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * Supplied by the caller and may be null, which getCount treats as zero rows. setAddresses
	 * only swaps the reference and does not call notifyDataSetChanged itself.
	 */
	private ArrayList<DpReceiveAddressModel> addresses;
		
	public AddressListAdapter(Context context) {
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
		// A null list and an empty list both yield 0, so the list view never calls getView on a
		// missing list.
		return (addresses == null || addresses.size() == 0) ? 0
				: addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses == null ? 0
				: addresses.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Row ids are just positions, so they change when the list is reordered.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, 
			ViewGroup parent) {
		
		AddressListViewHolder viewHolder = null;
		// With no recycled view, inflate a new row and fill its holder. Otherwise reuse the holder
		// saved in the recycled row's tag.
		if (convertView == null) {
			
			viewHolder = new AddressListViewHolder();
			convertView = inflater.inflate(R.layout.activity_address_list_item,
					null);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.address_list_receive_address_name);
			viewHolder.contactView = (TextView) convertView
					.findViewById(R.id.address_list_receive_address_contactway);
			viewHolder.fullAddressView = (TextView) convertView
					.findViewById(R.id.address_list_receive_address_all_address);
			viewHolder.selectButton = (RadioButton) convertView
					.findViewById(R.id.address_list_choice);
			viewHolder.defaultView = (TextView) convertView
					.findViewById(R.id.address_list_mycenter_address_default);
			convertView.setTag(viewHolder);
		} else {
			
			viewHolder = (AddressListViewHolder) convertView
					.getTag();
		}

		// The position must lie within the list. A list swapped through setAddresses without a
		// refresh can make this index stale.
		DpReceiveAddressModel address = addresses
				.get(position);

		// 收货人
		viewHolder.nameView.setText(address.getName());
		// 联系电话
		viewHolder.contactView.setText(address.getMobile());
		// 详细地址
		viewHolder.fullAddressView.setText(address.getRegion() +
				address.getDetailAddress());
		// 默认按钮
		if (addresses.get(position).getDefaultFlag()) {
			viewHolder.defaultView.setVisibility(View.VISIBLE);
		} else {
			// GONE removes the label's space, so non-default rows lay out without it.
			viewHolder.defaultView.setVisibility(View.GONE);
		}
		
		//  是否选中
		if (addresses.get(position).isSelected()) {
			viewHolder.selectButton.setVisibility(View.VISIBLE);
			viewHolder.selectButton.setBackgroundResource(R.mipmap.
					address_list_select_blue);
		} else {
			// INVISIBLE keeps the button's space so rows stay aligned. The grey background is
			// still set so that a recycled row does not keep the blue one.
			viewHolder.selectButton.setVisibility(View.INVISIBLE);
			viewHolder.selectButton.setBackgroundResource(R.mipmap.
					address_list_select_grey);
		}

		return convertView;
	}
}
