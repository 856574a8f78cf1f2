/*
 * Lists the user's saved delivery addresses in a ListView and routes each row's actions back to
 * the owning MyAddressActivity. getView fills a recycled row from the bean at its position and
 * attaches three handlers. The default toggle and the delete confirmation call the activity's
 * myAddressPresenter, while edit starts EditAddressActivity for a result. The adapter keeps the
 * list it was given by reference, so addData and clear change the caller's list too. isDe updates
 * default flags in place, and none of these methods calls notifyDataSetChanged, so the caller must
 * refresh the list.
 */
package com.pelravan.user.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.pelravan.user.R;
import com.pelravan.user.activity.EditAddressActivity;
import com.pelravan.user.activity.MyAddressActivity;
import com.pelravan.user.dialog.CenterDialog;
import com.pelravan.user.model.AddressBean;

import java.util.List;

/**
 * 地址列表
 */
public class AddressAdapter extends BaseAdapter {
    private List<AddressBean> list;
    private LayoutInflater mInflater;
    /**
     * Typed as MyAddressActivity rather than Context because the row handlers use its
     * myAddressPresenter field and its startActivityForResult.
     */
    private MyAddressActivity activity;

    public AddressAdapter(MyAddressActivity activity, List<AddressBean> list) {
        this.list = list;
        mInflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    public void addData(List<AddressBean> list) {
        this.list.addAll(list);
    }

    public void setData(List<AddressBean> list) {
        this.list = list;
    }

    public List<AddressBean> getData() {
        return list;
    }

    public void clear() {
        list.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position itself, not the AddressBean; a caller that needs the bean has to
        // use getData().
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHold viewHold;
        if (convertView == null) {
            viewHold = new ViewHold();
            // Inflated with a null parent, so the row root's layout_ attributes are not applied
            // and the ListView supplies its own layout params.
            convertView = mInflater.inflate(R.layout.item_address, null);
            viewHold.userName = (TextView) convertView.findViewById(R.id.userName);
            viewHold.phone_number = (TextView) convertView.findViewById(R.id.phone_number);
            viewHold.address = (TextView) convertView.findViewById(R.id.address);
            viewHold.default_btn = (ImageView) convertView.findViewById(R.id.default_btn);
            viewHold.default_text = (TextView) convertView.findViewById(R.id.default_text);
            viewHold.edit = (TextView) convertView.findViewById(R.id.edit);
            viewHold.delete = (TextView) convertView.findViewById(R.id.delete);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        viewHold.userName.setText("收货人: " + list.get(position).getConsignee_name());
        viewHold.phone_number.setText(list.get(position).getConsignee_phone());
        final AddressBean.AddressDetailJsonBean address_detail_json = list.get(position).getAddress_detail_json();
        viewHold.address.setText("收货地址: " + address_detail_json.toString());
        // Only a flag of exactly 1 counts as default, and any other value shows the set-as-default
        // prompt. Both branches set the selection so that a recycled row never keeps the previous
        // row's state.
        if (list.get(position).getDefault_flag() == 1) {
            viewHold.default_btn.setSelected(true);
            viewHold.default_text.setText("默认地址");
        } else {
            viewHold.default_btn.setSelected(false);
            viewHold.default_text.setText("设为默认地址");
        }
        final ViewHold finalViewHold = viewHold;
        // Handlers are attached again on every bind, so a recycled row acts on the position it now
        // shows, captured through the final parameter.
        viewHold.default_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already default does nothing; otherwise the presenter
                // gets the address id and the row position.
                if (!finalViewHold.default_btn.isSelected())
                    activity.myAddressPresenter.setDe(list.get(position).getId(), position);
            }
        });
        viewHold.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("address_id", list.get(position).getId());
                intent.putExtra("consignee_name", list.get(position).getConsignee_name());
                intent.putExtra("consignee_phone", list.get(position).getConsignee_phone());
                intent.putExtra("address_detail", address_detail_json);
                // Latitude and longitude are held as strings and must parse as doubles, since
                // Double.parseDouble throws on null or non-numeric text. Request code 1 is the
                // code the activity receives back in onActivityResult.
                intent.putExtra("Location", new LatLng(Double.parseDouble(list.get(position).getLatitude()), Double.parseDouble(list.get(position).getLongitude())));
                intent.setClass(activity, EditAddressActivity.class);
                activity.startActivityForResult(intent, 1);
            }
        });
        viewHold.delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletion waits for confirmation: the confirm button calls deleteAdd with this
                // row's id and then closes the dialog, while cancel only closes it.
                final CenterDialog centerDialog_delete = new CenterDialog(activity, R.layout.dialog_center);
                centerDialog_delete.show();
                TextView dialog_text = (TextView) centerDialog_delete.findViewById(R.id.dialog_text);
                dialog_text.setText("确定要删除该地址吗");
                TextView dialog_sure = (TextView) centerDialog_delete.findViewById(R.id.dialog_sure);
                dialog_sure.setTextColor(ContextCompat.getColor(activity, R.color.red));
                dialog_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.myAddressPresenter.deleteAdd(list.get(position).getId());
                        centerDialog_delete.dismiss();
                    }
                });
                TextView dialog_cancel = (TextView) centerDialog_delete.findViewById(R.id.dialog_cancel);
                dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        centerDialog_delete.dismiss();
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * 设置默认地址
     */
    public void isDe(int position) {
        // Clears only the first row whose flag is 1, so if several rows held 1 the later ones keep
        // it, and then marks the given position. Example: flags [0,1,0] with isDe(2) become
        // [0,0,1], and isDe(1) on [0,1,0] clears and re-sets index 1, leaving the list unchanged.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDefault_flag() == 1) {
                list.get(i).setDefault_flag(0);
                break;
            }
        }
        list.get(position).setDefault_flag(1);
    }

    private final class ViewHold {
        TextView userName, phone_number, address, default_text, edit, delete;
        ImageView default_btn;
    }
}
