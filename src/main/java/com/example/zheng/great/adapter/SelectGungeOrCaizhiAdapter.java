/*
 * Shows CaiZhiOrGuigeBean names with a checkbox per row. Each tap flips only that entry's isSelect
 * flag, so several entries can be selected at once. convert binds the name, hides the icon and
 * sets the checkbox from the adapter's list. The click handler toggles the flag, redraws the list,
 * then reports the tapped position to the OnSelectPayMethodListener.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zheng.great.R;
import com.example.zheng.great.bean.CaiZhiOrGuigeBean;
import com.example.zheng.great.interfaces.OnSelectPayMethodListener;

import java.util.List;

public class SelectGungeOrCaizhiAdapter extends BaseQuickAdapter<CaiZhiOrGuigeBean,BaseViewHolder>{

    private Context context;
    private String tag;
    
    public SelectGungeOrCaizhiAdapter(@LayoutRes int layoutResId, @Nullable List<CaiZhiOrGuigeBean> data, Context context, String tag) {
        super(layoutResId, data);
        // Ends at the last index whose isSelect() is true, or 0 if none is; for example, flags
        // true,false,true give 2.
        mSelectedPos = 0;
        this.context = context;
        this.tag = tag;
        // Keeps the superclass's own list, so flags toggled through it are the ones convert reads
        // back on redraw.
        this.data = getData();
        for (int i = 0; i < this.data.size(); i++) {
            if(data.get(i).isSelect()){
                mSelectedPos = i;
            }
        }
    }
        private int mSelectedPos;
        private List<CaiZhiOrGuigeBean>  data;

        private OnSelectPayMethodListener listener;

        public void setOnSelectPayMethodListener(OnSelectPayMethodListener listener){
            this.listener = listener;
        }

        @Override
        protected void convert(BaseViewHolder helper, final CaiZhiOrGuigeBean item) {

            // Read at bind time and captured by the click handler below.
            final int layoutPosition = helper.getLayoutPosition();
            helper.setGone(R.id.iv_icon,false);
            //隐藏图标
            helper.setText(R.id.tv_pay_name,item.getName());
            ImageView iv_pay_zmemo_image = helper.getView(R.id.iv_icon);
            CheckBox iv_pay_icon  = helper.getView(R.id.xuan);
            iv_pay_icon.setChecked(data.get(layoutPosition).isSelect());      //设置选中状态

            helper.itemView.setOnClickListener(new View.OnClickListener()       //点击条目
            {
                @Override
                public void onClick(View view)
                {
                    // Only the tapped entry flips. For example, with entry 0 selected, tapping
                    // entry 1 leaves both selected.
                    mSelectedPos = layoutPosition;
                    if(data.get(mSelectedPos).isSelect()){
                        data.get(mSelectedPos).setSelect(false);

                    }else {
                        data.get(mSelectedPos).setSelect(true);
                    }
                    //通知数据改变，并且重新调用onBindViewHolder()
                    notifyDataSetChanged();
                    // Called without a null check, so setOnSelectPayMethodListener must run before
                    // the first tap.
                    listener.onSelectPayMethod(layoutPosition);
                }
            });

        }



    private ViewData viewdata;

    public void setViewdata(ViewData viewdata) {
        this.viewdata = viewdata;
    }

    public  interface ViewData{
            void getData(String name);
        }
    }
