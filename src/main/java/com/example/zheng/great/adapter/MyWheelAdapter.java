/*
 * Supplies string rows to a wheel picker, inflating item_list once per new view and caching its
 * TextView in a holder stored as the view's tag.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.wx.wheelview.adapter.BaseWheelAdapter;

public class MyWheelAdapter extends BaseWheelAdapter<String> {
  private Context mContext;

  public MyWheelAdapter(Context context) {
    mContext = context;
  }

  @Override
  protected View bindView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder = null;
    View view = null;
    // A null convertView means there is no view to reuse, so a row is inflated and its holder
    // attached; a reused row reads that holder back instead of searching for the view again.
    if (convertView == null) {
      viewHolder = new ViewHolder();
      view = LayoutInflater.from(this.mContext).inflate(R.layout.item_list, null);
      viewHolder.textView = (TextView) view.findViewById(R.id.item_name);
      view.setTag(viewHolder);
    } else {
      view = convertView;
      viewHolder = (ViewHolder) view.getTag();
    }

    viewHolder.textView.setText(mList.get(position));
    return view;
  }

  static class ViewHolder {
    TextView textView;
  }

}
