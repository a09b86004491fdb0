/*
 * Lists either company entries or driver entries in one shared row layout, choosing the source by
 * the flag fixed at construction. The matching setter supplies the data, setListCompany for the
 * company mode and setListDriver for the driver mode, and the list for the other mode is never
 * read. Each row shows an image loaded by Glide plus a name and two labelled lines of text.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.zheng.great.R;
import com.example.zheng.great.bean.ShixinBean;
import com.example.zheng.great.bean.ShixinOneBean;

import java.util.List;

public class LoseCreditCompanyAdapter extends RecyclerView.Adapter {
    private Context  context;
    private boolean type;//true是 企业，false是 司机

    /**
     * The Boolean argument is unboxed into the boolean field, so passing null throws a
     * NullPointerException here.
     */
    public LoseCreditCompanyAdapter(Context context, Boolean type){

        this.context=context;
        this.type=type;

    }
    private List<ShixinOneBean.DataBean> listdriver;
    public void setListDriver(List<ShixinOneBean.DataBean> list)
    {
        this.listdriver=list;
    }
    private List<ShixinBean.DataBean> listcompany;
    public void setListCompany(List<ShixinBean.DataBean> list)
    {
        this.listcompany=list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=View.inflate(context, R.layout.lose_company_recy_layout,null);
        return new LoseCreditCompanyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both branches use the same view holder; only the source list and the text placed in it
        // differ.
        if(type)
        {
            LoseCreditCompanyViewHolder   holder1=(LoseCreditCompanyViewHolder)holder;
            // An empty thumbnail string clears this row's image instead of loading it.
            if (!listcompany.get(position).getThumb().isEmpty())
            {
                // Glide.with(context) ties the image request to the lifecycle of that context.
                Glide.with(context).load(listcompany.get(position).getThumb()).into(holder1.img);

            }
            else
            {
                Glide.with(context).load((String) null).into(holder1.img);
            }
            holder1.name.setText(""+listcompany.get(position).getEnterprise_name());
            // The company row shows the enterprise name, then the username and the credit code
            // after their fixed labels.
            holder1.number.setText("法人:"+listcompany.get(position).getUsername());
            holder1.id.setText("信用代码:"+listcompany.get(position).getYinyenum());
        }else {
            LoseCreditCompanyViewHolder   holder1=(LoseCreditCompanyViewHolder)holder;
            // An empty head image string clears this row's image instead of loading it.
            if (!listdriver.get(position).getHead_img().isEmpty())
            {
                Glide.with(context).load(listdriver.get(position).getHead_img()).into(holder1.img);
            }
            else
            {
                Glide.with(context).load((String) null).into(holder1.img);
            }
            holder1.name.setText(""+listdriver.get(position).getUsername());
            // The driver row shows the username, then the plate and the ID card number after their
            // fixed labels.
            holder1.number.setText("司机牌照:"+listdriver.get(position).getPlate());
            holder1.id.setText("身份证号:"+listdriver.get(position).getIdcard());
        }

    }

    @Override
    public int getItemCount() {
        // The count follows the same flag, so a list set for the other mode never adds rows, and
        // an unset list counts as 0.
        if (type)
        {
            return listcompany==null?0:listcompany.size();
        }else {
            return listdriver==null?0:listdriver.size();
        }

    }

    class LoseCreditCompanyViewHolder extends RecyclerView.ViewHolder{
        private ImageView img;
        private TextView  name,number,id;
        public LoseCreditCompanyViewHolder(View itemView) {
            super(itemView);
            img=(ImageView)itemView.findViewById(R.id.drop_credit_driver_img);
            name=(TextView)itemView.findViewById(R.id.drop_credit_driver_naem);
            number=(TextView)itemView.findViewById(R.id.drop_credit_driver_number);
            id=(TextView)itemView.findViewById(R.id.drop_credit_driver_id);
        }
    }
}
